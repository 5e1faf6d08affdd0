/*
 * Robolectric tests of the main screen against the in-memory server: the home product list and its
 * add-to-cart button, the cart badge, the version dialog shown at start, tab switching, a pushed
 * message and the double back press. addToCart picks a row by the product's minimum order quantity
 * and lays the list out so that row has a view holder. cartCount reads the server's cart rows, so
 * each add is checked both on screen and in the store.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BijiaNewItem;
import com.jalvinor.software.comparisonnetwork.ui.fragments.NewPriceFragmentThree;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main screen (tabs, cart badge, version check, back, push) and the home page. */
public class MainScreenJobTest extends JobTestBase {

    private MainAcitivityController openMain() {
        return start(MainAcitivityController.class, (android.os.Bundle) null);
    }

    /** Taps add-to-cart on the first home row whose product sells by one unit (or not). */
    private void addToCart(MainAcitivityController main, boolean byOne) {
        RecyclerView list = productList(main);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int position = -1;
        // Walks from the last row to the first and overwrites position on each match, so it ends
        // on the lowest matching index. For example, with minimum quantities 5, 1, 1, nothing in
        // the cart and byOne true, i = 2 then i = 1 match and position ends as 1. With no match it
        // stays -1.
        for (int i = rows.size() - 1; i >= 0; i--) {
            int id = ((BijiaNewItem) rows.get(i)).getId();
            // Products already in the server's cart are skipped, so an accepted add creates a new
            // cart row.
            boolean inCart = server.store().findBy("cart", "productId", String.valueOf(id)) != null;
            // A minimum of 1 or less counts as selling by one. byOne false picks a product whose
            // minimum is above 1, which the refusal test expects the server to turn down.
            if ((((BijiaNewItem) rows.get(i)).getMinBuyQty() <= 1) == byOne && !inCart) {
                position = i;
            }
        }
        // Measures and lays the list out 8000 pixels tall so rows far down get bound view holders.
        // An unbound row would give null on the next line.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_add_car).performClick();
    }

    private static RecyclerView productList(MainAcitivityController main) {
        return main.findViewById(R.id.rc_product);
    }

    /**
     * Counts the server's cart rows, not the badge.
     */
    private int cartCount() {
        return server.store().all("cart").size();
    }

    @Test
    public void homeListsTheServersProductsNearTheDefaultAddressAndAddsToTheCart() {
        signIn(BUYER, PASSWORD);
        MainAcitivityController main = openMain();
        await("the home products", () -> productList(main).getAdapter().getItemCount() > 0);
        TextView badge = main.findViewById(R.id.tv_good_number);
        int before = cartCount();
        // The badge must show the server's count before anything is added.
        await("the cart badge", () -> String.valueOf(before).equals(badge.getText().toString()));

        addToCart(main, true);
        // One add moves both badge and store from before to before + 1.
        await("the badge to follow", () -> String.valueOf(before + 1).equals(badge.getText().toString()));
        assertEquals("已加入购物车！", toastText());
        assertEquals(before + 1, cartCount());
    }

    @Test
    public void aRefusedAddShowsTheServersMessage() {
        signIn(BUYER, PASSWORD);
        MainAcitivityController main = openMain();
        await("the home products", () -> productList(main).getAdapter().getItemCount() > 0);
        int before = cartCount();
        addToCart(main, false);
        await("the refusal", () -> toastText() != null && toastText().startsWith("最小起订量"));
        // The refused add leaves the store's cart as it was.
        assertEquals(before, cartCount());
    }

    @Test
    public void theTabsSwitchFragmentsAndTheVersionCheckOffersTheNewVersion() {
        // Runs without signing in. The version dialog opens on start.
        MainAcitivityController main = openMain();
        // version 1 runs here; the stand-in's newest is 2
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info);
        assertTrue(info.getText().toString().contains("新增拼团"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no_tip).performClick();
        // getBoolean defaults to true here, so false proves the no-tip tap stored the setting.
        assertFalse(SPUtils.getInstance().getBoolean("update", true));

        ((ViewGroup) main.findViewById(R.id.CommonTab)).getChildAt(1).performClick();
        // Lets the fragment transaction from the tab tap run.
        idle();
        boolean pricesShown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // ORs over every fragment, so any visible price fragment passes.
            pricesShown |= fragment instanceof NewPriceFragmentThree && fragment.isVisible();
        }
        assertTrue(pricesShown);
    }

    @Test
    public void backTwiceLeavesAndAPushMessageIsShown() {
        signIn(BUYER, PASSWORD);
        MainAcitivityController main = openMain();
        // the start's own answers come first, so that no later toast covers the message
        await("the home products", () -> productList(main).getAdapter().getItemCount() > 0);
        // The push arrives as a local broadcast with this action and a message extra, and the
        // screen shows the message as a toast.
        Intent push = new Intent("com.jalvinor.bijiawang.MESSAGE_RECEIVED_ACTION").putExtra("message", "到货通知");
        LocalBroadcastManager.getInstance(main).sendBroadcast(push);
        await("the message", () -> String.valueOf(toastText()).contains("到货通知"));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press keeps the screen open. The second, straight after, finishes it.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
