package com.jalvinor.software.comparisonnetwork.tuisong;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends tag changes to the push service, each under its own sequence number.
 */
public class TagAliasOperatorHelper {
    /** Action that adds the bean's tags. */
    public static final int ACTION_ADD = 1;
    /** Sequence number of the next operation. */
    public static int sequence = 1;
    private static TagAliasOperatorHelper instance;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        TagAliasOperatorHelper.sequence = sequence + 1;
        if (bean != null && !bean.isAliasAction && bean.action == ACTION_ADD) {
            JPushInterface.addTags(context, sequence, bean.tags);
        }
    }

    /** One operation: the tags and what to do with them. */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public boolean isAliasAction;
    }
}
