/*
 * The sign-in condition for SingleCall. check reads the stored token, and doValid opens
 * LoginActivity. SingleCall holds its action until a later doCall finds the condition met.
 */
package com.jalvinor.software.comparisonnetwork.ui.registlogin.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.Valid;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

/**
 * 登录条件：已登录即满足，否则打开登录页
 */
public class LoginValid implements Valid {

    private final Context context;

    public LoginValid(Context context) {
        this.context = context;
    }

    /** Signed in means a non-empty stored token, the same rule as DemoHelper.isLogin. */
    @Override
    public boolean check() {
        // Blank text and the text "null" both count as no token, under MySutls.isEmpty.
        return MySutls.isNotEmpty(SPUtils.getInstance().getString("token"));
    }

    @Override
    public void doValid() {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
