/*
 * Tests the cart tab of the main screen for a signed-in buyer. openCart waits until a cart row
 * shows its check icon, and each test then taps the check, quantity and order controls and reads
 * the result both on screen and in the test server's store or last request body. The cart starts
 * with one diesel item, quantity 20 at 6900 per tonne. One test lowers the stored quantity to 5
 * before opening the cart, so the server refuses the order.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.CommitOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The cart tab lists the server's cart, changes a quantity, removes, and goes to checkout. */
public class CartJobTest extends JobTestBase {

    private View openCart() {
        signIn(BUYER, PASSWORD);
        MainAcitivityController main = start(MainAcitivityController.class, (Bundle) null);
        final View cart = OrderFlow.cartTab(main);
        // The check icon exists only once a cart row is bound, so its presence marks a loaded
        // cart; in an empty cart the lookup returns null.
        await("the cart", () -> cart.findViewById(R.id.iv_check_state) != null);
        return cart;
    }

    @Test
    public void theCheckedItemIsStockCheckedAndGoesToCheckout() {
        final View cart = openCart();
        String shown = texts(cart);
        assertTrue(shown, shown.contains("青岛炼化销售\n0#柴油\n山东省青岛市 | 库存800吨\n¥6900.0元/吨"));
        assertEquals("20", ((TextView) cart.findViewById(R.id.et_number)).getText().toString());

        cart.findViewById(R.id.iv_check_state).performClick();
        idle();
        // Checking the row gives a total of 20 × 6900 = 138000, shown with two decimals.
        assertEquals("￥138000.00", ((TextView) cart.findViewById(R.id.tv_total_money)).getText().toString());
        // Outside manage mode this button places the order, and the server's stock check must pass
        // before checkout starts.
        cart.findViewById(R.id.btn_delete).performClick();
        await("checkout", () -> hasNext(CommitOrder.class));
        assertTrue(server.lastBody("/shopcarAPI/checkQty").contains("\"list\":[{\"productId\":3,\"qty\":\"20\"}]"));
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checkout receives the cart row id and the quantity as strings in the initValues bundle.
        assertEquals("1", next.getBundleExtra("initValues").getString("id"));
        assertEquals("20", next.getBundleExtra("initValues").getString("qty"));
    }

    @Test
    public void aTypedQuantityIsSavedAndRemovedItemsLeaveTheCart() {
        final View cart = openCart();
        ((TextView) cart.findViewById(R.id.et_number)).setText("30");
        await("the new quantity", () -> "30".equals(server.store().find("cart", 1).getString("qty")));

        // Manage mode turns the bottom button into delete, which asks for confirmation in a
        // dialog.
        OrderFlow.click(cart, "管理");
        idle();
        cart.findViewById(R.id.iv_check_state).performClick();
        idle();
        OrderFlow.click(cart, "删除");
        OrderFlow.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await("the emptied cart", () -> cart.findViewById(R.id.iv_check_state) == null
                && "￥0.00".equals(((TextView) cart.findViewById(R.id.tv_total_money)).getText().toString()));
        assertTrue(server.store().all("cart").isEmpty());
    }

    @Test
    public void orderingNeedsAChoiceAndTheServerRefusesTooLittle() {
        // A stored quantity of 5 is below the minimum of 10 tonnes, so the server refuses the
        // check.
        server.store().find("cart", 1).put("qty", "5");
        final View cart = openCart();
        // With nothing checked, the order is refused on the device before any request is sent.
        cart.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择要购买的商品", toastText());

        cart.findViewById(R.id.iv_check_state).performClick();
        idle();
        cart.findViewById(R.id.btn_delete).performClick();
        // Waits until a check request has been sent and its refusal toast shown; after that, no
        // checkout may have started.
        await("the refusal", () -> server.lastBody("/shopcarAPI/checkQty") != null && toastText().startsWith("0#柴油"));
        assertEquals("0#柴油：最小起订量为10吨", toastText());
        assertTrue(!hasNext(CommitOrder.class));
    }

    @Test
    public void theMinusButtonLowersTheSavedQuantity() {
        final View cart = openCart();
        // Each tap lowers the shown quantity by one, from 20 to 19 and then to 18.
        cart.findViewById(R.id.tv_jian).performClick();
        // each change is posted on its own thread: let the first land before the second is sent
        await("the first saved quantity", () -> "19".equals(server.store().find("cart", 1).getString("qty")));
        cart.findViewById(R.id.tv_jian).performClick();
        assertEquals("18", ((TextView) cart.findViewById(R.id.et_number)).getText().toString());
        await("the lowered quantity", () -> "18".equals(server.store().find("cart", 1).getString("qty")));
    }

    /**
     * peekNextStartedActivity looks at the next intent without removing it, so a later
     * getNextStartedActivity still returns it.
     */
    private static boolean hasNext(Class<?> screen) {
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }
}
