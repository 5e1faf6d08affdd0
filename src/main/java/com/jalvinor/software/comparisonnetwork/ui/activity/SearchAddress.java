/*
 * Lets the user pick an address from Baidu suggestion search results, with every query limited to
 * one fixed city. A first query uses the "searchkey" bundle string, and each later query comes
 * from the SearchView. Results arrive in onGetSuggestionResult, which turns them into PoiInfo
 * entries in poiInfos and hands them to AddressChoiceAdapter. Tapping a row child posts the entry
 * at that position on EventBus with code 1111, then closes the screen. The click handler and the
 * result callback share poiInfos, so row positions must match its indexes.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Callback.ICallBack;
import com.jalvinor.software.comparisonnetwork.ui.adapter.AddressChoiceAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.jalvinor.software.comparisonnetwork.widget.SearchView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * desc:收货地址查询界面
 */

public class SearchAddress extends BaseActivity implements  OnGetSuggestionResultListener{

    /**
     * Created and given this activity as listener in initViewsAndEvents, and released in
     * onDestroy.
     */
    SuggestionSearch suggestionSearch;
    @BindView(R.id.sv_view)
    SearchView svView;
    @BindView(R.id.rc_address)
    RecyclerView rcAddress;
    /**
     * Reused across results and indexed by adapter position in the click handler, so it must hold
     * exactly the rows last shown.
     */
    private List<PoiInfo> poiInfos;
    AddressChoiceAdapter addressChoiceAdapter;

    private String searchkey;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        searchkey = MySutls.getBundleStr(this,"searchkey");
        poiInfos = new ArrayList<>();
        rcAddress.setHasFixedSize(true);
        rcAddress.setLayoutManager(new LinearLayoutManager(mContext));
        rcAddress.addItemDecoration(new ListLine(mContext, 1));
        // Starts with no data, and replaceData fills it once suggestions arrive.
        addressChoiceAdapter = new AddressChoiceAdapter(null);
        rcAddress.setAdapter(addressChoiceAdapter);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        // 选中地址后通过EventBus回传并关闭页面
        addressChoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes poiInfos, the same list last given to replaceData, so each row
                // maps to the suggestion built at that index.
                EventBus.getDefault().post(new EventCenter<PoiInfo>(1111, poiInfos.get(position)));
                finish();
            }
        });
        svView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string){
                 // Each query sends the fixed city and the typed keyword; results come back
                 // through onGetSuggestionResult.
                 suggestionSearch.requestSuggestion(new SuggestionSearchOption().city("武汉").keyword(string));
            }

            @Override
            public void comeBack() {
                SearchAddress.this.finish();
            }
        });
        // Issued after the listener is registered, so the first result reaches this activity.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city("武汉").keyword(searchkey));
    }

    /**
     * Old entries are cleared first, so a null result or null suggestion list leaves no old rows,
     * and the adapter gets a new empty list.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
         if(poiInfos!=null&&poiInfos.size()>0){
             poiInfos.clear();
         }
        if (res==null||res.getAllSuggestions()==null){
            addressChoiceAdapter.replaceData(new ArrayList<PoiInfo>());
            return;
        }
        if(poiInfos==null){
            poiInfos = new ArrayList<>();
        }
        List<SuggestionResult.SuggestionInfo> infors = res.getAllSuggestions();
        for (int i = 0; i < infors.size(); i++) {
            SuggestionResult.SuggestionInfo info = infors.get(i);
            PoiInfo poiInfo = new PoiInfo();
            // Parts are joined with no separator, so city "A", district "B" and key "C" give the
            // address "ABC".
            String address = info.getCity() + info.getDistrict() + info.getKey();
            poiInfo.setAddress(address);
            poiInfo.setLocation(info.getPt());
            poiInfos.add(poiInfo);
        }
        addressChoiceAdapter.replaceData(poiInfos);
    }

    /**
     * Builds aub entries addressed "aub0" through "aub" plus aub-1, with no location; zero or a
     * negative count returns an empty list.
     */
    public List<PoiInfo> getPoiInfos(int aub) {
        List<PoiInfo> infors = new ArrayList<>();
        for (int i = 0; i < aub; i++) {
           PoiInfo poiInfo = new PoiInfo();
            poiInfo.setAddress("aub" + i);
            infors.add(poiInfo);
        }
        return infors;
    }

    @Override
    protected void onDestroy() {
        // The search may not exist if initViewsAndEvents never ran, hence the check before it is
        // released ahead of the base teardown.
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        super.onDestroy();
    }
}
