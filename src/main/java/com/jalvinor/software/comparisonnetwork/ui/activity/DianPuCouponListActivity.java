/*
 * Lists the coupons a shop can still claim and lets the user claim one or all of them. The shop id
 * and name come from the launching bundle; getShopCoupons posts the shop id and fills couponDatas,
 * which the adapter shows by reference. A row's child click claims that single coupon, and the
 * "get all" text claims every listed coupon in one request. After either claim succeeds, the list
 * is reloaded and a success dialog is shown, which can open the user's coupon list.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CouponItemShopAdapter2;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.SuccessDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianPuCouponListActivity extends BaseActivity {
    @BindView(R.id.loadingtip)
    LoadingTip loadingtip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CouponItemShopAdapter2 adapter2;
    List<CouponData> couponDatas;
    /**
     * Read from the launching bundle keys "shopid" and "shopname".
     */
    private  String shopId;
    private  String shopname;
    @BindView(R.id.tv_getAll)
    TextView tvGetall;

    /**
     * Filled only by getAll and kept parallel: index i in both lists belongs to the same coupon.
     */
    List<String> couponids;//优惠券id
    List<String> couponActivityIds;//活动定义的ID
    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_dianpu_coupon_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
      shopId= MySutls.getBundleStr(this,"shopid");
      shopname= MySutls.getBundleStr(this,"shopname");
        tvTitle.setText("店铺优惠券列表");
        couponDatas = new ArrayList<>();
        couponids= new ArrayList<>();
        couponActivityIds= new ArrayList<>();
        // The adapter holds couponDatas itself, so clearing or adding to that list followed by
        // notifyDataSetChanged updates the rows.
        adapter2 = new CouponItemShopAdapter2(couponDatas);
        adapter2.setShopName(shopname);
        adapter2.setDianPu(true);
        adapter2.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter2);
        // Each row stores one coupon's raw JSON; its "id" and "couponActivityId" keys identify the
        // coupon to claim.
        adapter2.setOnItemChildClickListener((adapter, view, position) -> {
            String coupon = couponDatas.get(position).getCoupon();
            String couponid =MySutls.getJsonKeyStr(coupon,"id"); ;
            String couponActivityId =MySutls.getJsonKeyStr(coupon,"couponActivityId"); ;
            getCoupon(couponid,couponActivityId);
        });
        getShopCoupons();
        // The click is routed through onFastClick of OnClickFastListener rather than onClick.
        tvGetall.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                getAll();
            }
        });
    }

    /*获得店铺的优惠卷列表*/
    private void getShopCoupons(){
        // Body shape: {"token", "device":"android", "params":{"shopId"}}.
        Map<String,Object> param = new HashMap<>();
        Map<String,Object> params = new HashMap<>();
        params.put("shopId",shopId);
        param.put("token", Constants.token);
        param.put("device","android");
        param.put("params",params);
        Observable<String> observable = EasyHttp.post("/myCoupon/customer/shopCanReciveCoupon")
                .upJson(JSON.toJSONString(param))
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                // Clears first, so a reload after a claim replaces the list instead of appending
                // to it.
                couponDatas.clear();
                // The response's "list" value is parsed as a list of strings, each the JSON of one
                // coupon, and each string is wrapped unparsed in a CouponData.
                List<String> coupons = JSON.parseObject(MySutls.getJsonKeyStr(response,"list"), new TypeReference<List<String>>(){});
                // An empty or missing list shows the empty tip, refreshes the adapter so old rows
                // disappear, and toasts that everything is claimed.
                if(coupons==null || coupons.size()==0){
                    loadingtip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    adapter2.notifyDataSetChanged();
                    ToastUtils.showShort("已全部领取");
                    return;
                }
                loadingtip.setLoadingTip(LoadingTip.LoadStatus.finish);
                if (coupons != null && coupons.size() > 0) {
                    List<CouponData> couponDatast = new ArrayList<>();
                    for (int i = 0; i < coupons.size(); i++) {
                        CouponData couponData=new CouponData();
                        couponData.setCoupon(coupons.get(i));
                        couponDatast.add(couponData);
                    }
                    couponDatas.addAll(couponDatast);
                }
                // After the early return above, the list is non-empty here, so this always
                // refreshes.
                if(couponDatas!=null && couponDatas.size()>0) {
                    adapter2.notifyDataSetChanged();
                }
            }
        }));
    }


    /*领取优惠券*/
    private void  getCoupon(String couponid,String couponActivityId){
        // Body shape: {"token", "device",
        // "params":{"receiveCoupons":[{"couponId","couponActivityId"}]}}, with one entry; getAll
        // posts the same shape to the same endpoint with many entries.
        Map<String,Object> param = new HashMap<>();
        Map<String,Object> paramsd= new HashMap<>();
        Map<String,Object> params=new HashMap<>();
        params.put("couponId",couponid);
        params.put("couponActivityId",couponActivityId);
        List<Map<String,Object>> receiveCoupons=new ArrayList<>();
        receiveCoupons.add(params);
        paramsd.put("receiveCoupons",receiveCoupons);
        param.put("params",paramsd);
        param.put("token", Constants.token);
        param.put("device","android");

        Observable<String> observable = EasyHttp.post("/myCoupon/customer/receive")
                .upJson(JSON.toJSONString(param))
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
             // Reloads, so the claimed coupon drops out of the list, then shows the success
             // dialog.
             getShopCoupons();
                showCouponDialogSuccess();
            }
        }));

    }


    //领取全部优惠券
    private void getAll(){
        // Cleared each time, so repeated taps do not send ids from earlier taps.
        couponids.clear();
        couponActivityIds.clear();
        Map<String,Object> param = new HashMap<>();
        Map<String,Object> params= new HashMap<>();
        List<Map<String,Object>> receiveCoupons=new ArrayList<>();
        int i=0;
        for(;i<couponDatas.size();i++){//优惠券数据
            // Rows whose getCouponId is empty are left out of the claim.
            if(TextUtils.isEmpty(couponDatas.get(i).getCouponId())){//优惠卷
                continue;
            }else{
                couponids.add(couponDatas.get(i).getCouponId());
                couponActivityIds.add(couponDatas.get(i).getCouponActivityId());
            }

        }
        // With nothing to claim, no request is sent and the button is hidden.
        if(couponids.size()==0){
            ToastUtils.showShort("已全部领取！");
            tvGetall.setVisibility(View.GONE);
        }else{
            // Pairs the two lists by index; for example, ids [a, b] with activity ids [x, y] give
            // two entries, {a, x} and {b, y}.
            for(i=0;i<couponids.size();i++){
                Map<String,Object> receiveCoupon=new HashMap<>();
                receiveCoupon.put("couponId",couponids.get(i));
                receiveCoupon.put("couponActivityId",couponActivityIds.get(i));
                receiveCoupons.add(receiveCoupon);
            }
            //获取全部优惠券
            params.put("receiveCoupons",receiveCoupons);
            param.put("token", Constants.token);
            param.put("device","android");
            param.put("params",params);
            LogUtils.iTag("getallcouponn",JSON.toJSONString(param));
            Observable<String> observable = EasyHttp.post("/myCoupon/customer/receive")
                    .upJson(JSON.toJSONString(param))
                    .execute(String.class);
            observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String response) {
                    getShopCoupons();
                    showCouponDialogSuccess();
                }
            }));
        }
    }

    //领取优惠券成功
    private void showCouponDialogSuccess(){
        // The submit button opens MyCouponActivitys with "plattype" set to "shop"; initAdapterView
        // adds nothing to the dialog.
        SuccessDialog couponDpDialog = SuccessDialog.create(getSupportFragmentManager(),new SuccessDialog.CouponLisener() {
            @Override
            public void initAdapterView(View convertView) {

            }

            @Override
            public void submit() {
                Bundle bundle = new Bundle();
                bundle.putString("plattype","shop");
                readyGo(MyCouponActivitys.class,bundle);
            }
        });
        couponDpDialog.showCoupon();
    }
}
