/*
 * Builds a comparison screen from data generated in code: a hidden four-column grid of eight tag
 * entries, and a two-level expandable list handed to an adapter along with the presenter. Tapping
 * the eighth grid cell opens a popup through PopUtils, and that popup's own grid is filled with
 * twelve tag entries. The presenter gets this fragment as its view in initViewsAndEvents. Its
 * readgoBuy and showMore callbacks open the detail and list screens with bundled arguments, while
 * the other contract callbacks do nothing.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.stockChart.view.DayDayView;
import com.github.mikephil.charting.stockChart.view.OneDayView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.CompairActivityContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.CompairPreSenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Level0Item;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Level1Item;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.activity.MoreShoperListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAllAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ExpandableItemHgongAdapter;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.widget.ButtomDialog;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class CompairLNGFragment extends BaseFragment<CompairPreSenter> implements CompairActivityContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rc_category)
    RecyclerView rcCategory;
    @BindView(R.id.rc_compair_buttom)
    RecyclerView rcCompairButtom;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.lin_compair_root)
    LinearLayout linCompairroot;
    Unbinder unbinder;
    ExpandableItemHgongAdapter adapter;
    ArrayList<MultiItemEntity> list;
    private List<String> mData;

    private ButtomDialog buttomDialog;
    private CompairCategoryTopAdapter compairCategoryTopAdapter;
    private CompairCategoryTopAllAdapter compairCategoryTopAllAdapter;


    @Override
    protected void initViewsAndEvents() {
        // Registers this fragment as the presenter's view, so that presenter callbacks such as
        // readgoBuy and showMore reach it; mPresenter is inherited from BaseFragment.
        mPresenter.setVM(this);
        initDate(3);
        compairCategoryTopAdapter = new CompairCategoryTopAdapter(getDate(8));
        rcCategory.setHasFixedSize(true);
        rcCategory.setLayoutManager(new GridLayoutManager(mContext,4));
        rcCategory.setAdapter(compairCategoryTopAdapter);
        // The grid is fully set up with its adapter and listener but starts as GONE, so it takes
        // no layout space until something makes it visible.
        rcCategory.setVisibility(View.GONE);

        compairCategoryTopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.iTag("kankan","点击位置"+position);
                // Index 7 is the last of the eight entries from getDate(8), so only that cell
                // opens the twelve-entry popup; if the count passed to getDate changes, this index
                // must change with it.
                if(position==7){
                   showAllCategory();
                }
            }
        });

        // Passing null selects the default branch of generateData: two Level0Item roots with three
        // Level1Item children each.
        list = generateData(null);
        adapter = new ExpandableItemHgongAdapter(list,mPresenter);
        rcCompairButtom.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairButtom.setAdapter(adapter);
        // Position 1 is the second entry of the flat list, which before any expansion is the
        // second Level0Item.
        adapter.expandAll(1,true);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getActivity().finish();
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_huagong_fragment;
    }

    /**
     * Replaces mData on each call instead of appending; now = 3 gives "小明0" to "小明2", and zero or
     * a negative count gives an empty list.
     */
    public void initDate(int now){
        mData = new ArrayList<String>();
        for(int i = 0; i < now; ++i) {
            mData.add("小明"+i);
        }
    }
    /**
     * Returns a new list on every call; getDate(8) gives names "布伦特0" to "布伦特7", and a count of
     * zero or less gives an empty list.
     */
    public List<CompariTagEntity> getDate(int number){
        List<CompariTagEntity> mDatas = new ArrayList<>();
        for (int i = 0;i < number; i++){
            CompariTagEntity tagBean = new CompariTagEntity();
            tagBean.setName("布伦特"+i);
            mDatas.add(tagBean);
        }
        return mDatas;
    }

    /**
     * Only Level0Item roots go into the returned list; children are attached with addSubItem, so
     * the expandable adapter inserts them when a root expands. With null, each root gets three
     * children built as Level1Item(i, j, 3).
     */
    private ArrayList<MultiItemEntity> generateData(Level1Item level1Item) {
        int lv0Count = 2;
        int lv1Count = 3;

        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if(level1Item==null){
            for (int i = 0; i < lv0Count; i++) {
                Level0Item lv0 = new Level0Item("第一次层name" + i, "第一次层subname " + i);
                for (int j = 0; j < lv1Count; j++) {
                    Level1Item lv1 = new Level1Item( i,j, lv1Count);
                    lv0.addSubItem(lv1);
                }
                res.add(lv0);
            }
        }else{
            res = new ArrayList<>();
            for (int i = 0; i < lv0Count; i++) {
                Level0Item lv0 = new Level0Item("第一次层name" + i, "第一次层subname " + i);
                // The root whose index equals leveloneposition is marked expanded and gets three
                // children with 6 as the third argument. Every other root gets levelmastposition
                // children. For example, leveloneposition 1 and levelmastposition 2 give root 0
                // two children and root 1 three expanded children. A leveloneposition outside 0..1
                // expands no root.
                if(i==level1Item.leveloneposition){
                    for (int j = 0; j < lv1Count; j++) {
                        Level1Item lv1 = new Level1Item( i,j, 6);
                        lv0.setExpanded(true);//指定展开收起
                        lv0.addSubItem(lv1);
                    }
                }else{
                    // A levelmastposition of zero or less leaves these roots with no children.
                    for (int j = 0; j < level1Item.levelmastposition; j++) {
                        Level1Item lv1 = new Level1Item( i,j, lv1Count);
                        lv0.addSubItem(lv1);
                    }

                }
                res.add(lv0);
            }
        }

        return res;
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void readgoBuy(int id) {
        // The target activity must read the product id under the same "id" key.
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        readyGo(ProductDetailActivity.class,bundle);
    }

    @Override
    public void showMore(String params, String name) {
        // The keys "searchparams" and "name" must match the ones MoreShoperListActivity reads.
        Bundle bundle=new Bundle();
        bundle.putString("searchparams",params);
        bundle.putString("name",name);
        readyGo(MoreShoperListActivity.class,bundle);
    }

    @Override
    public void ShowTopList(String str) {
    }

    @Override
    public void ShowRate(NowPriceItem uc) {
    }

    @Override
    public void ShowSearchList(String json) {
    }

    /**
     * 点击事件查看全部种类
     */
    public void showAllCategory() {

        // PopUtils anchors the popup to the root layout and hands the inflated popup view back
        // through this callback.
        PopUtils.ShowCompairCategory(mContext, linCompairroot, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View view, OneDayView oneDayView, DayDayView dayDayView) {

            }

            // The local rcCategory here is the popup's grid, not the fragment's hidden field of
            // the same name, which it shadows.
            @Override
            public void handView(View view) {
                RecyclerView rcCategory = (RecyclerView) view.findViewById(R.id.rc_category);
                // A new adapter is built each time the popup opens, so the field always refers to
                // the most recently shown popup's adapter.
                compairCategoryTopAllAdapter  = new CompairCategoryTopAllAdapter(getDate(12));
                rcCategory.setHasFixedSize(true);
                rcCategory.setLayoutManager(new GridLayoutManager(mContext,4));
                rcCategory.setAdapter(compairCategoryTopAllAdapter);
            }
        });
    }
}
