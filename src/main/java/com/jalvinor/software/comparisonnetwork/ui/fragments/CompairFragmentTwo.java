/*
 * Pairs a tab strip with a ViewPager of five child fragments: selecting a tab moves the pager, and
 * swiping the pager moves the tab highlight. initFragment builds the page list and hands it to
 * BaseMainFragmentAdapter. Event 121213 rebuilds that list with fresh instances and returns to
 * page 0. Tab labels come from the allcat category cache in SPUtils; CateGoryService is started
 * when the cache is empty, and event 116 with update re-reads the cache.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Service.CateGoryService;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.widget.MyCommentTagView;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CompairFragmentTwo extends BaseFragment {

    @BindView(R.id.comment_tag)
    MyCommentTagView commentTag;
    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;


    @Override
    protected void initViewsAndEvents() {
        fragmentManager = getChildFragmentManager();
        commentTag.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Must run before the adapter is built, because it creates the fragments list that the
        // adapter receives.
        initFragment();
        // The count 5 matches the five fragments that initFragment adds, one per tab position.
        mBaseMainFragmentAdapter = new BaseMainFragmentAdapter
                (getChildFragmentManager(),5, fragments);
        mBaseMainFragmentAdapter.setDestroy(true);
        viewPager.setAdapter(mBaseMainFragmentAdapter);
        // Keeps up to three pages on each side of the current one alive. From page 0, pages 0 to 3
        // stay created; from page 2, all five do.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Mirrors swipes back to the tab strip; together with onTabSelect this keeps the
                // tab index and the page index equal.
                commentTag.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // An empty allcat starts CateGoryService with category 1 under initValues. Otherwise a
        // non-empty parsed list becomes the tag labels, and an empty one shows an error toast.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("allcat"))) {

            final Intent intentcity = new Intent(mContext, CateGoryService.class);
            final Bundle bundle = new Bundle();
            bundle.putInt("category", 1);
            intentcity.putExtra("initValues", bundle);
            mContext.startService(intentcity);

        } else {
            List<CompariTagEntity> commentlists = JSON.parseObject(SPUtils.getInstance().getString("allcat"), new TypeReference<List<CompariTagEntity>>() {
            });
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

        // Gives the adapter a list of new instances from initFragment, so no page keeps state from
        // the previous set, then jumps back to the first page.
        if (eventCenter.getEventCode() == 121213) {
            initFragment();
            mBaseMainFragmentAdapter.setFragments(fragments);
            viewPager.setCurrentItem(0);
        }


        // Checked independently of the 121213 branch. An empty cache here only shows a toast, and
        // an empty parsed list leaves the tags unchanged.
        if (eventCenter.getEventCode() == 116 && eventCenter.getData().equals("update")) {

            if (StringUtils.isEmpty(SPUtils.getInstance().getString("allcat"))) {

                showToast("无法获取到分类数据");
            } else {
                List<CompariTagEntity> commentlists = JSON.parseObject(SPUtils.getInstance().getString("allcat"), new TypeReference<List<CompariTagEntity>>() {
                });
                if (commentlists.size() > 0) {

                    commentTag.updateTagString(commentlists);
                }

            }


        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compair_two;
    }

    /**
     * Builds a new list on every call. Indices 0 to 4 line up with the tab positions, and the last
     * three fragments receive that index through newInstance.
     */
    public void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new YuanYouParent());
        fragments.add(new CompairTwoFragment());
        fragments.add(CompairTagSuHuaGongFragment.newInstance(2));
        fragments.add(CompairTagSubLNGFragment.newInstance(3));
        fragments.add(CompairTagSubWuZiFragment.newInstance(4));

    }
}
