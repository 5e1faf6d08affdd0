/*
 * List screen with a RecyclerView inside a SmartRefreshLayout, seeded with ten strings. A
 * pull-down finishes at once and clears the no-more-data state. A pull-up appends one string to
 * mData and notifies MyAdpater. After a load, if the adapter reports more than 20 items, the
 * footer switches to no-more-data until the next pull-down.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_test)
    TextView tvTest;
    private MyAdpater myAdpater;
    private List<String> mData;


    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.smartrefresh;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Hides the up arrow on the action bar set up by BaseActivity.
        defalutActionbar.setDisplayHomeAsUpEnabled(false);
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kankan","testview点击");
            }
        });
        tvTitle.setText("首页");
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // mData must exist and be filled by initDate before the adapter is built from it.
        mData = new ArrayList<>();
        initDate();
        myAdpater = new MyAdpater(mData);
        myAdpater.openLoadAnimation(2);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(myAdpater);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                // Undoes the no-more-data state left by the load-more handler, so pull-up works
                // again after a refresh; the rows already loaded are kept.
                refreshlayout.setNoMoreData(false);    //恢复上拉状态
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( @NonNull RefreshLayout refreshLayout) {
                // Each pull-up adds exactly one row, the same string every time.
                mData.add("小明");
                myAdpater.notifyDataSetChanged();
                refreshLayout.finishLoadMore();

                // With ten seeded rows and one row per load, the eleventh load brings the count to
                // 21, which is the first size over 20.
                if (myAdpater.getData().size() > 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();

                }
            }

        });
    }

    /**
     * Adds ten rows, the fixed string followed by 0 through 9.
     */
    public void initDate() {
        for (int i = 0; i < 10; i++) {
            mData.add("小明" + i);
        }
    }
}
