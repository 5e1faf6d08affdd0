/*
 * Binds each NewCommitData order to the same row layout that OderShoperItemAdapter uses. The
 * add-batch button is decided from the bid context and the order's canAddPlan value, and the row
 * shows the order's real price instead of the line price. After the status switch, both settlement
 * buttons are hidden for cnys orders. Button taps reach the host as child clicks identified by
 * view id.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyOderActivity;

import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class OderShoperItemNewAdapter extends BaseQuickAdapter<NewCommitData,BaseViewHolder>{
    private int type;
    CommiteItemAdapter commiteItemAdapter;

    public OderShoperItemNewAdapter(List<NewCommitData> data) {
        super(R.layout.adapter_oders_shoper_item_new, data);
        type = DemoHelper.getInstance().getCoustomType();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCommitData item) {
        // Registered ids are what the host's OnItemChildClickListener receives, together with the
        // row position.
        helper.addOnClickListener(R.id.tv_order_new_delete);
        helper.addOnClickListener(R.id.tv_order_new_cancle);
        helper.addOnClickListener(R.id.tv_order_new_qianshu);
        helper.addOnClickListener(R.id.tv_order_new_add);
        helper.addOnClickListener(R.id.tv_order_show_pici);
        helper.addOnClickListener(R.id.tv_order_new_jiesuan);
        helper.addOnClickListener(R.id.tv_order_new_addpici);
        helper.addOnClickListener(R.id.tv_order_comment);
        helper.addOnClickListener(R.id.tv_order_new_show_jiesuan);
        helper.addOnClickListener(R.id.tv_order_new_paynow);
        helper.setText(R.id.tv_order_new_order_number,"订单编码:"+item.getOrderNo());
       //订单按钮
        helper.setGone(R.id.tv_order_new_delete,false);
        helper.setGone(R.id.tv_order_new_cancle,false);
        helper.setGone(R.id.tv_order_new_qianshu,false);
        helper.setGone(R.id.tv_order_new_add,false);
        helper.setGone(R.id.tv_order_new_addpici,false);
        helper.setGone(R.id.tv_order_show_pici,false);
        helper.setGone(R.id.tv_order_new_jiesuan,false);
        helper.setGone(R.id.tv_order_comment,false);
        helper.setGone(R.id.tv_order_new_show_jiesuan,false);
        helper.setGone(R.id.tv_order_new_paynow,false);
        helper.setText(R.id.tv_order_new_state,item.getOrderStatusCN());
        // A null status makes the String switch throw NullPointerException. An unknown status
        // matches no case and keeps every button hidden.
        String state = item.getOrderStatus();
        /**
         * 草稿 draft_status
         * 待付款 wait_paid
         * 取消 canceled
         *
         * 配送中 in_transport
         * 待对账 wait_balance
         *
         * 待退款 wait_refund
         * 完成 completed
         *
         */
        switch (state){
            case "draft_status":
                //取消 签署
                helper.setGone(R.id.tv_order_new_cancle,true);
                helper.setGone(R.id.tv_order_new_qianshu,true);
                break;
            case "wait_paid":
                helper.setGone(R.id.tv_order_new_cancle,false);
                helper.setGone(R.id.tv_order_new_paynow,true);
                break;
            case "in_transport":
                // MyOderActivity.type is a static value read directly. For "bid", the add-batch
                // button is hidden when getBidPriceType() is "到货价" and shown otherwise. Any other
                // type shows it. Each equals call throws if the value it is called on is null.
                if (MyOderActivity.type.equals("bid")){
                    if (item.getBidPriceType().equals("到货价")){
                        helper.setGone(R.id.tv_order_new_addpici,false);
                    }else {
                        helper.setGone(R.id.tv_order_new_addpici,true);
                    }
                }else {
                    helper.setGone(R.id.tv_order_new_addpici,true);
                }
                // This runs after the bid check and sets the same button again, so its final
                // visibility follows canAddPlan: shown for "buyer" and hidden for any other value.
                // A null canAddPlan throws.
                if (item.getCanAddPlan().equals("buyer")){
                    helper.setGone(R.id.tv_order_new_addpici,true);
                }else {
                    helper.setGone(R.id.tv_order_new_addpici,false);
                }

                helper.setGone(R.id.tv_order_show_pici,true);
                break;
            case "wait_balance":
                helper.setGone(R.id.tv_order_new_jiesuan,true);
                break;
            case "completed":
                // The comment button shows only for orders not yet evaluated, and the settlement
                // view is offered for every completed order before the cnys check below.
                helper.setGone(R.id.tv_order_comment,!item.isEvaluation());
                helper.setGone(R.id.tv_order_new_show_jiesuan,true);
                break;
            case "canceled":
                helper.setGone(R.id.tv_order_new_delete,true);
                break;
            case "wait_refund":
                break;
        }

        // This runs after the switch, so it overrides it: a cnys order never shows either
        // settlement button, even when completed or awaiting balance.
        if (item.isCnys()){
            helper.setGone(R.id.tv_order_new_show_jiesuan,false);
            helper.setGone(R.id.tv_order_new_jiesuan,false);
        }
        // Only the first line item is summarised, even when an order has several.
        if (item.getList()!=null && item.getList().size()>0) {
            helper.setVisible(R.id.lin_oder_infor,true);
            NewCommitData.ListBean listBean = item.getList().get(0);
            helper.setText(R.id.tv_order_new_number,"X"+listBean.getQty());
            if (listBean.getRemark() != null) {
                Map<String, String> remark = listBean.getRemark();
                // Builds "key : value" pairs joined by commas in the map's iteration order, then
                // drops the trailing comma. For example, {a=1, b=2} gives "a : 1,b : 2", and an
                // empty map yields an empty but visible text.
                StringBuffer buffer = new StringBuffer();
                for (String key : remark.keySet()) {
                    String value = remark.get(key);
                    buffer.append(key + " : " + value + ",");
                }
                String replarceStr = buffer.toString();
                if (replarceStr.length()>0){
                    replarceStr =replarceStr.substring(0,replarceStr.length()-1);
                }
                helper.setText(R.id.tv_order_new_des,replarceStr);
                helper.setGone(R.id.tv_order_new_des,true);
            }else{
                helper.setGone(R.id.tv_order_new_des,false);
            }
            helper.setText(R.id.tv_order_new_title,listBean.getProductName());
            // The price comes from the order's real price, not from the line item's price.
            helper.setText(R.id.tv_order_new_price,"¥"+item.getRealPrice());

            helper.setText(R.id.tv_order_new_address,"收货地址："+listBean.getAddressPre());
            GlidUtils.loadImageNormal(mContext,
                    "https://www.shop.example:9999/view/" + listBean.getLogo(),
                    (ImageView)helper.getView(R.id.iv_order_new_logo),R.drawable.icon_oil);

        }


    }

    /**
     * Calls destory on commiteItemAdapter only when one has been set.
     */
    public void realse(){
        if (commiteItemAdapter!=null) {
            commiteItemAdapter.destory();
        }
    }
}
