/*
 * Builds a four-tab page that pairs a title strip with a ViewPager holding one child fragment per
 * title, plus a search box that broadcasts its query to the page being shown. initFragment must
 * run before the adapter is built, because the adapter receives mFragments.
 * initMagicIndicatorTitle binds the title strip to the same ViewPager, so swipes and title taps
 * keep the two in step. A search posts an EventBus event whose code is 111430 plus the current
 * page index, so each child fragment can react only to searches made while it is shown.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ClearEditText;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class InforMationFragmentTwo extends BaseFragment {


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    /**
     * Index of the page the search targets; the editor listener reloads it from the ViewPager
     * before use, so swipes that bypass the title click handler are still picked up.
     */
    private int currentPage = 0;


    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    private List<Fragment> mFragments;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;

    /**
     * Order here fixes page order, tab order and event codes: index 0 posts 111430 and index 3
     * posts 111433.
     */
    private String[] mTitles = {"公告中心", "新闻资讯", "大佬访谈","原油宝典"};
    /**
     * Fixed-size list view over mTitles that feeds the indicator adapter's count and labels.
     */
    private List<String> mDataList = Arrays.asList(mTitles);

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_information_two;
    }

    @Override
    protected void initViewsAndEvents() {
        initFragment();
        // The 4 given here matches the four entries in mTitles and the four fragments created just
        // above.
        mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getChildFragmentManager(), 4, mFragments);
        mBaseMainFragmentAdapter.setDestroy(true);
        viewPager.setAdapter(mBaseMainFragmentAdapter);
        // Keeps one page on each side of the current page alive, so neighbouring tabs are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
        initMagicIndicatorTitle();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Read on every editor action so the event code reflects the page actually on
                // screen.
                currentPage = viewPager.getCurrentItem();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hiddenKeyBoard();
                    String key =etSearch.getText().toString();
                    // Stays null when the box is empty, so an empty search posts null data.
                    String real=null;

                    if (MySutls.isNotEmpty(key)){

                        // quoted and escaped JSON string literal
                        real=JSON.toJSONString(key);
                    }
                    // Example: searching while the third tab (index 2) is shown posts code 111432.
                    int eventcode = currentPage + 111430;
                    LogUtils.iTag("eventcode", "会客厅" + eventcode);
                    EventBus.getDefault().post(new EventCenter<String>(eventcode, real));

                }
                // Returns true for every action, not only search, so the editor never applies its
                // default handling.
                return true;
            }
        });
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        LogUtils.iTag("kankan", "获取焦点");

    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("kankan", "市区焦点");

    }


    public void initFragment() {
        mFragments = new ArrayList<>();
        // Builds one fragment per title in the same order as mTitles, so ViewPager position
        // matches tab index.
        for (String title : mTitles) {
            // Only the interview tab gets the second fragment type, whose argument is prefixed
            // with "Switch ViewPager "; the others receive the bare title.
            if (title.equals("大佬访谈")) {
                mFragments.add(InfroMationSubTwoFragment.newInstance("Switch ViewPager " + title));
            }
            else {
                mFragments.add(InfroMationSubOneFragment.newInstance(title));
            }
        }
    }


    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Pivot 0.65 sets where the selected title settles when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode makes the titles share the navigator width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mDataList.get(index));
                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(mContext,
                        R.color.text_back));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(mContext,
                        R.color.top_red));
                colorFlipPagerTitleView.setTextSize(13);
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Updated here too so currentPage is right immediately after a tap.
                        currentPage = index;
                        // false jumps straight to the page without a smooth-scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below rather than
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Accelerating start and decelerating end make the line stretch and then shrink as
                // it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.top_red));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        // Links page-scroll callbacks to the indicator so the underline and title colours follow
        // the ViewPager.
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }


    /**
     * Needs the fragment to be attached, since it calls getActivity() without a null check.
     */
    public void hiddenKeyBoard() {
        //收起键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        if (getActivity().getCurrentFocus() != null) {
            //如果不为空,得到当前界面的焦点视图,发送请求给系统,隐藏软键盘
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
