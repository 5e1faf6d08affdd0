package com.jalvinor.software.comparisonnetwork.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import la.xiong.androidquick.constant.Constant;

/**
 * 承载 Fragment 的页面：打开 "fragmentName" 指定的 Fragment（BaseActivity.getGoIntent 发来），
 * readyGo 带的 Bundle（"initValues"）作为它的 arguments
 */
public class FrameActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT_NAME = "fragmentName";
    private static final String FRAGMENT_TAG = "frame";
    /** Fixed (outside the resource id range) so a restored fragment finds its container again. */
    private static final int CONTAINER_ID = 0x00f0a001;

    @Override
    protected int getContentViewLayoutID() {
        // No layout resource: the container is made in initViewsAndEvents.
        return 0;
    }

    /** The fragment brings its own title. */
    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null) {
            // Restored with the activity and re-attached to the container by its id.
            return;
        }
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT_NAME);
        if (name == null) {
            finish();
            return;
        }
        Fragment fragment = Fragment.instantiate(this, name,
                getIntent().getBundleExtra(Constant.START_ACTIVITY_PUTEXTRA));
        getSupportFragmentManager().beginTransaction()
                .add(CONTAINER_ID, fragment, FRAGMENT_TAG)
                .commit();
    }
}
