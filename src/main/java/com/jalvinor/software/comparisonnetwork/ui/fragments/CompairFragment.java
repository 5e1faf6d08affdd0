/*
 * Shows a tab strip above a single container, puts one child fragment into that container per tab,
 * and fills the tab labels from a category list cached as JSON under the SPUtils key allcat.
 * Selecting a tab calls SwitchTo. SwitchTo creates each of the five child fragments on first use,
 * keeps it in a field for reuse, and records the fragment that switchContent returns as the
 * current one. When the cache is empty at start, CateGoryService is started instead, and event 116
 * carrying update re-reads the cache into the tabs. Events 18927 and 18928 open a web page in
 * WebViewActivity.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Service.CateGoryService;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;
import com.jalvinor.software.comparisonnetwork.widget.MyCommentTagView;

import java.util.List;

import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CompairFragment extends BaseFragment {

    @BindView(R.id.comment_tag)
    MyCommentTagView commentTag;
    private FragmentManager fragmentManager;
    /**
     * mCurrentFragment starts null and is replaced by the return value of each switchContent call;
     * the other four, together with mYuanYouParent, are built lazily, one per tab position.
     */
    private Fragment mCurrentFragment, compairTwoFragment, compairThreeFragment, compairFourFragment, compairFiveFragment;
    private YuanYouParent mYuanYouParent ;
    @BindView(R.id.container)
    FrameLayout container;
    Unbinder unbinder;


    @Override
    protected void initViewsAndEvents() {

        // Uses the child fragment manager, so the tab fragments are nested inside this fragment
        // rather than in the host activity.
        fragmentManager = getChildFragmentManager();
        commentTag.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

       // Shows the first tab's fragment immediately, whether or not the category cache holds
       // anything yet.
       SwitchTo(0);

        // An empty or absent allcat entry means no category list is cached, so the service is
        // started with category 1 wrapped in a Bundle under the extra initValues, and the tag
        // labels are left unchanged here.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("allcat"))) {

            final Intent intentcity = new Intent(mContext, CateGoryService.class);
            final Bundle bundle = new Bundle();
            bundle.putInt("category", 1);
            intentcity.putExtra("initValues", bundle);
            mContext.startService(intentcity);

        } else {
            List<CompariTagEntity> commentlists = JSON.parseObject(SPUtils.getInstance().getString("allcat"), new TypeReference<List<CompariTagEntity>>() {
            });
            // A cached but empty JSON array leaves the tags unchanged and shows an error toast
            // instead.
            if (commentlists.size() > 0) {

                commentTag.updateTagString(commentlists);

            } else {
                showToast("服务器数据异常...");
            }

        }


    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Only code 116 with data equal to the string update reloads the tags. Unlike startup, an
        // empty cache here only shows a toast and does not start the service again, and an empty
        // parsed list is ignored silently.
        if (eventCenter.getEventCode() == 116 && eventCenter.getData().equals("update")) {

            if (StringUtils.isEmpty(SPUtils.getInstance().getString("allcat"))) {

                ToastUtils.showShort("无法获取到分类数据");
            } else {
                List<CompariTagEntity> commentlists = JSON.parseObject(SPUtils.getInstance().getString("allcat"), new TypeReference<List<CompariTagEntity>>() {
                });
                if (commentlists.size() > 0) {

                    commentTag.updateTagString(commentlists);
                }

            }


        } else if (eventCenter.getEventCode() == 18927) {

            // Codes 18927 and 18928 open the same titled page and differ only in the id query
            // value; Constants.token is read when the event arrives and appended to the URL.
            Bundle bundle = new Bundle();
            bundle.putString("title", "招标信息");
            bundle.putString("webUrl", "https://portal.example/h5/#/releasemark?id=manys&token=" +
                    Constants.token);
            readyGo(WebViewActivity.class, bundle);

        } else if (eventCenter.getEventCode() == 18928) {

            Bundle bundle = new Bundle();
            bundle.putString("title", "招标信息");
            bundle.putString("webUrl", "https://portal.example/h5/#/releasemark?id=system&token=" +
                    Constants.token);
            readyGo(WebViewActivity.class, bundle);

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compair;
    }


    /**
     * Positions 0 to 4 each map to one cached fragment, and positions 2, 3 and 4 also pass their
     * own index to newInstance; any other position does nothing. Example: selecting tab 3 twice
     * creates CompairTagSubLNGFragment once and reuses the same instance the second time.
     */
    private void SwitchTo(int position) {

        switch (position) {
            case 0:
                if (mYuanYouParent == null) {
                    mYuanYouParent = new YuanYouParent();
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, mYuanYouParent, container.getId(), position, false);
                break;
            case 1:
                if (compairTwoFragment == null) {
                    compairTwoFragment = new CompairTwoFragment();
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, compairTwoFragment, container.getId(), position, false);
                break;
            case 2:
                if (compairThreeFragment == null) {
                    compairThreeFragment = CompairTagSuHuaGongFragment.newInstance(2);
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, compairThreeFragment, container.getId(), position, false);
                break;
            case 3:
                if (compairFourFragment == null) {
                    compairFourFragment = CompairTagSubLNGFragment.newInstance(3);
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, compairFourFragment, container.getId(), position, false);
                break;
            case 4:
                if (compairFiveFragment == null) {
                    compairFiveFragment = CompairTagSubWuZiFragment.newInstance(4);
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, compairFiveFragment, container.getId(), position, false);
                break;
        }


    }
}
