/*
 * Hosts two child pages, BiddingFragment and CollageFragment, in the fl container and switches
 * between them from two header tabs. initViewsAndEvents takes the fragment manager and shows
 * position 0. Each tab click calls SwitchTo and restyles both tabs, so the active one is larger
 * and in gray_4.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class WantBuyFragment extends BaseFragment {
    @BindView(R.id.tv_bidding)
    TextView tvBidding;
    @BindView(R.id.tv_collage)
    TextView tvCollage;
    @BindView(R.id.fl)
    FrameLayout fl;

    @Override
    protected void initViewsAndEvents() {
        // fManager must be set before SwitchTo, which passes it to FragmentUtils.switchContent.
        this.fManager = this.getSupportFragmentManager();
        this.SwitchTo(0);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_buy;
    }

    private Fragment mCurrentFragment;
    private FragmentManager fManager;
    private BiddingFragment mBiddingFragment;
    private CollageFragment mCollageFragment;
    /**
     * Returns true for every key, reporting each one as consumed.
     */
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return true;
    }


    private void SwitchTo(int position) {
        // Every switch except one to position 1 first posts event 111434 carrying the string
        // release, including the initial switch to 0.
        if (position != 1) EventBus.getDefault().post(new EventCenter<>(111434, "release"));
        switch (position) {
            case 0:
                // Each child is created on first use and then reused, and mCurrentFragment records
                // the one shown so switchContent can move from it to the new one.
                if (mBiddingFragment == null) mBiddingFragment = new BiddingFragment();
                this.mCurrentFragment = FragmentUtils.switchContent(this.fManager, this.mCurrentFragment, this.mBiddingFragment, this.fl.getId(), position, false);
                break;
            case 1:
                if (mCollageFragment == null) mCollageFragment = new CollageFragment();
                this.mCurrentFragment = FragmentUtils.switchContent(this.fManager, this.mCurrentFragment, mCollageFragment, this.fl.getId(), position, false);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_collage, R.id.tv_bidding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bidding://竞价
                this.SwitchTo(0);
                this.tvBidding.setTextColor(this.getResources().getColor(R.color.gray_4));
                this.tvCollage.setTextColor(this.getResources().getColor(R.color.gray_2));
                // setTextSize reads these values as scaled pixels: 30 for the active tab and 20
                // for the inactive one.
                this.tvBidding.setTextSize(30);
                this.tvCollage.setTextSize(20);
                break;
            case R.id.tv_collage://拼单
                this.SwitchTo(1);
                this.tvCollage.setTextColor(this.getResources().getColor(R.color.gray_4));
                this.tvBidding.setTextColor(this.getResources().getColor(R.color.gray_2));
                this.tvCollage.setTextSize(30);
                this.tvBidding.setTextSize(20);
                break;
            default:
                break;
        }
    }
}
