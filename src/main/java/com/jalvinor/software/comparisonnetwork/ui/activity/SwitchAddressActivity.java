/*
 * Lets the user pick a delivery address, either from a server-paged list or from the device's
 * current location, and then closes. Pages of 10 addresses are loaded from /address/selectPage
 * into mdatas, the same list the adapter displays, so every change to it is followed by
 * notifyDataSetChanged. Pull-to-refresh restarts at page 1, and load-more asks for the next page.
 * On open it also starts a location request whose first fix with a city is saved to SPUtils
 * preferences and shown at the top. Choosing a list item or the current location is recorded
 * through UserUtils, announced on EventBus, and ends the activity. Deleting goes through a
 * confirmation dialog, a server call and a reload.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.AddreeItem2Adpater;
import com.jalvinor.software.comparisonnetwork.utils.LocationGDService;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class SwitchAddressActivity extends BaseActivity  {
    /**
     * Set after each successful page to whether fewer rows are held locally than the server's
     * reported total.
     */
    private boolean isMore = false;
    /**
     * One-based page number sent with every list request; load-more raises it before the request
     * and a failed request lowers it again.
     */
    private int pageNum = 1;
    private  CommonDialog commonDialog;
    private  int defaultPostion = -1;
    private int frompage=0;
    /**
     * Passed to the list request's ProgressSubscriber as its show-progress flag, and cleared after
     * the first successful page, so the wait dialog belongs only to the first load.
     */
    private boolean isFirstLoading = true;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    AddreeItem2Adpater AddreeAdapter;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    /**
     * This exact list instance is handed to the adapter, so it must be changed in place, never
     * replaced, for the adapter to see the changes.
     */
    private   List<AddressItem> mdatas;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.lin_refresh_setting)
    LinearLayout mLinRefreshSettting;
    @BindView(R.id.tv_refresh_location)
    TextView refreshLocaiton;
    @BindView(R.id.tv_address_currentlocation)
    TextView tvCurrentLocationAddress;


    protected void initPresenter() {}
   @Override
    protected  int getContentViewLayoutID(){
            return R.layout.activity_address_manager2;
    }
    @Override
    protected  void initViewsAndEvents(Bundle bundle){
        frompage = MySutls.getBundleInt(this, "frompage");
        tvTitle.setText("切换地址");
        tvRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mdatas = new ArrayList<>();
        AddreeAdapter = new AddreeItem2Adpater(mdatas);
        AddreeAdapter.openLoadAnimation(3);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(AddreeAdapter);
        // Shows the address saved by an earlier fix until the location request started below
        // reports a new one.
        tvCurrentLocationAddress.setText(SPUtils.getInstance().getString("address"));

        loadAddressList();
        defaultPostion = UserUtils.getSelPos();
        // A tapped row becomes the current selection by its position in the list, and current
        // location is switched off before the event is posted and the screen closes.
        AddreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserUtils.setCurrentLocation(false);
                UserUtils.setCurrentSel(position);
                EventBus.getDefault().post(new EventCenter<Integer>(20200525));
                finish();
            }
        });
        // The delete icon only opens a confirmation dialog; the edit icon opens
        // AddressEditActivity with the row's server id under the key "id".
        AddreeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.img_del:
                        showDeleteDialog(position); break;
                }
                if(view.getId()==R.id.img_edit){
                    Bundle bd=new Bundle();
                        bd.putInt("id",mdatas.get(position).getId());
                    readyGo(AddressEditActivity.class,bd); }
            }
        });

        // The list is emptied before the request, so it stays blank until page 1 arrives, or shows
        // the empty tip if that request fails.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum=1;
                isMore=false;
                mdatas.clear();
                AddreeAdapter.notifyDataSetChanged();
                loadAddressList();
                refreshlayout.setNoMoreData(false);
            }
        });
        // No isMore check here; the refresh layout's no-more-data state, set from the server
        // total, keeps further load-more calls from happening.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
             pageNum++;
             loadAddressList();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AddressEditActivity.class);
            }
        });
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AddressEditActivity.class);
            }
        });

        // Starts a fresh location request, which replaces any running one.
        refreshLocaiton.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                startService();
            }
        });
        // Switches the selection to current location instead of a saved address, then posts a
        // different event code than a row tap does.
        mLinRefreshSettting.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                UserUtils.setCurrentLocation(true);
                EventBus.getDefault().post(new EventCenter<Integer>(20210526));
                finish();
            }
        });
        // Asks for the location on every open, so the header address is refreshed without a tap.
        startService();
    }

    private LocationGDService locationService;
    /**
     * An earlier service is stopped before a new one is made, so only one listener can update the
     * header at a time.
     */
    private void startService(){
        if (locationService != null) locationService.stop();
        locationService = new LocationGDService(mContext);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getOption());
        locationService.start();
    }
    /**
     * A fix counts only when its error code is 0 and its city is non-empty; the service is then
     * stopped, so one good fix is saved. A fix with a zero error code but no city keeps the
     * service running, and a non-zero code shows a toast without stopping it.
     */
    private AMapLocationListener mListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    if (!TextUtils.isEmpty(amapLocation.getCity())) {
                        //定位成功回调信息，设置相关消息
                        locationService.stop();
                        // Coordinates are stored as strings, so readers of "longitude" and
                        // "latitude" must parse them back.
                        Double latitude = amapLocation.getLatitude();
                        Double longitude = amapLocation.getLongitude();
                        SPUtils.getInstance().put("longitude", String.valueOf(longitude));
                        SPUtils.getInstance().put("latitude", String.valueOf(latitude));
                        SPUtils.getInstance().put("province", amapLocation.getProvince());
                        SPUtils.getInstance().put("city", amapLocation.getCity());
                        //address
                        SPUtils.getInstance().put("address", amapLocation.getAddress());
                        tvCurrentLocationAddress.setText(amapLocation.getAddress());
                    }
                } else {
                    ToastUtils.showShort("首次定位失败，请检查定位权限是否开启");
                }
            }
        }
    };

    /**
     * The position is captured now and used only when the user confirms, so the list must not
     * change in between for it to point at the same row.
     */
    public void showDeleteDialog(final int currentposition ) {

             commonDialog=   DialogUtil.getDialogBuilder(mContext)
                        .setTitle("提示")
                        .setMessage("确认删除吗？")
                        .setCancelable(true)
                        .setPositiveButton("确定")
                       .setNegativeButton("取消")
                        .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                            @Override
                            public void onDialogButClick(boolean isConfirm) {
                                if (isConfirm) {
                                        delete(currentposition);
                                } else {
                                        commonDialog.cancel();
                                }}  })
                    .show();}


        /**
         * The request body is built by string concatenation around the token and the row's numeric
         * id; curposition indexes mdatas and must be within its bounds.
         */
        public void delete(final int  curposition) {
            String bodyjson="{\"token\":\"" + Constants.token  + "\",\"device\":\"device_android\""+
                    ",\"params\":{\"id\":" +mdatas.get(curposition).getId() +"}}";
            Observable<String> observable = EasyHttp.post("/address/delete")
                    .upJson(bodyjson)
                    .execute(String.class);
             observable.subscribe(new ProgressSubscriber<String>(SwitchAddressActivity.this,null) {
                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                if (!StringUtils.isEmpty(e.getMessage())) {
                                    ToastUtils.showShort(e.getMessage());
                                }
                            }
                            public void onNext(String  response) {
                                // The row is removed locally at once, but the page 1 reload that
                                // follows clears mdatas and refills it from the server, so the
                                // server's list is what remains shown.
                                mdatas.remove(curposition);
                                if(mdatas.size()==0){
                                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                                 }
                                  AddreeAdapter.notifyDataSetChanged();
                                    pageNum=1;
                                   loadAddressList();

                            }
                        });
        }

        /**
         * With pageNum 1 the response replaces the list; with a higher page it is appended, so
         * pageNum must be set before calling.
         */
        public void loadAddressList() {
        String bodyjson="{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum +
                ",\"pageSize\":10},\"params\":{}}";
            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog  getDialog() {
                    ProgressDialog dialog=new ProgressDialog(mContext);
                    dialog.setMessage("请稍候...");
                    return dialog; }
            };

            Observable<String> observable = EasyHttp.post("/address/selectPage")
                    .upJson(bodyjson)
                    .execute(String.class);

            // The third argument is true only until the first page succeeds, so later loads run
            // without the wait dialog.
            observable.subscribe(new ProgressSubscriber<String>(SwitchAddressActivity.this ,mProgressDialog,isFirstLoading,false) {
                @Override public void onError(ApiException e) {
                    super.onError(e);
                    // Rolling back keeps the next load-more asking for the same page; page 1 is
                    // never lowered. The empty tip is shown even if earlier pages are still
                    // listed.
                    if(pageNum>1) pageNum--;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    if(!StringUtils.isEmpty(e.getMessage()))
                    { ToastUtils.showShort(  e.getMessage());  }
                }
                 public void onNext(String  response) {
                     isFirstLoading=false;
                     // The server's total count of addresses decides both the empty state and
                     // whether more pages exist.
                     int total = Integer.parseInt(MySutls.getJsonKeyStr(response,"total"));
                        // A total of 0 clears any rows still listed and closes load-more for good
                        // until a refresh resets it.
                        if(total==0)
                    {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        mdatas.clear();
                        AddreeAdapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);

                    }else{
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        // Page 1 replaces whatever is listed, which also covers reloads started by
                        // delete and by the 1111 event.
                        if(pageNum ==1){
                            if(mdatas.size()>0)  mdatas.clear();
                           }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        List<AddressItem> commentlists = JSON.parseObject( MySutls.getJsonKeyStr(response,"list") , new TypeReference<List<AddressItem>>() {});
                        mdatas.addAll(commentlists);
                        AddreeAdapter.notifyDataSetChanged();
                        // Example: total 23 gives 10 rows after page 1 and 20 after page 2, so
                        // more remain; page 3 brings 23, which equals the total, so load-more is
                        // closed.
                        if(mdatas.size()<total){
                            isMore=true;
                            mRefreshLayout.setNoMoreData(false);
                        }else{
                            isMore=false;
                            mRefreshLayout.setNoMoreData(true);
                        } }}});

                                                }

    /**
     * Sends the argument as the address id with defaultAddress true; on success it closes the
     * screen and posts the same event code as a row tap.
     */
    public void setDefaultAddress(int postition ) {
        String bodyjson="{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":1,\"pageSize\":10}," +
                "\"params\":{\"id\":"+postition +",\"defaultAddress\":true}}";
        Observable<String> observable = EasyHttp.post("/address/setUpDefault")
                .upJson(bodyjson).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(SwitchAddressActivity.this,null) {
                    @Override public void onError(ApiException e) {
                        super.onError( e);
                        if(!StringUtils.isEmpty(e.getMessage()))
                        { ToastUtils.showShort(  e.getMessage());  }
                    }
                                   public void onNext(String response) {
                                        pageNum=1;
                                                finish();
                                                 EventBus.getDefault().post(new EventCenter<Integer>(20200525));
                    }    });
    }
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Event code 1111 reloads from page 1, which replaces the list, so rows on later pages
        // drop out until they are loaded again.
        if (eventCenter.getEventCode() == 1111) {
            pageNum=1;
            loadAddressList();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the service here keeps a late fix from writing preferences or updating views
        // after the activity is gone.
        if (locationService != null) locationService.stop();
        super.onDestroy();
    }

}
