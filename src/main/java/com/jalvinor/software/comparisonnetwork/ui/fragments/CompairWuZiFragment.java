/*
 * Shows the same comparison layout filled only with locally generated sample data: an 8-tag grid
 * on top, an expandable list of 2 groups with 3 rows each below, and a 12-tag popup opened from
 * the grid's eighth cell. It registers with the presenter and gives it to the list adapter, but
 * issues no search of its own. Its contract callbacks for search results, top list and rate have
 * empty bodies. readgoBuy and showMore open the detail and more-sellers screens with only the id,
 * or the params and name.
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
import com.jalvinor.software.comparisonnetwork.ui.adapter.ExpandableItemWuZiAdapter;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.widget.ButtomDialog;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class CompairWuZiFragment extends BaseFragment<CompairPreSenter> implements CompairActivityContract.View {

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
    ExpandableItemWuZiAdapter adapter;
    private ButtomDialog buttomDialog;
    private List<String> mData;
    Unbinder unbinder;
    ArrayList<MultiItemEntity> list;
    private CompairCategoryTopAdapter compairCategoryTopAdapter;
    private CompairCategoryTopAllAdapter compairCategoryTopAllAdapter;

    @Override
    protected void initViewsAndEvents() {
        mPresenter.setVM(this);
        // Fills mData with 3 numbered sample labels.
        initDate(3);
        // The top grid gets 8 generated tags at 4 per row, which makes two rows with index 7 as
        // the last cell.
        compairCategoryTopAdapter = new CompairCategoryTopAdapter(getDate(8));
        rcCategory.setHasFixedSize(true);
        rcCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcCategory.setAdapter(compairCategoryTopAdapter);
        compairCategoryTopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are only logged, except index 7, which opens the full popup; tags are never
                // toggled here.
                LogUtils.iTag("kankan", "点击位置" + position);
                if (position == 7) {
                    showAllCategory();
                }
            }
        });

        // A null argument makes generateData build the default sample tree of 2 groups with 3
        // children each.
        list = generateData(null);
        adapter = new ExpandableItemWuZiAdapter(list, mPresenter);

        rcCompairButtom.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairButtom.setAdapter(adapter);
        adapter.expandAll(1, true);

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
     * Replaces mData with now index-suffixed sample strings; now = 0 leaves it empty.
     */
    public void initDate(int now) {
        mData = new ArrayList<>();
        for (int i = 0; i < now; i++) {
            mData.add("小明" + i);
        }
    }

    /**
     * Returns number new tags named with a fixed prefix plus index, so getDate(8) gives suffixes 0
     * to 7; their check flags keep CompariTagEntity's default.
     */
    public List<CompariTagEntity> getDate(int number) {
        List<CompariTagEntity> mDatas = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            CompariTagEntity tagBean = new CompariTagEntity();
            tagBean.setName("布伦特" + i);
            mDatas.add(tagBean);
        }
        return mDatas;
    }


    /**
     * Always builds 2 Level0Item groups. With null, every group gets 3 Level1Item(i, j, 3).
     * Otherwise the group at level1Item.leveloneposition gets 3 children built with 6 as the third
     * argument and is marked expanded, and every other group gets levelmastposition children.
     * Example: leveloneposition 0 and levelmastposition 2 give group 0 three expanded children and
     * group 1 two children.
     */
    private ArrayList<MultiItemEntity> generateData(Level1Item level1Item) {
        int lv0Count = 2;
        int lv1Count = 3;

        ArrayList<MultiItemEntity> res;
        if (level1Item == null) {
            //生成集合
            res = new ArrayList<>();
            for (int i = 0; i < lv0Count; i++) {
                Level0Item lv0 = new Level0Item("第一次层name" + i, "第一次层subname " + i);
                for (int j = 0; j < lv1Count; j++) {
                    Level1Item lv1 = new Level1Item(i, j, lv1Count);
                    //添加得到lv1
                    lv0.addSubItem(lv1);
                }
                res.add(lv0);
            }
        } else {
            //生成集合
            res = new ArrayList<>();
            for (int i = 0; i < lv0Count; i++) {
                Level0Item lv0 = new Level0Item("第一次层name" + i, "第一次层subname " + i);
                //前面添加 后面用之前数据
                if (i == level1Item.leveloneposition) {
                    for (int j = 0; j < lv1Count; j++) {
                        Level1Item lv1 = new Level1Item(i, j, 6);
                        //添加得到lv1
                        lv0.setExpanded(true);
                        lv0.addSubItem(lv1);
                    }
                } else {
                    for (int j = 0; j < level1Item.levelmastposition; j++) {
                        Level1Item lv1 = new Level1Item(i, j, lv1Count);
                        //添加得到lv1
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
        // Puts only the id in the bundle for the product detail screen.
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ProductDetailActivity.class, bundle);
    }

    @Override
    public void showMore(String params, String name) {
        // Passes params and name through unchanged to the more-sellers screen.
        Bundle bundle = new Bundle();
        bundle.putString("searchparams", params);
        bundle.putString("name", name);
        readyGo(MoreShoperListActivity.class, bundle);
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

    //显示所有
    public void showAllCategory() {
        // Each opening builds a new popup adapter over 12 fresh sample tags, so no selection
        // carries over, and no child-click listener is set on them here.
        PopUtils.ShowCompairCategory(mContext, linCompairroot, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View view, OneDayView oneDayView, DayDayView dayDayView) {
            }

            @Override
            public void handView(View view) {
                RecyclerView rcCategory = view.findViewById(R.id.rc_category);
                compairCategoryTopAllAdapter = new CompairCategoryTopAllAdapter(getDate(12));
                rcCategory.setHasFixedSize(true);
                rcCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
                rcCategory.setAdapter(compairCategoryTopAllAdapter);
            }
        });

    }
}
