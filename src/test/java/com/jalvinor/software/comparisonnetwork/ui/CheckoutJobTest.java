/*
 * Drives the checkout screen against the test server. checkout() signs in and opens the screen
 * with a cart item id and a quantity. It then waits until both the priced preview and the product
 * details have arrived, so the tests can click through the dialogs straight away. The tests check
 * the shown total and the server's stored orders, coupons and cart rows. One also checks the
 * intent the screen starts for signing. money(), details() and dialog() read the shown total, the
 * private detail field and the newest dialog's view.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.CommitOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Checkout prices the cart item on the server, applies a coupon, places the order and signs it. */
public class CheckoutJobTest extends JobTestBase {

    /** Opens checkout as the cart does: the cart item id and its quantity. */
    private CommitOrder checkout(String qty) {
        signIn(BUYER, PASSWORD);
        OrderFlow.forgetStartedScreens();
        final CommitOrder order = start(CommitOrder.class, values(qty));
        // Both waits also end when the screen finishes, as it does when the server refuses the
        // quantity, so a refused checkout returns at once instead of waiting out the timeout.
        await("the preview", () -> order.isFinishing() || money(order).length() > 0);
        // The pay dialog builds its rows from the product details, a request of its own.
        await("the product details", () -> order.isFinishing() || details(order) != null);
        return order;
    }

    /**
     * Reads the private product-details field by reflection. It stays null until that separate
     * request answers, which is what checkout() waits for.
     */
    private static Object details(CommitOrder order) throws Exception {
        java.lang.reflect.Field field = CommitOrder.class.getDeclaredField("newGoodDetail");
        field.setAccessible(true);
        return field.get(order);
    }

    /**
     * The total as formatted on screen, currency sign included, e.g. "¥ 138000.00" for 20 units.
     */
    private static String money(Activity order) {
        return ((TextView) order.findViewById(R.id.tv_all_money)).getText().toString();
    }

    /**
     * Runs the looper first so that a dialog opened by the last click exists, then returns the
     * decor view of the most recently shown dialog, whichever one that is.
     */
    private static View dialog() {
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theOrderIsPricedWithACouponPlacedAndSentToSigning() {
        final CommitOrder order = checkout("20");
        String shown = texts(order.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张伟\n13800000001\n上海市浦东新区张江路100号\n青岛炼化销售\n0#柴油"));
        // 20 units at 6900.00 each give 138000.00; the coupon chosen below takes off 300.00,
        // giving 137700.00.
        assertEquals("¥ 138000.00", money(order));
        await("the coupons", () -> texts(order.findViewById(R.id.lin_coupon)).contains("您有可用优惠券"));

        // Opens the coupon dialog, picks its first row and confirms. The screen then asks for a
        // new preview, whose request body must carry coupon id 1.
        order.findViewById(R.id.lin_coupon).performClick();
        ((android.view.ViewGroup) dialog().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        OrderFlow.click(dialog(), "确定");
        await("the coupon applied", () -> money(order).equals("¥ 137700.00"));
        assertTrue(server.lastBody("/indentAPI/preview").contains("\"myCouponId\":\"1\""));

        // The order of steps matters: a pay type must be chosen and the agreement ticked before
        // submit opens the confirmation. The screen finishing marks that the signing page was
        // started.
        order.findViewById(R.id.ll_pay_type).performClick();
        OrderFlow.click(dialog(), "确定");
        order.findViewById(R.id.box_agree).performClick();
        order.findViewById(R.id.tv_submit).performClick();
        OrderFlow.click(dialog(), "确认");
        await("the signing page", order::isFinishing);

        List<JSONObject> orders = server.store().all("orders");
        // The newest stored order is the last in the list, so this is the one the checkout just
        // placed.
        JSONObject placed = orders.get(orders.size() - 1);
        assertEquals("137700.00", placed.getString("buyerYingFu"));
        // what the orders' pay button looks for before it opens the wallet payment
        assertTrue(placed.getString("payMethod").contains("indent_pay_type_wallet"));
        assertEquals("used", server.store().find("myCoupons", 1).getString("status"));
        // peekNextStartedActivity leaves the intent queued. Its initValues bundle names a common
        // web page whose address ends in the sign-confirm path with the placed order's id.
        Intent signing = shadowOf(order).peekNextStartedActivity();
        assertEquals("common", signing.getBundleExtra("initValues").getString("type"));
        assertTrue(signing.getBundleExtra("initValues").getString("webUrl").endsWith("/sign/confirm?ids=" + placed.getString("id")));
        assertEquals("signing", placed.getString("signStatus"));
    }

    @Test
    public void aQuotaPaymentShowsTheFundersTerms() {
        // Changes the stored product before checkout opens, so the answers the screen fetches
        // already carry the quota flag and the funder id.
        JSONObject product = server.store().find("products", 3);
        product.put("isQuotaPartialPay", true);
        product.put("capitalUserId", "8");
        // What the mine page stores of the account (MyFragmentNew through UserUtils.saveUserInfor).
        com.blankj.utilcode.util.SPUtils.getInstance().put("businessType", "mao_yi_shang");
        final CommitOrder order = checkout("20");
        order.findViewById(R.id.ll_pay_type).performClick();
        View pay = dialog();
        // Choosing the quota row makes the dialog fetch the funder's terms. The wait ends once the
        // remaining-quota text is filled.
        pay.findViewById(R.id.ll_isQuotaPartialPay).performClick();
        await("the quota", () -> ((TextView) pay.findViewById(R.id.tv_price4)).getText().length() > 0);
        assertEquals("订金比例：20%", ((TextView) pay.findViewById(R.id.tv_depositPercentage4)).getText().toString());
        assertEquals("剩余额度：400000.00", ((TextView) pay.findViewById(R.id.tv_price4)).getText().toString());
        OrderFlow.click(pay, "确定");
        // Confirming the quota pay type prices the order again with quota_partial_payment. With
        // that pay type the coupon row is hidden.
        await("the quota preview", () -> server.lastBody("/indentAPI/preview").contains("quota_partial_payment"));
        assertEquals(View.GONE, order.findViewById(R.id.lin_coupon).getVisibility());
    }

    @Test
    public void submittingNeedsAPayTypeAndTheServerSetsTheQuantityRules() {
        final CommitOrder order = checkout("5");
        // Below the minimum: the quantity the server names is taken and priced again.
        await("the raised quantity", () -> money(order).equals("¥ 69000.00"));
        assertEquals("10", server.store().find("cart", 1).getString("qty"));
        order.findViewById(R.id.box_agree).performClick();
        order.findViewById(R.id.tv_submit).performClick();
        // No pay type was chosen, so submit stops at a toast.
        assertEquals("请选择支付方式", toastText());

        // 900 units exceed the stock. The preview is refused, the server's message is toasted and
        // the screen finishes.
        final CommitOrder tooMuch = start(CommitOrder.class, values("900"));
        await("the refusal", tooMuch::isFinishing);
        assertTrue(toastText(), toastText().startsWith("库存不足"));
    }

    @Test
    public void anUntickedAgreementPlacesNoOrder() {
        final CommitOrder order = checkout("20");
        // Counts the orders first, so the check holds whatever orders the store already had.
        int before = server.store().all("orders").size();
        order.findViewById(R.id.ll_pay_type).performClick();
        OrderFlow.click(dialog(), "确定");
        order.findViewById(R.id.tv_submit).performClick();
        // With the agreement left unticked, submit offers no confirmation and places nothing. The
        // latest dialog is still the pay dialog, which has no such button.
        assertNull("the confirmation was offered", OrderFlow.find(dialog(), "确认"));
        assertEquals(before, server.store().all("orders").size());
    }

    /**
     * The extras checkout reads: cart item id "1" and the quantity as text.
     */
    private static Bundle values(String qty) {
        Bundle values = new Bundle();
        values.putString("id", "1");
        values.putString("qty", qty);
        return values;
    }
}
