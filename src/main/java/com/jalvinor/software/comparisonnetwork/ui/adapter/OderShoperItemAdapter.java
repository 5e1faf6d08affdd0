/*
 * Binds each NewCommitData order to an adapter_oders_shoper_item_new row in a BaseQuickAdapter
 * list. The row shows the order number and status text, the action buttons that match the status,
 * and a summary of the order's first line item. Button taps are registered as child clicks, so the
 * host's child-click listener receives them with the row position and the view id. The
 * adapter-wide evaluation flag is set through setEvaluation.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class OderShoperItemAdapter extends BaseQuickAdapter<NewCommitData,BaseViewHolder>{
    private int type;
    CommiteItemAdapter commiteItemAdapter;
    public OderShoperItemAdapter(List<NewCommitData> data) {
        super(R.layout.adapter_oders_shoper_item_new, data);
        type = DemoHelper.getInstance().getCoustomType();
    }
    /**
     * This adapter-wide flag is separate from each order's own isEvaluation(). It picks the
     * comment button's label and decides whether the address row stays shown.
     */
    boolean evaluation;

    public boolean isEvaluation() {
        return evaluation;
    }

    public void setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCommitData item) {
        // Registering these ids lets the host tell the buttons apart by view id in its
        // OnItemChildClickListener.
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
        // A switch on a String throws NullPointerException when the status is null, so every order
        // must carry a status. An unknown value matches no case and leaves all buttons hidden.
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
                helper.setGone(R.id.tv_order_new_addpici,true);
                helper.setGone(R.id.tv_order_show_pici,true);
                break;
            case "wait_balance":
                helper.setGone(R.id.tv_order_new_jiesuan,true);
                break;
            case "completed":
                // The comment button shows only for orders not yet evaluated.
                helper.setGone(R.id.tv_order_comment,!item.isEvaluation());
                // Completed orders offer the settlement view, except cnys ones (as in
                // OderShoperItemNewAdapter).
                helper.setGone(R.id.tv_order_new_show_jiesuan,!item.isCnys());
                break;
            case "canceled":
                helper.setGone(R.id.tv_order_new_delete,true);
                break;
            case "wait_refund":
                break;
        }

        // Only the first line item is summarised, even when an order has several.
        if (item.getList()!=null && item.getList().size()>0) {
            helper.setVisible(R.id.lin_oder_infor,true);
            NewCommitData.ListBean listBean = item.getList().get(0);
            helper.setText(R.id.tv_order_new_number,"X"+listBean.getQty());
            if (listBean.getRemark() != null) {
                Map<String, String> remark = listBean.getRemark();
                // Joins the remark map as "key : value" pairs separated by commas, in the map's
                // iteration order, then drops the trailing comma. For example, {a=1, b=2} gives "a
                // : 1,b : 2", and an empty map gives an empty but visible text.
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
            helper.setText(R.id.tv_order_new_price,"¥"+ MySutls.subZeroAndDot(listBean.getPrice()));
            helper.setText(R.id.tv_order_new_address,"收货地址："+listBean.getAddressPre());

            // The logo path is appended to the shop's view URL, and icon_oil is the drawable
            // passed along with the image view.
            GlidUtils.loadImageNormal(mContext,
                    "https://www.shop.example:9999/view/" + listBean.getLogo(),
                    (ImageView)helper.getView(R.id.iv_order_new_logo),R.drawable.icon_oil);

            helper.setGone(R.id.tv_order_new_address,true);
            // When the order has items, both branches show the comment button regardless of
            // status. The adapter flag chooses between the view-comments label and the comment
            // label, and the not-evaluated branch also hides the address.
            if (isEvaluation()){
                helper.setGone(R.id.tv_order_comment,true);
                helper.setText(R.id.tv_order_comment,"查看评论");
            }else {
                helper.setGone(R.id.tv_order_comment,true);
                helper.setGone(R.id.tv_order_new_address,false);
                helper.setText(R.id.tv_order_comment,"评论");
            }
        }


    }

    /**
     * Releases commiteItemAdapter through its destory method when one has been set.
     */
    public void realse(){
        if (commiteItemAdapter!=null) {
            commiteItemAdapter.destory();
        }
    }
}
