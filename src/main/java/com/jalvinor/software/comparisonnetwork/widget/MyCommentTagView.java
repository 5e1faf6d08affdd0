/*
 * A five-tab header for the comparison screens. It inflates layout_top_compair into itself, binds
 * its views with ButterKnife, and connects each tab container to chingeTag with a fixed index from
 * 0 to 4. chingeTag tells a new selection apart from a reselection, moves the highlight through
 * setCurrentTab and updateTabSelection, and notifies an OnTabSelectListener. updateTagString sets
 * the five labels from a list in the same index order. All constructors chain to the
 * three-argument one, so the inflate and bind steps run exactly once.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;

import java.util.Calendar;
import java.util.List;

public class MyCommentTagView extends LinearLayout {
    /**
     * Each tab has three bound views: an icon, a clickable container and a bottom marker.
     * ButterKnife.bind fills them in initView, and unbind sets them back to null.
     */
    @BindView(R.id.iv_tab_icon)
    ImageView ivTabIcon;
    @BindView(R.id.ll_tap_top_one)
    LinearLayout llTapTopOne;
    @BindView(R.id.iv_bottom_tag_one)
    ImageView ivBottomTagOne;
    @BindView(R.id.iv_tab_icon_two)
    ImageView ivTabIconTwo;
    @BindView(R.id.ll_tap_top_two)
    LinearLayout llTapTopTwo;
    @BindView(R.id.iv_bottom_tag_two)
    ImageView ivBottomTagTwo;
    @BindView(R.id.iv_tab_icon_three)
    ImageView ivTabIconThree;
    @BindView(R.id.ll_tap_top_three)
    LinearLayout llTapTopThree;
    @BindView(R.id.iv_bottom_tag_three)
    ImageView ivBottomTagThree;
    @BindView(R.id.iv_tab_icon_four)
    ImageView ivTabIconFour;
    @BindView(R.id.ll_tap_top_four)
    LinearLayout llTapTopFour;
    @BindView(R.id.iv_bottom_tag_four)
    ImageView ivBottomTagFour;
    @BindView(R.id.iv_tab_icon_five)
    ImageView ivTabIconFive;
    @BindView(R.id.ll_tap_top_five)
    LinearLayout llTapTopFive;
    @BindView(R.id.iv_bottom_tag_five)
    ImageView ivBottomTagFive;
    /**
     * Label views for tabs 0 to 4, filled in order by updateTagString.
     */
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_name4)
    TextView tvName4;
    @BindView(R.id.tv_name5)
    TextView tvName5;
    private LayoutInflater mInflater;
    private Context context;
    private View view;
    /**
     * Kept so that UnBindView can release the bound fields later.
     */
    private Unbinder unbinder;


    /**
     * The log call runs only after the delegated constructor has already inflated and bound the
     * layout.
     */
    public MyCommentTagView(Context context) {
        this(context,null);
        LogUtils.iTag("TagView","hello1");
    }

    public MyCommentTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        LogUtils.iTag("TagView","hello2");
    }
    public MyCommentTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * Index of the selected tab, from 0 to 4, starting at 0. mLastTab receives the old value on
     * every setCurrentTab call.
     */
    private int mCurrentTab;
    private int mLastTab;
    private OnTabSelectListener mListener;
    private Calendar calendar;


    private void init() {
        initView();
    }

    private void initView() {
        mInflater = LayoutInflater.from(context);
        // Because this view is passed as the root, the layout's views are attached as its children
        // and this view is returned. That lets the bind below find the tab views inside it.
        view = mInflater.inflate(R.layout.layout_top_compair,this);
        // This must run before updateTabSelection and the listener setup, because both use the
        // bound fields.
        unbinder = ButterKnife.bind(view);
        // The first tab starts selected, matching mCurrentTab 0 and the first page that both
        // hosts show.
        updateTabSelection(mCurrentTab);
        // Containers map to indexes 0 to 4 in the same order that updateTabSelection and
        // updateTagString use.
        llTapTopOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chingeTag(0);
            }
        });
        llTapTopTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chingeTag(1);
            }
        });
        llTapTopThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chingeTag(2);
            }
        });
        llTapTopFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chingeTag(3);
            }
        });
        llTapTopFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chingeTag(4);
            }
        });
    }

    /**
     * After this call the bound fields are null, so setCurrentTab or updateTagString would fail.
     * The binding throws IllegalStateException on a second unbind.
     */
    private void UnBindView() {
        unbinder.unbind();
    }

    /**
     * With tab 0 selected, chingeTag(2) sets mLastTab to 0 and mCurrentTab to 2, redraws the tabs
     * and calls onTabSelect(2). chingeTag(0) instead leaves the icons as they are and calls
     * onTabReselect(0). With no listener, only the highlight changes.
     */
    public void chingeTag(int position) {
        if (mCurrentTab!=position){
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        }else {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
        }

    }

    /**
     * 设置tab的图片
     */

    public void setCurrentTab(int currentTab) {
        // Unlike chingeTag, this never notifies the listener and does not check whether the index
        // has actually changed.
        mLastTab = mCurrentTab;
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    /**
     * 更新选项卡的状态
     */
    private void updateTabSelection(int position) {
        //设置默认状态下的图片
        ivTabIcon.setImageResource(R.drawable.icon_compare_yuanyou_nor2x);
        // All five tabs are reset before one is set, so at most one tab is highlighted whatever
        // the previous selection was.
        ivTabIconTwo.setImageResource(R.drawable.icon_compare_chengpin_nor2x);
        ivTabIconThree.setImageResource(R.drawable.icon_compare_huagong_nor2x);
        ivTabIconFour.setImageResource(R.drawable.icon_compare_lng_nor2x);
        ivTabIconFive.setImageResource(R.drawable.icon_compare_wuzi_nor2x);
        //设置底部图片不可见
        ivBottomTagOne.setVisibility(INVISIBLE);
        ivBottomTagTwo.setVisibility(INVISIBLE);
        ivBottomTagThree.setVisibility(INVISIBLE);
        ivBottomTagFour.setVisibility(INVISIBLE);
        ivBottomTagFive.setVisibility(INVISIBLE);
        //更新选项卡状态 设置图片
        switch (position) {
            // A position outside 0 to 4 matches no case, so every tab is left unselected and every
            // marker hidden.
            case 0:
                ivTabIcon.setImageResource(R.drawable.icon_compare_yuanyou_sel2x);
                ivBottomTagOne.setVisibility(VISIBLE);
                break;
            case 1:
                ivTabIconTwo.setImageResource(R.drawable.icon_compare_chengpin_sel2x);
                ivBottomTagTwo.setVisibility(VISIBLE);
                break;
            case 2:
                ivTabIconThree.setImageResource(R.drawable.icon_compare_huagong_sel2x);
                ivBottomTagThree.setVisibility(VISIBLE);
                break;
            case 3:
                ivTabIconFour.setImageResource(R.drawable.icon_compare_lng_sel2x);
                ivBottomTagFour.setVisibility(VISIBLE);
                break;
            case 4:
                ivTabIconFive.setImageResource(R.drawable.icon_compare_wuzi_sel2x);
                ivBottomTagFive.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * The list needs at least five entries, and entry i labels tab i. With fewer entries, get
     * throws IndexOutOfBoundsException after the earlier labels are already set. Extra entries are
     * ignored.
     */
    public void updateTagString(List<CompariTagEntity> lists) {
    tvName1.setText(lists.get(0).getName());
    tvName2.setText(lists.get(1).getName());
    tvName3.setText(lists.get(2).getName());
    tvName4.setText(lists.get(3).getName());
    tvName5.setText(lists.get(4).getName());
    }
    /**
     * chingeTag reads this field. A new call replaces any earlier listener, and null stops the
     * callbacks.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }
}
