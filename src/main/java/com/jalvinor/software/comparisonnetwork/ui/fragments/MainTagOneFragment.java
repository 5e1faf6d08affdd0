package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.MainTagOneContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.MainTagOnePreSonner;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaEntyty;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.USD_CNY;
import com.jalvinor.software.comparisonnetwork.ui.adapter.NowPriceAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.NowTimeAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.GridLine;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * First tab of the current-price pages (crude oil): the latest prices of the default area in a
 * two-column grid, the Brent and WTI changes in a list below it, and the exchange-rate panel.
 */
public class MainTagOneFragment extends BaseFragment<MainTagOnePreSonner> implements MainTagOneContract.View {

    public static final String TAG = "MainTagOneFragment";

    @BindView(R.id.rc_now)
    RecyclerView mRcNow;
    @BindView(R.id.rc_price)
    RecyclerView mRcPrice;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.rt_price_usd)
    RichText rtPrice;
    @BindView(R.id.tv_adjustPrice)
    TextView tvAdjustPrice;
    @BindView(R.id.tv_adjustRate)
    TextView tvAdjustRate;
    @BindView(R.id.tv_compair_time)
    TextView tv_compair_time;

    /**
     * The area whose latest prices fill the grid, the same default area the other price tabs
     * start with.
     */
    private String deFaultArea = "华东";

    private NowTimeAdapter madapterTime;
    private List<NowPriceItem> mDatas;
    private NowPriceAdapter mPriceAdapter;
    private List<NowPriceItem> mPrices;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_tag_one;
    }

    @Override
    protected void initViewsAndEvents() {
        // The view must be attached before any presenter request so responses have somewhere to
        // go.
        mPresenter.setVM(this);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);

        // The adapters keep these list instances; updates clear and refill them in place.
        mDatas = new ArrayList<>();
        madapterTime = new NowTimeAdapter(mDatas);
        madapterTime.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRcNow.setHasFixedSize(true);
        mRcNow.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRcNow.addItemDecoration(new GridLine(mContext));
        mRcNow.setAdapter(madapterTime);

        mPrices = new ArrayList<>();
        mPriceAdapter = new NowPriceAdapter(mPrices);
        mRcPrice.setHasFixedSize(true);
        mRcPrice.setLayoutManager(new LinearLayoutManager(mContext));
        mRcPrice.addItemDecoration(new ListLine(mContext, LinearLayoutManager.VERTICAL));
        mRcPrice.setAdapter(mPriceAdapter);

        mPresenter.getTopList(deFaultArea);
        mPresenter.getBottomList();
        mPresenter.getMeddle();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Only the grid request reports failures here; the tip then shows the network error.
     */
    @Override
    public void showErrorTip(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
    }

    @Override
    public void returnKDate(String result) {

    }

    /**
     * The answer is {total, list}; a total of 0 clears the grid and shows the empty tip.
     */
    @Override
    public void showTopList(String json) {
        mDatas.clear();
        int total = Integer.parseInt(MySutls.getJsonKeyStr(json, "total"));
        if (total == 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            List<NowPriceItem> items = JSON.parseObject(MySutls.getJsonKeyStr(json, "list"), new TypeReference<List<NowPriceItem>>() {
            });
            mDatas.addAll(items);
        }
        madapterTime.notifyDataSetChanged();
    }

    /**
     * The answer is the array of the Brent and WTI quotes; the date of the first one is shown as
     * the time of the comparison.
     */
    @Override
    public void showBottomList(String json) {
        mPrices.clear();
        List<NowPriceItem> items = JSON.parseObject(json, new TypeReference<List<NowPriceItem>>() {
        });
        if (items != null) {
            mPrices.addAll(items);
        }
        if (!mPrices.isEmpty()) {
            tv_compair_time.setText(MySutls.changeDatastr(mPrices.get(0).getPriceDate(), "yyyy-MM-dd", "yyyy年MM月dd日"));
        }
        mPriceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAreaBottomList(String json) {

    }

    /**
     * The rate panel: the yuan price of one dollar and its change against the day before.
     */
    @Override
    public void showMeddle(USD_CNY usd_cny) {
        rtPrice.setText("$1.00/¥" + usd_cny.getPrice());
        tvAdjustPrice.setText(String.valueOf(usd_cny.getAdjustPrice()));
        tvAdjustRate.setText(usd_cny.getAdjustPricePercent() + "%");
    }

    @Override
    public void showCityList(List<List<AreaEntyty>> lists) {

    }
}
