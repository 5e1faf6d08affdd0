/*
 * Shows comparison search results for a query passed as JSON under the "search" argument, and lets
 * the user narrow them by tag. initdate binds the presenter, parses the query into
 * subCompairEntity and asks the presenter for results. The presenter calls back ShowSearchList,
 * which turns the response into a two-level expandable list, and it also calls readgoBuy or
 * showMore to navigate. The two tag buttons open a popup over the query's kinds or comps.
 * Confirming or resetting rebuilds the type filter on subCompairEntity and asks the presenter
 * again.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAllAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ExpandableItemHgongAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.animator.ScaleInTopAnimator;

import java.util.ArrayList;
import java.util.List;

public class CompairChengPinFragment extends BaseFragment<CompairPreSenter> implements CompairActivityContract.View {



    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.rc_compair_buttom)
    RecyclerView rcCompairButtom;
    ExpandableItemHgongAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; later results replace it through setNewData.
     */
    ArrayList<MultiItemEntity> list;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.re_cp_tag1)
    RelativeLayout reTag1;
    @BindView(R.id.re_cp_tag2)
    RelativeLayout reTag2;
    @BindView(R.id.lin_compair_root)
    LinearLayout linCompairroot;

    public static final String TAG = "CompairChengPinFragment";
    private CompairCategoryTopAllAdapter compairCategoryTopAllAdapter;


    @Override
    protected void initViewsAndEvents() {
        // Runs first so subCompairEntity is parsed before any tag button can be clicked.
        initdate();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        reTag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showAllCategory(subCompairEntity.getKinds(), 1);
            }
        });
        reTag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllCategory(subCompairEntity.getComps(),2);
            }
        });

    }



    private void initdate() {
        // The view must be attached before getSearchList, since results come back through
        // ShowSearchList.
        mPresenter.setVM(this);

        list = new ArrayList<>();

        adapter = new ExpandableItemHgongAdapter(list,mPresenter,true);
        // Expands group position 1 with animation while the list is still empty.
        adapter.expandAll(1,true);
        rcCompairButtom.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairButtom.setAdapter(adapter);
        rcCompairButtom.setItemAnimator(new ScaleInTopAnimator());

        Bundle arguments = getArguments();
        if (arguments != null) {
//有参数传入
            if (arguments.containsKey("search")) {
                choicecategory = arguments.getString("search");
                // The same query string is kept parsed, for the city and the tag filters, and sent
                // raw for the first request.
                subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
                mPresenter.getSearchList(choicecategory);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }
        }

    }
    /**
     * Raw query JSON from the arguments.
     */
    private String choicecategory;
    /**
     * Parsed query; tag check states and the types filter are edited on it in place and
     * re-serialized for each new request.
     */
    private SubCompairEntity subCompairEntity;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_chengpin_fragment;
    }

    /**
     * Contract callbacks left empty; this screen shows progress and emptiness through loadingTip
     * in ShowSearchList.
     */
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
        readyGo(ProductDetailActivity.class, bundle);
    }

    /**
     * Passes the presenter's search parameters and tree name on to the full seller list.
     */
    @Override
    public void showMore(String searchparams,String treeName) {
        Bundle bundle=new Bundle();
        bundle.putString("searchparams",searchparams);
        bundle.putString("name",treeName);
        readyGo(MoreShoperListActivity.class, bundle);
    }

    @Override
    public void ShowTopList(String json) {

    }

    @Override
    public void ShowRate(NowPriceItem nowPriceItem) {

    }

    /**
     * The response carries "list" and "total". A total of "0" shows the empty state and clears the
     * adapter; otherwise the list is rebuilt from the parsed items.
     */
    @Override
    public void ShowSearchList(String json) {
        LogUtils.iTag(TAG,"列表数据"+json);
        List<SearchItemTwo> listdata = JSON.parseObject(MySutls.getJsonKeyStr(json, "list"), new TypeReference<List<SearchItemTwo>>() {
        });
        if(MySutls.getJsonKeyStr(json,"total").equals("0")){
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            adapter.setNewData(null);
        }else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            adapter.setNewData(generateData(listdata));
        }
    }

    /**
     * Returns null for a null or empty list. Each item's products become its expandable children,
     * and group fields are copied down to each product. For example, group 0 with three products
     * gives children at (0,0), (0,1) and (0,2), and only (0,2) is flagged as the last item.
     */
    private List<MultiItemEntity> generateData(List<SearchItemTwo> list) {
        List<MultiItemEntity> res = null;
        if(list!=null&&list.size()>0){
            res = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SearchItemTwo people = list.get(i);
                people.setPosition(i);
                if(subCompairEntity!=null){
                    // The city comes from the query, not the response.
                    people.setCity(subCompairEntity.getCity());
                }
                List<SearchItemTwo.ProductsBean> level1List = people.getProducts();
                for (int i1 = 0; i1 < level1List.size(); i1++) {
                    level1List.get(i1).setFristLevePostion(i);
                    level1List.get(i1).setSelfLevePostion(i1);
                    level1List.get(i1).setGroup(list.get(i).getGroup());
                    level1List.get(i1).setHierarchy(list.get(i).getHierarchy());
                    // Every child of a group gets the group's total, not its own count.
                    level1List.get(i1).setTotalNumber(list.get(i).getTotal());
                    if(i1==level1List.size()-1){
                        level1List.get(i1).setIslastItem(true);
                    }
                    people.addSubItem(level1List.get(i1));
                }
                res.add(people);
            }
        }

        return res;
    }


    //分类弹窗
    public void  showAllCategory(List<CompariTagEntity> listtag,int type) {

        PopUtils.ShowCompairCategory(mContext, reTag1, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View contentView, OneDayView voulumeChart, DayDayView macdchart) {

            }

            @Override
            public void handView(View view) {
                RecyclerView rcCategory = view.findViewById(R.id.rc_category);

                TextView tvReset = view.findViewById(R.id.tv_resat);
                TextView tvSure = view.findViewById(R.id.tv_sure);
                compairCategoryTopAllAdapter=new CompairCategoryTopAllAdapter(listtag);
                rcCategory.setHasFixedSize(true);
                // Four tags per row.
                rcCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
                rcCategory.setAdapter(compairCategoryTopAllAdapter);
                compairCategoryTopAllAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.re_tag:

                                CompariTagEntity compariTagEntity = listtag.get(position);
                                // Tapping a tag flips its check state, then the grid is redrawn.
                                if (compariTagEntity.isCheck()) {
                                    compariTagEntity.setCheck(false);
                                } else {
                                    compariTagEntity.setCheck(true);
                                }
                                compairCategoryTopAllAdapter.notifyDataSetChanged();
                                break;

                        }

                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The types filter is rebuilt from both kinds and comps, so checks in the
                        // group not shown still count.
                        List<Integer> listtype=new ArrayList<>();
                        ComPairManager.setListType(subCompairEntity.getKinds(),listtype);
                        ComPairManager.setListType(subCompairEntity.getComps(),listtype);
                        subCompairEntity.getParams().setTypes(listtype);
                        // Sends the whole edited query again; results arrive through
                        // ShowSearchList.
                        mPresenter.getSearchList(JSON.toJSONString(subCompairEntity));
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });

                tvReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears only the group shown in this popup. Checks in the other group
                        // stay and still go into the rebuilt filter.
                        ComPairManager.setAllNoCheck(listtag);
                        compairCategoryTopAllAdapter.notifyDataSetChanged();
                        PopUtils.dismissLoadingDialog(mContext);
                        List<Integer> listtype=new ArrayList<>();
                        ComPairManager.setListType(subCompairEntity.getKinds(),listtype);
                        ComPairManager.setListType(subCompairEntity.getComps(),listtype);
                        subCompairEntity.getParams().setTypes(listtype);
                        mPresenter.getSearchList(JSON.toJSONString(subCompairEntity));
                    }
                });
            }
        });

    }

}
