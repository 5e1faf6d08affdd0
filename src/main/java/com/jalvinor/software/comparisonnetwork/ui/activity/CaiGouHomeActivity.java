/*
 * Search and bidding screen that shows a single BiddingFragment2 tab in a ViewPager with a
 * SlidingTabLayout. indexFragment starts at 0 and is updated by the page listener. The search box
 * and the publish button both read it to decide whether to act. The cancel button goes to
 * whichever fragment is current through CollectInterface. The publish button either calls
 * goUpgrade or, after login, opens a web page for publishing, depending on DemoHelper's type
 * value.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.CollectInterface;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MyPagerAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.BiddingFragment2;

import java.util.ArrayList;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CaiGouHomeActivity extends BaseActivity {

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Only passes the event to the base class; there is no handling of its own here.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_caigou_home;
    }


    /**
     * Holds the "flag" intent extra read in initViewsAndEvents; it stays null when the extra is
     * absent.
     */
    String flag;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        linPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is only one tab, so indexFragment stays 0 and this check passes; it would
                // block only if a second page at index 1 were selected.
                if(indexFragment != 1) {
                    // A type value of 0 goes to goUpgrade with no login; any other value needs
                    // tologin to succeed before the publish page opens with the token in its URL.
                    if (DemoHelper.getInstance().getCoustomType() == 0) {
                        goUpgrade();
                    } else {
                        tologin(new LogincallBack() {
                            @Override
                            public void loginsuccess() {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "招标信息");
                                bundle.putString("webUrl", "https://www.market.example/h5/#/releasemark?id=manys&token=" + Constants.token);
                                readyGo(WebViewActivity.class, bundle);
                            }
                        });
                    }
                }
            }
        });


        tvCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each fragment added to mFragments must implement CollectInterface, or this cast
                // throws when the cancel button is tapped.
                CollectInterface collectInterface = (CollectInterface) mFragments.get(viewPager.getCurrentItem());
                collectInterface.cancleClick();

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edProductName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //key action的id可以在文档TextView里查找
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both IME_ACTION_SEARCH and 0, which is IME_ACTION_UNSPECIFIED, so
                // keyboards that do not report a search action still start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                    // Trimmed first, so "  abc " is searched as "abc"; an empty string is still
                    // passed to the fragment.
                    String keytag = edProductName.getText().toString().trim();
                    if (indexFragment == 0) {
                        mBiddingFragment2.searchKey(keytag);
                        //点击搜索的时候隐藏软键盘
                        KeyboardUtils.hideSoftInput(edProductName);
                    }

                    // Returns true for either action even when indexFragment is not 0, so the key
                    // is consumed even if no search runs.
                    return true;
                }
                return false;
            }
        });

        // The fragment must be in mFragments before the adapter is built, because the adapter
        // pairs strTitle with mFragments by position: one title and one fragment here.
        mBiddingFragment2 = BiddingFragment2.getInstance();
        mFragments.add(mBiddingFragment2);
        if (getIntent() != null) {
            flag = getIntent().getStringExtra("flag");
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(),strTitle, mFragments);
        viewPager.setAdapter(mAdapter);
        // Attached after setAdapter so the tab layout can take its tab titles from the pager's
        // adapter.
        hsTab.setViewPager(viewPager);

        // The tab and the pager are both set to indexFragment, which is 0 at this point, so they
        // start on the same page.
        hsTab.setCurrentTab(indexFragment);
        viewPager.setCurrentItem(indexFragment);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This is the only place indexFragment changes after creation; the search and
                // publish handlers rely on it to know the visible page.
                indexFragment = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @BindView(R.id.hs_tab)
    SlidingTabLayout hsTab;

    private BiddingFragment2 mBiddingFragment2;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_cancle_button)
    TextView tvCancleButton;


    @BindView(R.id.ed_product_name)
    EditText edProductName;


    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] strTitle = {"竞标大厅"};
    /**
     * Index of the visible page, shared by the publish check, the search handler and the page
     * change listener.
     */
    private int indexFragment = 0;
    private boolean isCanPublsh = true;


    @BindView(R.id.lin_push)
    LinearLayout linPush;

}
