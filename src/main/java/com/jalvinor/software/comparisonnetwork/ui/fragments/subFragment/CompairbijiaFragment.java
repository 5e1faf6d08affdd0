/*
 * Shows a price comparison screen with two lists: a top list of current price items and a lower
 * expandable list of search results grouped by category. Setup wires both RecyclerViews to their
 * adapters, then asks the presenter for the top list and for the search results, using the
 * "search" string from the fragment arguments. The View callbacks turn the JSON strings they are
 * handed into adapter data: the top list is appended to in place, and the search list is rebuilt
 * as groups with child products. Events 117, 118 and 250 re-run the search. A bottom dialog shows
 * a line chart whose range tabs switch between 7, 30 and 90 points.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.CompairActivityContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.BijiaPresenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItem;
import com.jalvinor.software.comparisonnetwork.ui.activity.MoreShoperListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairOnlyOneTopAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ExpandableItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ButtomDialog;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.animator.ScaleInTopAnimator;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CompairbijiaFragment extends BaseFragment<BijiaPresenter> implements CompairActivityContract.View {

    public static final String TAG = "CompairOnlyOneFragment";

    @BindView(R.id.rc_compair_top)
    RecyclerView rcCompairTop;
    @BindView(R.id.rc_compair_buttom)
    RecyclerView rcCompairButtom;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    private ButtomDialog buttomDialog;
    /**
     * SearchJson is the query that later searches reuse; events 117 and 118 replace it, while
     * event 250 reuses it. datatype is set only when the arguments carry a "search" key.
     */
    private String SearchJson, datatype;

    private List<String> mData;
    CompairOnlyOneTopAdapter onlyOneTopAdapter;
    ExpandableItemAdapter adapter;
    List<MultiItemEntity> searchitems;
    List<NowPriceItem> toplists;
    Unbinder unbinder;



    /**
     * The bundle becomes the fragment arguments, which getSearchJson reads for the "search" and
     * "datatype" keys.
     */
    public static CompairbijiaFragment newInstance(Bundle bundle) {
        CompairbijiaFragment fragment = new CompairbijiaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registers this fragment as the presenter's view before any request below is sent.
        mPresenter.setVM(this);
        // The adapter holds this same list object, and ShowTopList and ShowRate add to it before
        // notifying. Reassigning the field would leave the adapter showing a stale list.
        toplists = new ArrayList<>();
        onlyOneTopAdapter = new CompairOnlyOneTopAdapter(toplists);
        rcCompairTop.setHasFixedSize(true);
        rcCompairTop.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairTop.addItemDecoration(new ListLine(mContext, 1));
        rcCompairTop.setAdapter(onlyOneTopAdapter);
        onlyOneTopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        searchitems = new ArrayList<>();

        adapter = new ExpandableItemAdapter(searchitems, mPresenter);

        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rcCompairButtom.setItemAnimator(new ScaleInTopAnimator());
        rcCompairButtom.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairButtom.setAdapter(adapter);
        mPresenter.getTopList();
        // Also fills datatype as a side effect. The query is null when the fragment has no
        // arguments or no "search" key.
        SearchJson = getSearchJson();
        mPresenter.getSearchList(SearchJson, false);
    }

    @Override
    protected int getContentViewLayoutID() {

        return R.layout.compair_only_one_fragment;
    }

    /**
     * The dialog instance is reused, but the listener and content view are set again on every
     * call. Each showing therefore gets freshly bound views, with the chart back at the 7-point
     * range.
     */
    public void showDialog() {
        if (buttomDialog == null) {
            buttomDialog = new ButtomDialog(mContext);
        }
        buttomDialog.setViewListener(new ButtomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                initdialogView(v);
            }

        }).setContentView(R.layout.activity_history_kline_dialog2);
        buttomDialog.show();
    }

    private void initdialogView(View v) {
        List<TextView> tvTags = new ArrayList<>();
        TextView view1 = (TextView) v.findViewById(R.id.tv_low_price);
        TextView tvTagone = (TextView) v.findViewById(R.id.tv_tag_one);
        TextView tvTagTwo = (TextView) v.findViewById(R.id.tv_tag_two);
        TextView tvTagThree = (TextView) v.findViewById(R.id.tv_tag_three);
        ImageView ivClose = (ImageView) v.findViewById(R.id.iv_chart_close);
        // The order in which the tabs are added fixes their indices 0, 1 and 2, which choiceTag
        // uses both to pick the highlighted tab and to pick the range.
        tvTags.add(tvTagone);
        tvTags.add(tvTagTwo);
        tvTags.add(tvTagThree);


        final CoustomDayView coustomDayView = (CoustomDayView) v.findViewById(R.id.cs_chart);
        coustomDayView.initChart();
        // The first range is drawn straight away so that it matches tab 0 before any click.
        coustomDayView.setDataToChart(getListChartDate(7));
        tvTagone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(0, tvTags, coustomDayView);
            }
        });

        tvTagTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(1, tvTags, coustomDayView);
            }
        });

        tvTagThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(2, tvTags, coustomDayView);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttomDialog.dismiss();
            }
        });
    }

    /**
     * Marks the tab at index tag with the red colours and resets every other tab. It then redraws
     * the chart: tag 0 gives 7 points, tag 1 gives 30, and any other value gives 90.
     */
    public void choiceTag(int tag, List<TextView> tvTags, CoustomDayView coustomDayView) {
        for (int i = 0; i < tvTags.size(); i++) {
            TextView tvTag = tvTags.get(i);
            if (i == tag) {
                tvTag.setTextColor(getResources().getColor(R.color.top_red));
                tvTag.setBackgroundColor(getResources().getColor(R.color.button_red_little));
            } else {
                tvTag.setTextColor(getResources().getColor(R.color.text_back));
                tvTag.setBackgroundColor(getResources().getColor(R.color.smmail_button_bg));
            }
        }

        if (tag == 0) {
            coustomDayView.setDataToChart(getListChartDate(7));
        } else if (tag == 1) {
            coustomDayView.setDataToChart(getListChartDate(30));
        } else {
            coustomDayView.setDataToChart(getListChartDate(90));
        }
    }

    /**
     * Builds a single line data set with max entries at x = 0 to max-1. Each y is Math.random()
     * times 100 cast to an int, so it falls between 0 and 99. For example, max 7 yields points at
     * x 0 to 6.
     */
    public LineData getListChartDate(int max) {
        ArrayList<Entry> e1 = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            e1.add(new Entry(i, (int) (Math.random() * 100)));
        }
        LineDataSet set1 = new LineDataSet(e1, "0");
        set1.setColor(getResources().getColor(R.color.green_btn));
        set1.setLineWidth(1f);
        set1.setDrawCircles(true);
        set1.setCircleRadius(2f);
        set1.setCircleColor(ContextCompat.getColor(mContext, R.color.top_red));
        set1.setDrawFilled(true);
        set1.setFillAlpha(65);
        set1.setFillColor(ContextCompat.getColor(mContext, R.color.fill_Color));
        set1.setHighlightEnabled(false);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(set1);
        LineData cd = new LineData(sets);
        cd.setDrawValues(true);
        cd.setValueTextColor(Color.RED);
        return cd;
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
        // The product detail screen receives the item under the "id" key.
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ProductDetailActivity.class, bundle);
    }

    @Override
    public void showMore(String params, String name) {

        // The caller's search params and display name are passed on under "searchparams" and
        // "name".
        Bundle bundle = new Bundle();
        bundle.putString("searchparams", params);
        bundle.putString("name", name);
        readyGo(MoreShoperListActivity.class, bundle);
    }

    @Override
    public void ShowTopList(String str) {
        // Parses a JSON array into price items. addAll appends them, so rows already in the list
        // stay and a repeated call adds them again.
        List<NowPriceItem> commentlists = JSON.parseObject(str, new TypeReference<List<NowPriceItem>>() {
        });
        toplists.addAll(commentlists);


        onlyOneTopAdapter.notifyDataSetChanged();
    }

    public String getSearchJson() {
        String searchJson = null;
        Bundle bundle = getArguments();
        // Reads the query only when the "search" key is present; otherwise both searchJson and
        // datatype are left as they were.
        if (bundle != null && bundle.containsKey("search")) {
            searchJson = bundle.getString("search");
            String type = bundle.getString("datatype");
            datatype = type;
        }

        return searchJson;
    }


    @Override
    public void ShowRate(NowPriceItem uc) {
        // Appends one item to the shared top list. It does not replace the list.
        toplists.add(uc);
        onlyOneTopAdapter.notifyDataSetChanged();


    }

    @Override
    public void ShowSearchList(String json) {
        // The "list" and "total" fields are pulled from the response by MySutls. "total" is
        // compared as a string, so only the exact text "0" counts as empty.
        List<SearchItem> searchItemLists = JSON.parseObject(MySutls.getJsonKeyStr(json, "list"), new TypeReference<List<SearchItem>>() {
        });

        if (MySutls.getJsonKeyStr(json, "total").equals("0")) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            // When the total is "0", the adapter is handed null, which clears the old results
            // while the empty state is shown.
            adapter.setNewData(null);

        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            adapter.setNewData(generateData(searchItemLists));
        }

    }


    /**
     * Numbers each group by its index i. Each product gets parent index i and its own index j,
     * plus the parent's total and group, and is added as a sub item. For example, with three
     * products, j = 2 is flagged as the last item, and products 1 and 2 take product 0's
     * categoryId. A null or empty input returns null, and a group whose products list is empty is
     * added with no children.
     */
    private List<MultiItemEntity> generateData(List<SearchItem> list) {
        List<MultiItemEntity> multiItemEntities = null;
        if (list != null && list.size() > 0) {
            multiItemEntities = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {

                SearchItem searchItem = list.get(i);
                searchItem.setPosition(i);
                List<SearchItem.ProductsBean> productsBeans = searchItem.getProducts();
                for (int j = 0; j < productsBeans.size(); j++) {
                    productsBeans.get(j).setFristLevePostion(i);
                    productsBeans.get(j).setSelfLevePostion(j);

                    if (j > 0) {
                        productsBeans.get(j).setCategoryId(productsBeans.get(0).getCategoryId());
                    }
                    productsBeans.get(j).setTotalNumber(list.get(i).getTotal());
                    productsBeans.get(j).setGroup(list.get(i).getGroup());
                    if (j == productsBeans.size() - 1) {

                        productsBeans.get(j).setIslastItem(true);
                    }


                    searchItem.addSubItem(productsBeans.get(j));
                }

                multiItemEntities.add(searchItem);
            }

        }
        return multiItemEntities;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // The event payload is cast to String, so a payload of any other type throws a
        // ClassCastException. Codes 117 and 118 store the payload as the new query before
        // searching with flag true.
        if (eventCenter.getEventCode() == 117 || eventCenter.getEventCode() == 118) {
            SearchJson = (String) eventCenter.getData();
            mPresenter.getSearchList(SearchJson, true);
        } else if (eventCenter.getEventCode() == 250) {
            // For code 250, the stored query is kept and the payload goes to the two-string
            // overload of getSearchList.
            String data = (String) eventCenter.getData();
            mPresenter.getSearchList(SearchJson, data);
        }
    }


}
