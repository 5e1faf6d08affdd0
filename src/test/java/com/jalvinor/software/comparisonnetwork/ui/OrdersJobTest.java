/*
 * Robolectric tests of the orders screens against the in-memory server. Each test sets an order's
 * state in the store, opens the tab or detail that shows such orders, taps an action and checks
 * the state written back. ordersTab opens the orders screen at a tab the way the mine page does
 * and waits for that tab to load. order2 changes order 2 in place and returns that row, which the
 * assertions read again later.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MyPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyOderActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.OrderDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The orders by state with their actions, and the order detail. */
public class OrdersJobTest extends JobTestBase {

    /** Opens the orders as the mine page does (the tab index as "page") and answers that tab's view. */
    private View ordersTab(int page) {
        // Signs in only when no token is held yet, so a test that opens two tabs signs in once.
        if (com.jalvinor.software.comparisonnetwork.constant.Constants.token.isEmpty()) {
            signIn(BUYER, PASSWORD);
        }
        // Empties the queue of started activities so the later signing-page check sees only
        // screens started from the tab.
        OrderFlow.forgetStartedScreens();
        Bundle values = new Bundle();
        values.putInt("page", page);
        MyOderActivity orders = start(MyOderActivity.class, values);
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // The pager's adapter gives the fragment for this page.
        Fragment tab = ((MyPagerAdapter) pager.getAdapter()).getItem(page);
        final View view = tab.getView();
        // A tab counts as loaded when an order row exists, or when the loading tip shows text for
        // an empty tab.
        await("the orders", () -> view.findViewById(R.id.tv_order_new_order_number) != null
                || texts(view.findViewById(R.id.loadingtip)).length() > 0);
        return view;
    }

    private JSONObject order2(String state) {
        JSONObject order = server.store().find("orders", 2);
        order.put("orderStatus", state);
        return order;
    }

    @Test
    public void aDraftOrderIsSignedOrCanceledFromItsTab() {
        // Order 2 is set to draft before the tab opens, so it appears under tab 1.
        JSONObject order = order2("draft_status");
        final View tab = ordersTab(1);
        String shown = texts(tab);
        assertTrue(shown, shown.contains("订单编码:" + order.getString("orderNo")) && shown.contains("签署合同\n"));

        OrderFlow.click(tab, "签署合同");
        // peek waits without consuming the intent, and get then takes it.
        await("the signing page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent signing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The signing page's address ends with the id of order 2.
        assertTrue(signing.getBundleExtra("initValues").getString("webUrl").endsWith("/sign/confirm?ids=2"));

        OrderFlow.click(tab, "取消订单");
        // The order row vanishes once the canceled order leaves the tab.
        await("the cancel", () -> tab.findViewById(R.id.tv_order_new_order_number) == null);
        assertEquals("canceled", order.getString("orderStatus"));
    }

    @Test
    public void aBalanceWaitsForTheSellerAndACanceledOrderIsDeleted() {
        JSONObject order = order2("wait_balance");
        // With cnys false, the buyer's settlement is refused with a wait-for-the-seller message.
        order.put("cnys", false);
        OrderFlow.click(ordersTab(4), "结算");
        await("the answer", () -> "请等待卖家发起结算".equals(toastText()));

        // Changing the same row to canceled makes it show under tab 6.
        order.put("orderStatus", "canceled");
        View canceled = ordersTab(6);
        OrderFlow.click(canceled, "删除订单");
        // Deleting first asks for confirmation in a dialog.
        OrderFlow.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The order row must be gone from the store.
        await("the delete", () -> server.store().find("orders", 2) == null);
    }

    @Test
    public void theDetailConfirmsReceiptAndCancelsWithAReason() {
        JSONObject order = order2("in_transport");
        order.put("orderStatusCN", "待收货");
        signIn(BUYER, PASSWORD);
        Bundle values = new Bundle();
        values.putInt("id", 2);
        final OrderDetail detail = start(OrderDetail.class, values);
        // The confirm-receipt button shows once the detail has loaded the in-transport order.
        await("the detail", () -> detail.findViewById(R.id.tv_sure_recive).getVisibility() == View.VISIBLE);
        assertEquals("订单号：" + order.getString("orderNo"), ((TextView) detail.findViewById(R.id.tv_order_nubmer)).getText().toString());
        detail.findViewById(R.id.tv_sure_recive).performClick();
        OrderFlow.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await("the receipt", detail::isFinishing);
        // Confirming receipt closes the detail and moves the order to wait_balance.
        assertEquals("wait_balance", order.getString("orderStatus"));

        JSONObject unpaid = server.store().find("orders", 1);
        unpaid.put("orderStatus", "wait_paid");
        unpaid.put("orderStatusCN", "待支付");
        // The same extras are reused with the id changed to order 1.
        values.putInt("id", 1);
        final OrderDetail second = start(OrderDetail.class, values);
        await("the detail", () -> second.findViewById(R.id.tv_cancle_order).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.tv_cancle_order).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.tv_submit).performClick();
        // The refusal toast is already there straight after the tap, so no await is needed.
        assertEquals("请填写取消订单原因！", toastText());
        ((TextView) sheet.findViewById(R.id.et_reason)).setText("计划有变");
        sheet.findViewById(R.id.tv_submit).performClick();
        await("the cancel", second::isFinishing);
        assertEquals("canceled", unpaid.getString("orderStatus"));
        // The reason typed in the sheet is stored on the order.
        assertEquals("计划有变", unpaid.getString("cancelReason"));
    }
}
