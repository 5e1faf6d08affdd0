/*
 * Shows a filterable, grouped product-comparison list built from a JSON query passed in through
 * the fragment arguments. initDate parses that query into subCompairEntity, fires the first
 * search, and wires a 4-column tag grid whose toggles rewrite the query's types and search again.
 * showAllCategory offers the same tags in a popup that edits cloned copies and writes them back
 * only on confirm. The presenter answers through ShowSearchList, which turns the "list" array into
 * two-level expandable rows via generateData. subCompairEntity is the one query state that every
 * filter path mutates and serializes again.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItemTwo;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MoreShoperListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAllAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ExpandableItemWziAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.widget.ButtomDialog;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class CompairWZFragment extends BaseFragment<CompairPreSenter> implements CompairActivityContract.View {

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
    /**
     * Backing adapter for the result rows; ShowSearchList replaces its whole data set on every
     * response, and passes null when total is "0".
     */
    ExpandableItemWziAdapter adapter;
    private ButtomDialog buttomDialog;
    private List<String> mData;
    Unbinder unbinder;
    ArrayList<MultiItemEntity> list;
    private CompairCategoryTopAdapter compairCategoryTopAdapter;
    private CompairCategoryTopAllAdapter compairCategoryTopAllAdapter;
    /**
     * Raw JSON string of the "search" argument; only the first request sends it, and later
     * requests serialize subCompairEntity instead.
     */
    private String choicecategory;
    /**
     * Parsed search query: its kinds feed both tag grids, and its params.types is recomputed from
     * the checked kinds before every follow-up search.
     */
    private SubCompairEntity subCompairEntity;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * Popup working set: clones of the kinds, rebuilt on each showAllCategory, so toggles in the
     * popup leave the real kinds alone until the confirm button copies the flags back by index.
     */
    private List<CompariTagEntity> listkindstag;

    @Override
    protected void initViewsAndEvents() {
        // The presenter gets this view before initDate issues the first search.
        mPresenter.setVM(this);
        initDate();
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

    public void initDate() {
        list = new ArrayList<>();
        listkindstag = new ArrayList<>();
        // The adapter starts on an empty list; rows arrive only later through ShowSearchList.
        adapter = new ExpandableItemWziAdapter(list, mPresenter);
        rcCompairButtom.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairButtom.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The first request sends the argument string unchanged, and the loading tip stays up
            // until ShowSearchList switches it to empty or finish.
            if (bundle.containsKey("search")) {
                choicecategory = bundle.getString("search");
                //处理类型----------------------------------
                subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
                //得到列表
                mPresenter.getSearchList(choicecategory);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }
        }
        // subCompairEntity is read here whether or not the argument was present, so the fragment
        // expects to be created with a "search" argument.
        compairCategoryTopAdapter = new CompairCategoryTopAdapter(subCompairEntity.getKinds());
        rcCategory.setVisibility(View.VISIBLE);
        rcCategory.setHasFixedSize(true);
        rcCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcCategory.setAdapter(compairCategoryTopAdapter);
        compairCategoryTopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        // Index 7 is the fourth cell of the second row in this 4-column grid, and
                        // it opens the full tag popup instead of toggling; the refresh and search
                        // below still run for it, with the tags unchanged.
                        if (position == 7) {
                            showAllCategory();
                        } else {
                            // The flag is flipped on the entity inside
                            // subCompairEntity.getKinds(), the same list the top adapter was
                            // given, so the notify below shows the new state.
                            CompariTagEntity compariTagEntity = subCompairEntity.getKinds().get(position);
                            if (compariTagEntity.isCheck()) {
                                compariTagEntity.setCheck(false);
                            } else {
                                compariTagEntity.setCheck(true);
                            }
                        }
                        //刷新单card 适配器
                        compairCategoryTopAdapter.notifyDataSetChanged();
                        // Rebuilds params.types from the checked kinds via
                        // ComPairManager.getListType, then re-queries with the whole serialized
                        // entity, so every tag change reissues the full search.
                        subCompairEntity.getParams().setTypes(ComPairManager.getListType(subCompairEntity.getKinds()));
                        mPresenter.getSearchList(JSON.toJSONString(subCompairEntity));
                        break;
                }
            }
        });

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

    //直接前往购买
    @Override
    public void readgoBuy(int id) {
        // Opens product detail for the given id, with isWZ set to true as an extra flag.
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putBoolean("isWZ", true);
        readyGo(ProductDetailActivity.class, bundle);
    }

    //更多查看
    @Override
    public void showMore(String params, String name) {
        // Passes params and name through unchanged to the more-sellers screen, adding type "img"
        // and isWZ true.
        Bundle bundle = new Bundle();
        bundle.putString("searchparams", params);
        bundle.putString("name", name);
        bundle.putString("type", "img");
        bundle.putBoolean("isWZ", true);
        readyGo(MoreShoperListActivity.class, bundle);
    }

    @Override
    public void ShowTopList(String str) {

    }

    @Override
    public void ShowRate(NowPriceItem uc) {

    }

    //展示列表
    @Override
    public void ShowSearchList(String json) {
        // Presenter callback for a search response; the "list" array is parsed before total is
        // checked, so parsing happens even for an empty result.
        LogUtils.iTag(TAG, "列表数据" + json);
        List<SearchItemTwo> searchItemLists = JSON.parseObject(MySutls.getJsonKeyStr(json, "list"), new TypeReference<List<SearchItemTwo>>() {
        });
        // Compares the text of total with "0", so the empty state depends on that exact string and
        // not on the parsed list being empty.
        if (MySutls.getJsonKeyStr(json, "total").equals("0")) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            adapter.setNewData(null);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            adapter.setNewData(generateData(searchItemLists));
        }
    }

    /**
     * Turns the groups into the two-level structure the expandable adapter shows: each
     * SearchItemTwo becomes a top-level entity and its products become its sub-items; returns
     * null, not an empty list, when the input is null or empty.
     */
    private List<MultiItemEntity> generateData(List<SearchItemTwo> list) {
        List<MultiItemEntity> searchItemLists = null;
        if (list != null && list.size() > 0) {
            searchItemLists = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SearchItemTwo searchItem = list.get(i);
                searchItem.setPosition(i);
                List<SearchItemTwo.ProductsBean> productsBeans = searchItem.getProducts();
                for (int j = 0; j < productsBeans.size(); j++) {
                    // Each product records its group index i and its own index j, so the third
                    // product of the second group gets (1, 2); it also copies down the group's
                    // total and group so each row carries them itself.
                    productsBeans.get(j).setFristLevePostion(i);
                    productsBeans.get(j).setSelfLevePostion(j);
                    // Products after the first take the first product's category id, so a whole
                    // group shares one category id.
                    if (j > 0) {
                        productsBeans.get(j).setCategoryId(productsBeans.get(0).getCategoryId());
                    }
                    //统计该项总商品个数
                    productsBeans.get(j).setTotalNumber(list.get(i).getTotal());
                    //添加group数据
                    productsBeans.get(j).setGroup(list.get(i).getGroup());
                    //如果是每一项数据的最后项 则增加更多数据
                    if (j == (productsBeans.size() - 1)) {
                        // Only the final product of a group is flagged last; with 3 products only
                        // j = 2 gets it.
                        productsBeans.get(j).setIslastItem(true);
                    }
                    //最后添加
                    searchItem.addSubItem(productsBeans.get(j));
                }
                //最后是第一级的添加
                searchItemLists.add(searchItem);
            }
        }
        return searchItemLists;
    }

    //显示所有
    public void showAllCategory() {
        // The clone list is rebuilt from scratch on each opening, so edits left unconfirmed in an
        // earlier popup are dropped.
        listkindstag.clear();
        List<CompariTagEntity> tags = subCompairEntity.getKinds();
        for (int i = 0; i < tags.size(); i++) {
            listkindstag.add(tags.get(i).clone());
        }
        PopUtils.ShowCompairCategory(mContext, linCompairroot, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View view, OneDayView oneDayView, DayDayView dayDayView) {
            }

            @Override
            public void handView(View view) {
                // Looks up the popup's own grid and buttons inside the inflated view; this local
                // rcCategory hides the fragment's top grid field.
                RecyclerView rcCategory = view.findViewById(R.id.rc_category);
                TextView tvResat = view.findViewById(R.id.tv_resat);
                TextView tvSure = view.findViewById(R.id.tv_sure);
                compairCategoryTopAllAdapter = new CompairCategoryTopAllAdapter(listkindstag);
                rcCategory.setHasFixedSize(true);
                rcCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
                rcCategory.setAdapter(compairCategoryTopAllAdapter);
                compairCategoryTopAllAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View views, int position) {
                        switch (views.getId()) {
                            case R.id.re_tag:
                                // Toggles only the clone; the real kinds and the search stay as
                                // they are until confirm.
                                CompariTagEntity compariTagEntity = listkindstag.get(position);
                                if (compariTagEntity.isCheck()) {
                                    compariTagEntity.setCheck(false);
                                } else {
                                    compariTagEntity.setCheck(true);
                                }
                                //刷新单card 适配器
                                compairCategoryTopAllAdapter.notifyDataSetChanged();
                                //刷新小的几个数据
                                compairCategoryTopAdapter.notifyDataSetChanged();

                                break;
                        }
                    }
                });
                // Reset works on the real kinds rather than the clones: it unchecks them all,
                // re-queries with types computed from no checked kind, then calls
                // PopUtils.dismissLoadingDialog.
                tvResat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //全部回复灰色
                        for (int i = 0; i < subCompairEntity.getKinds().size(); i++) {
                            subCompairEntity.getKinds().get(i).setCheck(false);
                        }
                        //刷新单card 适配器
                        compairCategoryTopAllAdapter.notifyDataSetChanged();
                        compairCategoryTopAdapter.notifyDataSetChanged();
                        subCompairEntity.getParams().setTypes(ComPairManager.getListType(subCompairEntity.getKinds()));
                        mPresenter.getSearchList(JSON.toJSONString(subCompairEntity));
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm copies each clone's flag onto the real tag at the same index,
                        // which depends on listkindstag having been built from kinds in the same
                        // order and length.
                        if (listkindstag.size() != 0) {
                            for (int i = 0; i < listkindstag.size(); i++) {
                                CompariTagEntity compariTagEntity = listkindstag.get(i);
                                if (compariTagEntity.isCheck()) {
                                    subCompairEntity.getKinds().get(i).setCheck(true);
                                } else {
                                    subCompairEntity.getKinds().get(i).setCheck(false);
                                }
                            }
                        }
                        compairCategoryTopAdapter.notifyDataSetChanged();
                        // The query types are recomputed and the search reissued once per confirm,
                        // not once per toggle in the popup.
                        subCompairEntity.getParams().setTypes(ComPairManager.getListType(subCompairEntity.getKinds()));
                        mPresenter.getSearchList(JSON.toJSONString(subCompairEntity));
                        //消失
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
            }
        });

    }
}
