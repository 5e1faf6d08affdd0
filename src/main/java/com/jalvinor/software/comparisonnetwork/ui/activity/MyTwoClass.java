/*
 * Minimal activity that shows the main layout with a title and turns the status bar red when
 * btnchange is tapped.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;

public class MyTwoClass extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("其它页面");
    }

    /**
     * Nothing is loaded for this screen, so this stays empty.
     */
    @Override
    protected void initPresenter() {

    }

    /**
     * Returning true turns on the base class's system bar tint for this screen.
     */
    @Override
    protected boolean isApplySystemBarTint() {
        return true;
    }

    @OnClick(R.id.btnchange)
    public void onClick(View view) {
        changeStatusBarColor(R.color.red);
    }
}
