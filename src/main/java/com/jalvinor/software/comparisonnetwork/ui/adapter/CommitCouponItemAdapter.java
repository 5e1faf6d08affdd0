/*
 * Displays selectable coupons on the order page, in platform style or, after setDianPu(true), in
 * shop style, which swaps icons and backgrounds and hides the stackable tag. Each row's details
 * come from a JSON string in CouponData.getCoupon() parsed with fastjson, while the amounts and
 * status come from the item itself. The selection is a single adapter position.
 * setCheckStatePostion stores it and redraws all rows, so only that row shows the checked icon.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.just.agentweb.LogUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.DecimalUtil;

import java.util.List;

public class CommitCouponItemAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {
  /**
   * -1 means nothing is selected, since no adapter position equals it.
   */
  private int postion=-1;
  boolean isDianPu=false;
  /**
   * The flag is read only inside convert, so set it before binding or refresh the adapter
   * afterwards.
   */
  public void setDianPu(boolean dianPu){
    isDianPu=dianPu;
  }

  public CommitCouponItemAdapter(List<CouponData> datas) {
    super(R.layout.adapter_coupon_item2, datas);
  }
  public void setCheckStatePostion(int postion){
    this.postion=postion;
    notifyDataSetChanged();
  }
  public int getCheckStatePostion(){
   return postion;
  }

  @Override
  protected void convert(BaseViewHolder helper, CouponData item) {
    helper.setVisible(R.id.tv_coupon_compain,isDianPu);
    // Both coupon-kind layouts are hidden first. The one matching couponType (reduce or full) is
    // reopened below, and any other type shows neither.
    helper.setGone(R.id.ll_full,false);
    helper.setGone(R.id.rl_reduce,false);
    ImageView ivCheckState = helper.getView(R.id.iv_check_state);
    // Each row is reset to unchecked with the shop or platform icon, and only the stored position
    // is then marked checked.
    if(isDianPu){
      ShoppingCarBiz.checkCouponItemDp(false, ivCheckState);
    }else{
      ShoppingCarBiz.checkCouponItem(false,ivCheckState);
    }
    if(postion==helper.getAdapterPosition()){
      if(isDianPu){
        ShoppingCarBiz.checkCouponItemDp(true, ivCheckState);
      }else{
        ShoppingCarBiz.checkCouponItem(true,ivCheckState);
      }
    }

    String coupon = item.getCoupon();
    JSONObject objects = JSON.parseObject(coupon);
    String couponType = objects.getString("couponType");

    String couponTypeCN = objects.getString("couponTypeCN");

    helper.setText(R.id.tv_couponType,couponTypeCN);
    if(couponType.equals("reduce")) {
      helper.setVisible(R.id.rl_reduce,true);
    }

    else if(couponType.equals("full")){
      helper.setVisible(R.id.ll_full,true);

    }
    String name = objects.getString("name");
    String categoryName = objects.getString("categoryName");
    String couponValue = objects.getString("couponValue");
    String couponCondition = objects.getString("couponCondition");
    String desc = objects.getString("desc");
    String discountType = objects.getString("discountType");
    helper.setText(R.id.tv_coupon_des,"       "+desc);
    if(isDianPu) {
      //店铺优惠券
      helper.setGone(R.id.tv_canUseShopCoupon,false);
    }else {
      // The stackable tag appears only for platform coupons. It reads canUseShopCoupon to choose
      // between 可叠加 and 不可叠加.
      helper.setGone(R.id.tv_canUseShopCoupon,true);
      boolean canUseShopCoupon = objects.getBoolean("canUseShopCoupon");

      if (canUseShopCoupon) {
        helper.setText(R.id.tv_canUseShopCoupon,"可叠加");
      } else {
        helper.setText(R.id.tv_canUseShopCoupon,"不可叠加");
      }
    }
    helper.setText(R.id.tv_categoryName,"适用产品："+categoryName);
    helper.setText(R.id.tv_name,name);
    helper.setText(R.id.tv_couponValue,couponValue);
    helper.setText(R.id.tv_couponValue1,item.getTotalAmount());
    helper.setText(R.id.tv_coupon_compain,item.getShopName());
    // A discountType of count makes the threshold a weight in tonnes, and any other value makes it
    // money. For example, condition 100, value 5 and count give 满100吨减5元 and 每满100吨减5元.
    if(discountType.equals("count")) {
      discountType="吨";
    }
    else {
      discountType="元";
    }
    helper.setText(R.id.tv_couponCondition,"满"+couponCondition+discountType+"减"+couponValue+"元");
    helper.setText(R.id.tv_couponCondition1,"每满"+couponCondition+discountType+"减"+couponValue+"元");
    String beginDate = objects.getString("beginDate");
    String endDate = objects.getString("endDate");
    String effectiveWayCN = objects.getString("effectiveWayCN");
    String effectiveDays = objects.getString("effectiveDays");
    // A relative validity shows the number of days from receipt; for example, effectiveDays 30
    // gives 领取日期起30天. Otherwise the fixed begin and end dates are shown as a range.
    if(effectiveWayCN.equals("相对时间")){
      helper.setText(R.id.tv_time,String.format("领取日期起%s天",effectiveDays));
    }else {
      helper.setText(R.id.tv_time,beginDate+" - "+endDate);
    }
    if(!TextUtils.isEmpty(item.getLeftAmount()))
    helper.setText(R.id.tv_leftAmount,item.getLeftAmount());
    else
    helper.setText(R.id.tv_leftAmount,"");
    // The used amount comes from DecimalUtil.subtract of the total and left amounts. It is
    // computed only when both strings are non-empty; otherwise the field is blanked.
    if(!TextUtils.isEmpty(item.getLeftAmount())&&!TextUtils.isEmpty(item.getTotalAmount())){
      LogUtils.i("ccmoney","totla"+item.getTotalAmount());
      LogUtils.i("ccmoney",item.getLeftAmount());
      helper.setText(R.id.tv_userAmount, DecimalUtil.subtract(item.getTotalAmount(),item.getLeftAmount()));
    }else {
      helper.setText(R.id.tv_userAmount,"");
    }



    // Tag backgrounds and yellow amount colours are set first for a usable coupon, and the final
    // status branch overrides them.
    helper.setBackgroundRes(R.id.tv_couponType,isDianPu?R.drawable.bg_daijingshape_8dp:R.drawable.bg_ed3f4a_8dp);
    helper.setBackgroundRes(R.id.tv_canUseShopCoupon,isDianPu?R.drawable.bg_daijingshape_8dp:R.drawable.bg_ed3f4a_8dp);
    helper.setTextColor(R.id.tv_couponValue1, mContext.getResources().getColor(R.color.yellow1))
            .setTextColor(R.id.tv_couponValue, mContext.getResources().getColor(R.color.yellow1))
            .setTextColor(R.id.tv_leftAmount, mContext.getResources().getColor(R.color.yellow1))
            .setTextColor(R.id.tv_userAmount, mContext.getResources().getColor(R.color.yellow1));
    String status = item.getStatus();
    // can_used and used choose shop or platform status icons. Every other status uses the expired
    // icon, grey tags and white amount text, whatever isDianPu is.
    if(status.equals("can_used")){
      helper.setBackgroundRes(R.id.ll_status,isDianPu?R.drawable.icon_dianpu_nouse:R.drawable.ic_available_coupons);
    }else if(status.equals("used")){
      helper.setBackgroundRes(R.id.ll_status,isDianPu?R.drawable.icon_dianpu_bg:R.drawable.ic_use_coupons);
    }else {
      helper.setBackgroundRes(R.id.ll_status, R.drawable.ic_expired_coupons);
      helper.setBackgroundRes(R.id.tv_couponType,R.drawable.bg_ababab_8dp);
      helper.setBackgroundRes(R.id.tv_canUseShopCoupon,R.drawable.bg_ababab_8dp);

      helper.setTextColor(R.id.tv_couponValue1, mContext.getResources().getColor(R.color.white))
              .setTextColor(R.id.tv_couponValue, mContext.getResources().getColor(R.color.white))
              .setTextColor(R.id.tv_leftAmount, mContext.getResources().getColor(R.color.white))
              .setTextColor(R.id.tv_userAmount, mContext.getResources().getColor(R.color.white));

    }


  }

}
