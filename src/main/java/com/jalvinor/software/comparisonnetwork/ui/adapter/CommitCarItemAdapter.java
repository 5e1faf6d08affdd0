/*
 * Renders one order-confirmation group per NewCommitData. Each group shows the trafficker name,
 * platform and shop coupon summaries, price totals, and a nested item list driven by a
 * CommiteItemAdapter. The NumberChangeLisener set from outside is handed to each new nested
 * adapter, so quantity edits in the list reach the owner. The public view fields and the nested
 * adapter field keep whatever the most recent convert call assigned, and realse() destroys that
 * last nested adapter.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.utils.DecimalUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.CommiteItemListView;

import java.util.List;

public class CommitCarItemAdapter extends BaseQuickAdapter<NewCommitData,BaseViewHolder> {
    /**
     * These references are overwritten on each bind, so with several groups they point at the row
     * that convert handled last.
     */
    public View lin_coupon;
    public View lin_coupon_dp;
    public TextView tv_pay_type;
    public CommitCarItemAdapter(List<NewCommitData> datas) {
        super(R.layout.adapter_shoper_commit_item, datas);
    }
    /**
     * Set this before rows bind. convert passes it to each nested adapter it creates, and a later
     * setter call does not reach adapters already built.
     */
    private NumberChangeLisener mNumberChangeLisener;
    public CommiteItemAdapter commiteItemAdapter;
    public void setNumberChangeLisener(NumberChangeLisener numberChangeLisener){
        mNumberChangeLisener=numberChangeLisener;
    }
    @Override
    protected void convert(BaseViewHolder helper, NewCommitData item) {
        tv_pay_type = helper.getView(R.id.tv_pay_type);
        this.lin_coupon=helper.getView(R.id.lin_coupon);
        this.lin_coupon_dp=helper.getView(R.id.lin_coupon_dp);
         helper.setText(R.id.tv_shoper_name, item.getTraffickerName());
        // Both coupon labels are first reset to the no-coupon text and colour, because a recycled
        // row may still show a previous group's coupon state.
        helper.setTextColor(R.id.tv_coupon_money,mContext.getResources().getColor(R.color.text_back));
        helper.setTextColor(R.id.tv_coupon_dp_money,mContext.getResources().getColor(R.color.text_back));
        helper.setText(R.id.tv_coupon_money,"暂无可用优惠券");
        helper.setText(R.id.tv_coupon_dp_money,"暂无可用优惠券");

        if(item.getCouponNumber()>0){
            helper.setTextColor(R.id.tv_coupon_money,mContext.getResources().getColor(R.color.top_red));

            // When coupons exist but the amount is exactly 0, a generic available-coupon prompt
            // replaces ¥ 0. Any other amount is shown with the ¥ prefix.
            if(item.getCouponAmount().doubleValue()==0){
                helper.setText(R.id.tv_coupon_money,"您有可用优惠券");
            }
            else {

            helper.setText(R.id.tv_coupon_money,"¥ "+item.getCouponAmount());
            }
        }

        if(item.getCouponDpNumber()>0){
            helper.setTextColor(R.id.tv_coupon_dp_money,mContext.getResources().getColor(R.color.top_red));
            if(item.getDpCouponAmount().doubleValue()==0){
                helper.setText(R.id.tv_coupon_dp_money,"您有可用优惠券");
            }
            else {
            helper.setText(R.id.tv_coupon_dp_money,"¥ "+item.getDpCouponAmount());

            }
        }
        String realOneMoney = DecimalUtil.subtract(item.getRealPrice(),String.valueOf(item.getCouponAmount()));
        DecimalUtil.subtract(realOneMoney,String.valueOf(item.getDpCouponAmount()));


        helper.setText(R.id.tv_total_money, MySutls.subZeroAndDot(item.getRealPrice()));


        helper.setText(R.id.tv_train_dingjin, "¥"+item.getDownPayment());
        helper.setText(R.id.tv_total_number,"共 "+item.getList().size()+" 件商品");
        helper.setText(R.id.tv_train_money,"¥"+ item.getFreightCharge());
        helper.setText(R.id.tv_end_money,"¥ "+item.getBuyerYingFu());
        helper.setText(R.id.tv_start_money,"¥ "+item.getRealPrice());
        // The nested adapter takes getDetailQty() from the first data entry, not from the bound
        // item, for every group.
        commiteItemAdapter = new CommiteItemAdapter(mContext,getData().get(0).getDetailQty());
        commiteItemAdapter.setNumberChangeLisener(mNumberChangeLisener);

        CommiteItemListView commiteItemListView = helper.getView(R.id.commiteItem_list);
        commiteItemListView.setAdapter(commiteItemAdapter);
        commiteItemAdapter.setDatas(item.getList());
        commiteItemAdapter.notifyDataSetChanged();
        // The coupon rows are clickable only when their matching count is positive, while the
        // pay-type row is registered on every bind.
        if(item.getCouponNumber()>0){
            helper.addOnClickListener(R.id.lin_coupon);
        }
        if(item.getCouponDpNumber()>0){
            helper.addOnClickListener(R.id.lin_coupon_dp);
        }
        helper.addOnClickListener(R.id.ll_pay_type);

    }

    /**
     * Destroys only the nested adapter built by the most recent convert call, and does nothing
     * before any row has been bound.
     */
    public void realse(){
        if(commiteItemAdapter!=null)
        commiteItemAdapter.destory();
    }

    /**
     * Receives the new quantity text and the affected line item from the nested list.
     */
    public interface NumberChangeLisener{
        void changeNumber(String number, NewCommitData.ListBean listBean);
    }

}
