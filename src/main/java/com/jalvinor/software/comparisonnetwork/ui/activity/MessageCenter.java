/*
 * Shows a menu screen with two rows and loads no data itself. Tapping the system message row opens
 * SystemMessageList, and tapping the bid message row opens BidMessageList, each through readyGo
 * from BaseActivity.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;

/**
 * 消息中心
 */
public class MessageCenter extends BaseActivity {

    @BindView(R.id.lin_bid_message)
    LinearLayout linBidMessage;
    @BindView(R.id.lin_system_message)
    LinearLayout linSystemMessage;

    /**
     * Left empty because this screen only navigates and needs no presenter.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("消息中心");

        linSystemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SystemMessageList.class);
            }
        });
        linBidMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(BidMessageList.class);
            }
        });
    }
}
