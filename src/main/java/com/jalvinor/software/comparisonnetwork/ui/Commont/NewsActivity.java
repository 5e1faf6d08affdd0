/*
 * Shows a news request result in one text view. The activity registers itself with its presenter,
 * asks for type "hello" once views are set up, and writes the returned string into tvResult.
 * Loading and error callbacks only log under one tag.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.NewsListContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.NewPresenter;

public class NewsActivity extends BaseActivity<NewPresenter> implements NewsListContract.View {
    NewPresenter newPresenter;
    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.test_new_work;
    }

    @Override
    protected void initPresenter() {
        // The presenter needs this view set before getNewsListDataRequest can deliver returnNews.
        this.mPresenter.setVM(this);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mPresenter.getNewsListDataRequest("hello");
    }

    @Override
    public void showLoading(String title) {
        Log.i("kankan", "加载中" + title);
    }

    @Override
    public void stopLoading() {
        Log.i("kankan", "停止加载");
    }

    @Override
    public void showErrorTip(String msg) {
        Log.i("kankan", "错误" + msg);
    }

    @Override
    public void returnNews(String newsSummaries) {
        tvResult.setText(newsSummaries);
    }
}
