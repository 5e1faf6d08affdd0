/*
 * Shows five tag grids on the "信息分类" screen. initPresenter builds five lists with getDate, wraps
 * each in an AllKindAdapter and attaches it to its own RecyclerView with a grid layout of two or
 * four columns. Each tag is named "布伦特" followed by its index, and the list sizes are fixed in
 * code, so the screen reads nothing from its intent. initViewsAndEvents does nothing, so all setup
 * runs in initPresenter.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.TagBean;
import com.jalvinor.software.comparisonnetwork.ui.adapter.AllKindAdapter;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAllActivity extends BaseActivity {


    @BindView(R.id.rc_top)
    RecyclerView rcTop;
    @BindView(R.id.rc_left)
    RecyclerView rcLeft;
    @BindView(R.id.rc_right)
    RecyclerView rcRight;
    @BindView(R.id.rc_modle)
    RecyclerView rcModle;
    @BindView(R.id.rc_buttom)
    RecyclerView rcButtom;
    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.iv_check_state)
    ImageView ivCheckState;
    @BindView(R.id.re_check_state)
    RelativeLayout reCheckState;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;

    /**
     * List sizes are 2, 3, 5, 3 and 6 for mData to mData5.
     */
    private List<TagBean> mData;
    private List<TagBean> mData2;
    private List<TagBean> mData3;
    private List<TagBean> mData4;
    private List<TagBean> mData5;
    AllKindAdapter kindAdapter, kindAdapter2, kindAdapter3, kindAdapter4, kindAdapter5;
    @Override
    protected void initPresenter() {
        // All view setup happens here. The grids need their bound views, so the base class must
        // bind views before it calls initPresenter.
        tvTitle.setText("信息分类");
        mData = getDate(2);
        mData2 = getDate(3);
        mData3 = getDate(5);
        mData4 = getDate(3);
        mData5 = getDate(6);

        kindAdapter = new AllKindAdapter(mData);
        kindAdapter2 = new AllKindAdapter(mData2);
        kindAdapter3 = new AllKindAdapter(mData3);
        kindAdapter4 = new AllKindAdapter(mData4);
        kindAdapter5 = new AllKindAdapter(mData5);

        rcTop.setHasFixedSize(true);
        // Four columns with two tags fill half of one row; the left grid's 2 columns hold 3 tags
        // in two rows, and the right grid's 5 tags take three rows.
        rcTop.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcTop.setAdapter(kindAdapter);
        rcLeft.setHasFixedSize(true);
        rcLeft.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcLeft.setAdapter(kindAdapter2);
        rcRight.setHasFixedSize(true);
        rcRight.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcRight.setAdapter(kindAdapter3);

        rcModle.setHasFixedSize(true);
        // Four columns: 3 tags fill one row here, and the bottom grid's 6 tags take two rows.
        rcModle.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcModle.setAdapter(kindAdapter4);

        rcButtom.setHasFixedSize(true);
        rcButtom.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcButtom.setAdapter(kindAdapter5);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.choice_category;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

    }


    /**
     * Builds number tags named "布伦特" plus the index, counting from 0; for example getDate(3) gives
     * "布伦特0", "布伦特1", "布伦特2". A count of 0 or less returns an empty list.
     */
    public List<TagBean> getDate(int number) {
        List<TagBean> mDatas = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            TagBean tagBean = new TagBean();
            tagBean.setName("布伦特" + i);
            mDatas.add(tagBean);
        }
        return mDatas;
    }

}
