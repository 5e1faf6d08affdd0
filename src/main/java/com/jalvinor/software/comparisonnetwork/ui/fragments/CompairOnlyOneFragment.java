/*
 * Shows a price-comparison screen with a top list of current-price rows and a lower expandable
 * list of search result groups, both filled from presenter callbacks. At setup the fragment
 * registers itself as the presenter's view and builds both adapters over field lists. It then asks
 * the presenter for the top list and for search results, using the JSON read from its arguments.
 * Later events re-run the search with the stored search JSON, some only when datatype matches. A
 * bottom dialog draws a line chart whose point count is switched by three tag views.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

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
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.CompairPreSenter;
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

public class CompairOnlyOneFragment extends BaseFragment<CompairPreSenter> implements CompairActivityContract.View {
    public static final String TAG = "CompairOnlyOneFragment";

    Unbinder unbinder;

    @BindView(R.id.rc_compair_top)
    RecyclerView rcCompairTop;
    @BindView(R.id.rc_compair_buttom)
    RecyclerView rcCompairButtom;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;


    /**
     * Backing list for the top adapter; ShowTopList and ShowRate add to it and then notify that
     * adapter.
     */
    List<NowPriceItem> toplists;
    List<MultiItemEntity> searchitems;
    CompairOnlyOneTopAdapter onlyOneTopAdapter;

    ExpandableItemAdapter adapter;

    private List<String> mData;
    /**
     * Last search JSON sent to the presenter; events 117 and 118 replace it, and events 1000 to
     * 1002 reuse it with extra data.
     */
    private String SearchJson;
    /**
     * Set only when the arguments hold a "search" key; compared against "one", "two" and "three"
     * to decide which filter events this fragment answers.
     */
    private String datatype;
    private ButtomDialog buttomDialog;


    /**
     * The bundle is read later by getSearchJson, which looks for the "search" and "datatype" keys.
     */
    public static CompairOnlyOneFragment newInstance(Bundle bundle) {
        CompairOnlyOneFragment one = new CompairOnlyOneFragment();
        one.setArguments(bundle);
        return one;
    }

    @Override
    protected void initViewsAndEvents() {
        //  这个activity的presenter 也是CompairPreSenter
        mPresenter.setVM(this);

        toplists = new ArrayList<>();

        onlyOneTopAdapter = new CompairOnlyOneTopAdapter(toplists);

        rcCompairTop.setHasFixedSize(true);
        rcCompairTop.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairTop.addItemDecoration(new ListLine(mContext, LinearLayoutManager.VERTICAL));
        rcCompairTop.setAdapter(onlyOneTopAdapter);

        // The child-click callback is empty, so taps on child views of top rows have no effect
        // here.
        onlyOneTopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
            }
        });

        searchitems = new ArrayList<>();
        // The bottom adapter is given the presenter as well as the list; its data is replaced
        // wholesale in ShowSearchList through setNewData.
        adapter = new ExpandableItemAdapter(searchitems, mPresenter);

        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rcCompairButtom.setItemAnimator(new ScaleInTopAnimator());
        rcCompairButtom.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairButtom.setAdapter(adapter);

        // Both requests are only started here; results arrive later through ShowTopList or
        // ShowRate and ShowSearchList.
        mPresenter.getTopList();
        // Must run before any filter event, because it also sets datatype; without a "search"
        // argument it yields null and that null is sent as the search.
        SearchJson = getSearchJson();
        mPresenter.getSearchList(SearchJson);

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_only_one_fragment;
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
        // ProductDetailActivity receives the product id under the key "id".
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        readyGo(ProductDetailActivity.class, bundle);
    }

    @Override
    public void showMore(String params, String name) {
        // The search parameters and display name are passed under "searchparams" and "name".
        Bundle bundle = new Bundle();
        bundle.putString("searchparams", params);
        bundle.putString("name", name);
        readyGo(MoreShoperListActivity.class, bundle);
    }

    @Override
    public void ShowTopList(String str) {
        // Parses the response as a JSON array of NowPriceItem and appends it, so rows already in
        // the list are kept and a second call adds them again.
        List<NowPriceItem> commentlists = JSON.parseObject(str, new TypeReference<List<NowPriceItem>>() {
                }
        );
        toplists.addAll(commentlists);
        onlyOneTopAdapter.notifyDataSetChanged();
    }

    //获取bundle进行网络请求 listJson
    public String getSearchJson() {
        // Returns null when there are no arguments or no "search" key, and in that case datatype
        // keeps its previous value.
        String searchJson = null;
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("search")) {
            searchJson = bundle.getString("search");
            String type = bundle.getString("datatype");
            datatype = type;

        }
        return searchJson;
    }

    @Override
    public void ShowRate(NowPriceItem uc) {
        // Adds to the list and notifies the adapter so the row is shown.
        toplists.add(uc);
        onlyOneTopAdapter.notifyDataSetChanged();
    }

    @Override
    public void ShowSearchList(String json) {

        // The response is expected to carry a "list" array of groups and a "total" value, both
        // read as strings.
        List<SearchItem> searchItemLists = JSON.parseObject(MySutls.getJsonKeyStr(json, "list"), new TypeReference<List<SearchItem>>() {
        });
        // Only the exact string "0" counts as empty; then the tip shows the empty state and the
        // bottom list is cleared with null.
        if (MySutls.getJsonKeyStr(json, "total").equals("0")) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            adapter.setNewData(null);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            adapter.setNewData(generateData(searchItemLists));
        }

    }

    /**
     * Turns search groups into expandable entries: each group gets its index, and each of its
     * products gets the group index, its own index, the group's total and group, and is added as a
     * sub item. For example, two groups where the second has three products give that group's
     * products positions (1,0), (1,1) and (1,2), with only (1,2) marked as last. A null or empty
     * list returns null, which clears the adapter.
     */
    private List<MultiItemEntity> generateData(List<SearchItem> list) {

        List<MultiItemEntity> res = null;
        if (list != null && list.size() > 0) {
            res = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SearchItem lv0 = list.get(i);

                lv0.setPosition(i);

                List<SearchItem.ProductsBean> productsBeans = lv0.getProducts();
                for (int j = 0; j < productsBeans.size(); j++) {
                    productsBeans.get(j).setFristLevePostion(i);
                    productsBeans.get(j).setSelfLevePostion(j);
                    if (j > 0) {
                        // Every product after the first takes the first product's category id, so
                        // all products in one group share it.
                        productsBeans.get(j).setCategoryId(productsBeans.get(0).getCategoryId());
                    }
                    productsBeans.get(j).setTotalNumber(list.get(i).getTotal());
                    productsBeans.get(j).setGroup(list.get(i).getGroup());
                    //给最后一条数据添加标记
                    if (j == productsBeans.size() - 1) {
                        productsBeans.get(j).setIslastItem(true);
                    }

                    lv0.addSubItem(productsBeans.get(j));
                }
                res.add(lv0);
            }
        }
        return res;
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Codes 117 and 118 replace the stored search JSON and search again; codes 1000, 1001 and
        // 1002 search again with the stored JSON plus the event's data, each only when datatype is
        // "one", "two" or "three" in that order; other codes do nothing here beyond the superclass
        // handling.
        if (eventCenter.getEventCode() == 117 || eventCenter.getEventCode() == 118) {
            SearchJson = (String) eventCenter.getData();
            mPresenter.getSearchList(SearchJson);
        } else if (eventCenter.getEventCode() == 1000) {
            if ("one".equals(datatype)) {
                String data = (String) eventCenter.getData();
                mPresenter.getSearchList(SearchJson, data);
            }
        } else if (eventCenter.getEventCode() == 1001) {
            if ("two".equals(datatype)) {
                String data = (String) eventCenter.getData();
                mPresenter.getSearchList(SearchJson, data);
            }
        } else if (eventCenter.getEventCode() == 1002) {
            if ("three".equals(datatype)) {
                String data = (String) eventCenter.getData();
                mPresenter.getSearchList(SearchJson, data);
            }
        }
    }


    /**
     * The dialog object is created once and reused, but the view listener and content layout are
     * set again on every call, so initdialogView runs with fresh views each time it binds.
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
        // The tags are added in the same order as the indices 0, 1 and 2 passed to choiceTag.
        List<TextView> tvTags = new ArrayList<>();
        TextView view1 = v.findViewById(R.id.tv_low_price);
        TextView tvTagone = (TextView) v.findViewById(R.id.tv_tag_one);
        TextView tvTagTwo = (TextView) v.findViewById(R.id.tv_tag_two);
        TextView tvTagThree = (TextView) v.findViewById(R.id.tv_tag_three);
        ImageView ivClose = (ImageView) v.findViewById(R.id.iv_chart_close);
        tvTags.add(tvTagone);
        tvTags.add(tvTagTwo);
        tvTags.add(tvTagThree);

        final CoustomDayView coustomDayView = (CoustomDayView) v.findViewById(R.id.cs_chart);
        coustomDayView.initChart();
        // The chart opens with 7 points, the same as choosing the first tag.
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
     * Gives the chosen tag the red text and background and resets the others, then rebuilds the
     * chart data for that tag.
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
        // 此处是切换chart 的数据源 0 1 2 代表了tag标签中的三个
        if (tag == 0) {
            coustomDayView.setDataToChart(getListChartDate(7));
        } else if (tag == 1) {
            coustomDayView.setDataToChart(getListChartDate(30));
        } else {
            coustomDayView.setDataToChart(getListChartDate(90));
        }
    }

    /**
     * Builds one line data set with x values 0 to max minus 1 and y values cast to int from
     * Math.random() times 100, so each lies from 0 to 99. For max 7 that is seven points at x 0
     * through 6; a max of 0 or less yields an empty set.
     */
    public LineData getListChartDate(int max) {
        ArrayList<Entry> e1 = new ArrayList<Entry>();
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
        // Fill alpha uses the 0 to 255 scale, so 65 gives a faint fill under the line.
        set1.setFillAlpha(65);
        set1.setFillColor(ContextCompat.getColor(mContext, R.color.fill_Color));
        set1.setHighlightEnabled(false);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(set1);
        LineData cd = new LineData(sets);
        // Values are drawn as red text above each point.
        cd.setDrawValues(true);
        cd.setValueTextColor(Color.RED);
        return cd;
    }

}
