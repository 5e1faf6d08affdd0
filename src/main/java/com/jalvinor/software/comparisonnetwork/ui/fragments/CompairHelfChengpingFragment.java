/*
 * Shows search results as an expandable two-level list, with each result group as a header row and
 * its products as child rows. The JSON string passed in the search argument is sent to the
 * presenter as the query. The same string is parsed into SubCompairEntity so its city can be
 * copied onto each group. ShowSearchList, the view callback for results, extracts the list key,
 * turns it into grouped items with generateData and hands them to the adapter. readgoBuy and
 * showMore open the product detail and more-sellers screens.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.CompairActivityContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.CompairPreSenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItemTwo;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MoreShoperListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAllAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ExpandableItemHgongAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class CompairHelfChengpingFragment extends BaseFragment<CompairPreSenter> implements CompairActivityContract.View {
    public static final String TAG = "CompairHelfChengpingFragment";
    Unbinder unbinder;
    @BindView(R.id.lin_compair_root)
    LinearLayout linCompairroot;
    @BindView(R.id.rc_compair_buttom)
    RecyclerView rcCompairButtom;
    ExpandableItemHgongAdapter adapter;
    @BindView(R.id.rc_category)
    RecyclerView rcCategory;
    private CompairCategoryTopAdapter compairCategoryTopAdapter;
    private CompairCategoryTopAllAdapter compairCategoryTopAllAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    ArrayList<MultiItemEntity> list;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    private List<String> mData;
    private String choicecategory;
    private SubCompairEntity subCompairEntity;


    @Override
    protected void initViewsAndEvents() {
        // Links the presenter to this view before the adapter, which also receives the presenter,
        // is built and before any search request is made.
        mPresenter.setVM(this);
        list = new ArrayList<>();
        adapter = new ExpandableItemHgongAdapter(list, mPresenter);
        rcCompairButtom.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairButtom.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {

            if (bundle.containsKey("search")) {
                choicecategory = bundle.getString("search");
                // Kept for generateData, which copies its city onto every group; without a search
                // argument it stays null and no city is set.
                subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
                mPresenter.getSearchList(choicecategory);
            }
        }

        // Runs whether or not the argument was present; with no search key the presenter is given
        // a null query.
        mPresenter.getSearchList(choicecategory);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_huagong_fragment;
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

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // Opens ProductDetailActivity with the product id under the key id.
        readyGo(ProductDetailActivity.class, bundle);

    }

    @Override
    public void showMore(String params, String name) {

        Bundle bundle = new Bundle();
        bundle.putString("searchparams", params);
        bundle.putString("name", name);
        // Passes the search parameters and the display name unchanged to MoreShoperListActivity
        // under searchparams and name.
        readyGo(MoreShoperListActivity.class, bundle);

    }


    @Override
    public void ShowRate(NowPriceItem priceItem) {

    }


    @Override
    public void ShowSearchList(String json) {
        LogUtils.iTag(TAG, "列表数据2===" + json);
        // Only the value under the list key is parsed, as a JSON array of SearchItemTwo groups;
        // other keys in the response are not used here.
        final List<SearchItemTwo> searchItemLists =
                JSON.parseObject(MySutls.getJsonKeyStr(json, "list"),
                        new TypeReference<List<SearchItemTwo>>() {
                        });
        adapter.setNewData(generateData(searchItemLists));


    }

    @Override
    public void ShowTopList(String str) {

    }


    /**
     * Returns null, not an empty list, when the input is null or empty, and ShowSearchList passes
     * that null straight to setNewData.
     */
    private List<MultiItemEntity> generateData(List<SearchItemTwo> list) {

        List<MultiItemEntity> multiItemEntities = null;

        if (list != null && list.size() > 0) {
             multiItemEntities = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                final SearchItemTwo searchItem = list.get(i);
                // Each header's position equals its index in both the input list and the returned
                // list.
                searchItem.setPosition(i);
                if(subCompairEntity != null){
                    searchItem.setCity(subCompairEntity.getCity());
                }
                List<SearchItemTwo.ProductsBean> productsBeans = searchItem.getProducts();
                // Each product is stamped with its group index, its own index within the group,
                // and the group's total and group values, and the final product of each group is
                // flagged as last. Example: with groups of 2 and 3 products, the third product of
                // group 1 gets first-level position 1, own position 2 and the last flag, while the
                // second product of group 0 gets 0, 1 and the last flag.
                for (int j = 0; j < productsBeans.size(); j++) {
                    productsBeans.get(j).setFristLevePostion(i);
                    productsBeans.get(j).setSelfLevePostion(j);
                    productsBeans.get(j).setTotalNumber(list.get(i).getTotal());
                    productsBeans.get(j).setGroup(list.get(i).getGroup());

                    if (j == productsBeans.size() - 1) {
                        productsBeans.get(j).setIslastItem(true);
                    }
                    searchItem.addSubItem(productsBeans.get(j));
                }

                // Only group headers go into the returned list; products are reachable through
                // each header's sub-items.
                multiItemEntities.add(searchItem);
            }
        }

        return multiItemEntities;

    }

    public void showAllCategory() {

    }



}
