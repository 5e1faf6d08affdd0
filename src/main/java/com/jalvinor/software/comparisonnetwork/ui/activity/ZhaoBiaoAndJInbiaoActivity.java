/*
 * Shows one of two fragments in a single frame: BiddingFragment at position 0 and
 * PinDanSuojiaFragment at position 1, switched by tapping the two title labels. The starting
 * position comes from the "frompage" bundle integer. Each switch enlarges and darkens the chosen
 * label, creates its fragment on first use, and keeps it for reuse. mCurrentFragment holds the
 * visible fragment so the next switch can replace it.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.fragments.BiddingFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.PinDanSuojiaFragment;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import de.greenrobot.event.EventBus;

import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 类描述:招标和竞标
 */
public class ZhaoBiaoAndJInbiaoActivity extends BaseActivity {
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv_collage)
    TextView tvCollage;
    @BindView(R.id.tv_bidding)
    TextView tvBidding;
    private FragmentManager fManager;
    private BiddingFragment mBiddingFragment;
    private PinDanSuojiaFragment mPindanSuojiaFragment;
    private Fragment mCurrentFragment;

    /**
     * Starts at 0 until initViewsAndEvents reads "frompage" from the bundle.
     */
    private int frompage = 0;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_buy;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Must be set before SwitchTo runs, because every switch passes it to FragmentUtils.
        fManager = getSupportFragmentManager();
        frompage = MySutls.getBundleInt(this,"frompage");
        SwitchTo(frompage);
    }

    @Override
    protected void initPresenter() {

    }

    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private void SwitchTo(int position) {
        // Any position other than 1 posts event 111434 with "release". For example, position 5
        // posts the event but matches no case, so nothing else changes.
        if (position!=1){
            EventBus.getDefault().post(new EventCenter<>(111434, "release"));
        }
        switch (position) {
            case 0:
                tvBidding.setTextColor(getResources().getColor(R.color.gray_4));
                tvCollage.setTextColor(getResources().getColor(R.color.gray_2));
                tvBidding.setTextSize(30);
                tvCollage.setTextSize(20);
                // The fragment is created lazily and kept in a field, so switching back reuses the
                // same instance.
                if (mBiddingFragment == null) {
                    mBiddingFragment = new BiddingFragment();
                }
                // The fragment returned here becomes the current one that the next switch passes
                // as the outgoing fragment.
                mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mBiddingFragment, fl.getId(), position, false);
                break;
            case 1:
                tvCollage.setTextColor(getResources().getColor(R.color.gray_4));
                tvBidding.setTextColor(getResources().getColor(R.color.gray_2));
                tvCollage.setTextSize(30);
                tvBidding.setTextSize(20);
                if (mPindanSuojiaFragment == null) {
                    mPindanSuojiaFragment = new PinDanSuojiaFragment();
                }
                mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mPindanSuojiaFragment, fl.getId(), position, false);
                break;

        }
    }

    @OnClick({R.id.tv_collage, R.id.tv_bidding})
    public void onViewClicked(View view) {
        // The collage label selects position 1 and the bidding label selects position 0.
        switch (view.getId()) {
            case R.id.tv_collage:
                SwitchTo(1);
                break;
            case R.id.tv_bidding:
                SwitchTo(0);
                break;
        }
    }
}
