/*
 * Builds four pages from one layout, labels them "and0" to "and3", and shows them in a
 * LoopViewPager that caches and loops across the first and last page. The page-change callbacks do
 * nothing, and the pager starts on page 0.
 */
package com.jalvinor.software.comparisonnetwork.ui.custom;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {


    @BindView(R.id.looperpager)
    LoopViewPager loopViewPager;

    MypagerAdapter mypagerAdapter;
    List<View> views;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_test;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        views = new ArrayList<>();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < 4; i++) {
            // Inflating with a null parent means the root's layout_ attributes in
            // activity_test_pager are not applied.
            View view = layoutInflater.inflate(R.layout.activity_test_pager, null);

            TextView tvcontent = view.findViewById(R.id.tv_content);
            tvcontent.setText("and"+i);
            views.add(view);
        }

        // views must already hold all four pages, because the adapter is built from that list.
        mypagerAdapter = new MypagerAdapter(views);
        //开启缓存
        loopViewPager.setBoundaryCaching(true);
        //开启循环
        loopViewPager.setBoundaryLooping(true);
        loopViewPager.setAdapter(mypagerAdapter);
        loopViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loopViewPager.setCurrentItem(0);
    }


}
