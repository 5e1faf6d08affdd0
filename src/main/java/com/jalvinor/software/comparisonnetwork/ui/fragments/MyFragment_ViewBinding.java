/*
 * Binds MyFragment's view fields to the views in its inflated layout, wires one click handler, and
 * undoes both in unbind. The constructor looks up each id in source, assigns the result to the
 * matching field on target, and registers a click listener on the llDuigongzhanghu row that calls
 * target.onViewClicked. unbind may run only once, after the view is no longer in use. It clears
 * every field and the listener, so the fragment and the view stop holding references to each
 * other.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private MyFragment target;

    /**
     * Held apart from target's field so unbind can still remove the click listener after target
     * itself has been cleared.
     */
    private View llDuigongzhanghuView;

    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws an exception naming the quoted field when the id
        // is missing from source or the view is not of the given class. A layout change therefore
        // fails at bind time instead of leaving a null to be hit later.
        target.ivMyIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_icon, "field 'ivMyIcon'", ImageView.class);
        target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
        target.tvMyStage = Utils.findRequiredViewAsType(source, R.id.tv_my_stage, "field 'tvMyStage'", TextView.class);
        target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
        target.tvMySure = Utils.findRequiredViewAsType(source, R.id.tv_my_sure, "field 'tvMySure'", TextView.class);
        target.linMyOrders = Utils.findRequiredViewAsType(source, R.id.lin_my_orders, "field 'linMyOrders'", LinearLayout.class);
        target.linMyBiaozhu = Utils.findRequiredViewAsType(source, R.id.lin_my_biaozhu, "field 'linMyBiaozhu'", LinearLayout.class);
        target.linMyAddress = Utils.findRequiredViewAsType(source, R.id.lin_my_address, "field 'linMyAddress'", LinearLayout.class);
        target.linMyCollect = Utils.findRequiredViewAsType(source, R.id.lin_my_collect, "field 'linMyCollect'", LinearLayout.class);
        target.linMyFoots = Utils.findRequiredViewAsType(source, R.id.lin_my_foots, "field 'linMyFoots'", LinearLayout.class);
        target.linMyYuanbd = Utils.findRequiredViewAsType(source, R.id.lin_my_yuanbd, "field 'linMyYuanbd'", LinearLayout.class);
        target.linMyCustomservice = Utils.findRequiredViewAsType(source, R.id.lin_my_customservice, "field 'linMyCustomservice'", LinearLayout.class);
        target.linMyFeedback = Utils.findRequiredViewAsType(source, R.id.lin_my_feedback, "field 'linMyFeedback'", LinearLayout.class);
        target.linMyWallet = Utils.findRequiredViewAsType(source, R.id.lin_my_wallet, "field 'linMyWallet'", LinearLayout.class);
        target.linMySetting = Utils.findRequiredViewAsType(source, R.id.lin_my_setting, "field 'linMySetting'", LinearLayout.class);
        // Field and id names differ from here on, e.g. linType to lin_order_type and linPingDan to
        // lin_my_ping. Renaming either side means updating this mapping and the matching line in
        // unbind.
        target.linType = Utils.findRequiredViewAsType(source, R.id.lin_order_type, "field 'linType'", LinearLayout.class);
        target.linType1 = Utils.findRequiredViewAsType(source, R.id.lin_order_type1, "field 'linType1'", LinearLayout.class);
        target.linType2 = Utils.findRequiredViewAsType(source, R.id.lin_order_type2, "field 'linType2'", LinearLayout.class);
        target.linType3 = Utils.findRequiredViewAsType(source, R.id.lin_order_type3, "field 'linType3'", LinearLayout.class);
        target.linType4 = Utils.findRequiredViewAsType(source, R.id.lin_order_type4, "field 'linType4'", LinearLayout.class);
        target.linInfor = Utils.findRequiredViewAsType(source, R.id.lin_infor, "field 'linInfor'", LinearLayout.class);
        target.linPingDan = Utils.findRequiredViewAsType(source, R.id.lin_my_ping, "field 'linPingDan'", LinearLayout.class);
        target.linSubAccount = Utils.findRequiredViewAsType(source, R.id.lin_sub_account, "field 'linSubAccount'", LinearLayout.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvOrderOne = Utils.findRequiredViewAsType(source, R.id.tv_order_one, "field 'tvOrderOne'", TextView.class);
        target.tvOrderTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_two, "field 'tvOrderTwo'", TextView.class);
        target.tvOrderThree = Utils.findRequiredViewAsType(source, R.id.tv_order_three, "field 'tvOrderThree'", TextView.class);
        target.tvOrderFour = Utils.findRequiredViewAsType(source, R.id.tv_order_four, "field 'tvOrderFour'", TextView.class);
        target.tvOrderFive = Utils.findRequiredViewAsType(source, R.id.tv_order_five, "field 'tvOrderFive'", TextView.class);
        View view;
        // Looked up once as a plain View so the same reference can be cast into the field, kept
        // for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.ll_duigongzhanghu, "field 'llDuigongzhanghu' and method 'onViewClicked'");
        target.llDuigongzhanghu = Utils.castView(view, R.id.ll_duigongzhanghu, "field 'llDuigongzhanghu'", LinearLayout.class);
        llDuigongzhanghuView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked runs once for a
        // quick burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so a second unbind finds
        // null and throws instead of clearing twice.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the fragment from holding views after its view is destroyed.
        // Any code that reads these fields after unbind gets null.
        target.ivMyIcon = null;
        target.tvMyName = null;
        target.tvMyStage = null;
        target.tvSupport = null;
        target.tvMySure = null;
        target.linMyOrders = null;
        target.linMyBiaozhu = null;
        target.linMyAddress = null;
        target.linMyCollect = null;
        target.linMyFoots = null;
        target.linMyYuanbd = null;
        target.linMyCustomservice = null;
        target.linMyFeedback = null;
        target.linMyWallet = null;
        target.linMySetting = null;
        target.linType = null;
        target.linType1 = null;
        target.linType2 = null;
        target.linType3 = null;
        target.linType4 = null;
        target.linInfor = null;
        target.linPingDan = null;
        target.linSubAccount = null;
        target.tvSub = null;
        target.ivMessage = null;
        target.tvMessage = null;
        target.tvOrderOne = null;
        target.tvOrderTwo = null;
        target.tvOrderThree = null;
        target.tvOrderFour = null;
        target.tvOrderFive = null;
        target.llDuigongzhanghu = null;

        // Removing the listener breaks the path from the view back to target through the anonymous
        // listener.
        llDuigongzhanghuView.setOnClickListener(null);
        llDuigongzhanghuView = null;
    }
}
