/*
 * Confirmation screen shown after a safety phone is bound: it sets the title and closes itself
 * when tvFlish is tapped, which returns to whatever screen is underneath.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;

public class BindSuccessActivity extends BaseActivity {

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_success;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("安全手机");
        // Closing is all this screen does, because BindSafePhoneNextActivity has already finished
        // itself before this screen shows.
        tvFlish.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }
        });
    }

    @BindView(R.id.tv_flish)
    TextView tvFlish;
}
