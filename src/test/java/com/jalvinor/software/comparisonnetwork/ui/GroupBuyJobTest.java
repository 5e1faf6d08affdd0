/*
 * Robolectric tests for the group-buy list, its two detail screens, collecting a group buy and
 * buying one into the cart on the way to checkout. Data comes from the test server. collected
 * looks up a product and customer pair in the store's productCollections, and toast reads the
 * latest toast's text whether it is plain or drawn in a custom view. The list screen needs the
 * suojia bundle, built from an address and its position.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.CommitOrder;
import com.jalvinor.software.comparisonnetwork.ui.activity.PinDanSuojiaActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.PingTuanDetail2Activity;
import com.jalvinor.software.comparisonnetwork.ui.activity.PingTuanDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The group-buy list, its detail, collecting it and buying it (into the cart, on to checkout). */
public class GroupBuyJobTest extends JobTestBase {

    /** The "suojia" bundle the home screen passes: the chosen address and its position. */
    private static Bundle suojia() {
        // The params are filled in place on the manager, which is then sent as a JSON string under
        // the "suojia" key.
        SuoJiaManager manager = new SuoJiaManager();
        manager.getParams().setAddress("上海市浦东新区张江路100号");
        manager.getParams().setLatitude(31.2);
        manager.getParams().setLongitude(121.6);
        manager.getParams().setProvince("上海市");
        manager.getParams().setCity("上海市");
        Bundle bundle = new Bundle();
        bundle.putString("suojia", JSON.toJSONString(manager));
        return bundle;
    }

    @Test
    public void groupBuyListOpensTheDetailWhichCollectsAndBuys() {
        signIn(BUYER, PASSWORD);
        PinDanSuojiaActivity list = start(PinDanSuojiaActivity.class, suojia());
        RecyclerView rows = list.findViewById(R.id.rc_product);
        // The first wait only shows that rows have arrived. idle lets any further loading finish
        // before the count of exactly 1 is checked.
        await("the group buys", () -> rows.getAdapter().getItemCount() > 0);
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("宁波港油品"));
        // The first row's 立即拼单 button opens the detail. That is the second detail screen, not the
        // tabbed one.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_now_pingdan).performClick();

        Activity detail = startNext(list);
        assertTrue(detail instanceof PingTuanDetail2Activity);
        TextView price = detail.findViewById(R.id.tv_pingdan_price);
        await("the detail", () -> price.getText().length() > 0);
        // Price and name come from group buy 8, whose price is 7050 a tonne.
        assertEquals("¥7050元/吨", price.getText().toString());
        assertEquals("92#", ((TextView) detail.findViewById(R.id.tv_detail_name)).getText().toString());

        detail.findViewById(R.id.iv_detail_collect).performClick();
        // Collecting adds a row for product 8 and customer 1, the signed-in buyer.
        await("the collection", () -> collected(8));

        // Each call takes one recorded screen, so the empty loop drains them all. The next screen
        // found is then the one the buy opens.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // screens opened before (the sign-in's own) are not the one looked for
        }
        ((TextView) detail.findViewById(R.id.et_number)).setText("5");
        detail.findViewById(R.id.tv_buy_now).performClick();
        // peek only looks at the next screen, so the get below still returns the same intent.
        await("the order screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommitOrder.class.getName(), next.getComponent().getClassName());
        Bundle order = next.getBundleExtra("initValues");
        assertEquals("5", order.getString("qty"));
        assertEquals("sharebuy", order.getString("type"));
        // The bundle's id is the id of a cart line. That line points at product 8, which shows the
        // buy went into the cart before checkout.
        JSONObject line = server.store().find("cart", Integer.parseInt(order.getString("id")));
        assertEquals(8, line.getIntValue("productId"));
    }

    @Test
    public void groupBuyRules() {
        // A buyer without a company account set up is asked to set one before buying; a second
        // collect takes the group buy back out of the collection.
        signIn("13800000004", PASSWORD);
        Bundle eight = new Bundle();
        eight.putInt("id", 8);
        PingTuanDetail2Activity detail = start(PingTuanDetail2Activity.class, eight);
        TextView price = detail.findViewById(R.id.tv_pingdan_price);
        await("the detail", () -> price.getText().length() > 0);
        detail.findViewById(R.id.tv_buy_now).performClick();
        // This account has no company account set up, so buying stops at a dialog asking for one.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有成功设置企业对公账户"));
        idle();
        detail.findViewById(R.id.iv_detail_collect).performClick();
        // The collect row is keyed by customer 4, the account signed in for this test.
        await("the collection", () -> collected(8, 4));
        idle();
        detail.findViewById(R.id.iv_detail_collect).performClick();
        // A second tap deletes the same row, so the lookup turns false.
        await("the collection taken back", () -> !collected(8, 4));

        // The quantity stays within the group's stock and its least buy.
        TextView number = detail.findViewById(R.id.et_number);
        // The field clamps its input. 500 is above the 100 the group holds, so it becomes 100.
        number.setText("500");
        assertEquals("100", number.getText().toString());
        number.setText("1");
        // At the least buy of 1, the minus button leaves the quantity at 1.
        detail.findViewById(R.id.tv_jian).performClick();
        assertEquals("1", number.getText().toString());

        // A group buy the server does not hold: its message is shown.
        Bundle missing = new Bundle();
        missing.putInt("id", 99);
        // The server holds no group buy 99, and its 商品不存在 message reaches the user as a toast.
        start(PingTuanDetail2Activity.class, missing);
        await("the server's message", () -> "商品不存在".equals(toast()));
    }

    @Test
    public void theTabbedDetailShowsTheGroupBuyTheServerHolds() {
        Bundle eight = new Bundle();
        eight.putInt("id", 8);
        // This screen is opened without signing in, and it reads the same group buy 8.
        PingTuanDetailActivity detail = start(PingTuanDetailActivity.class, eight);
        await("the detail", () -> texts(detail.getWindow().getDecorView()).contains("拼团暂定价7050/吨"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("贸易商：宁波港油品"));
        // The contact button dials the seller's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.lin_detail_kefu).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the seller's phone for this group buy.
        assertEquals("tel:13800000002", dial.getDataString());
    }

    private boolean collected(int productId) {
        return collected(productId, 1);
    }

    private boolean collected(int productId, int customerId) {
        // Matches on both ids, so a collection by another customer of the same product does not
        // count.
        for (JSONObject c : server.store().all("productCollections")) {
            if (c.getIntValue("productId") == productId && c.getIntValue("customerId") == customerId) {
                return true;
            }
        }
        return false;
    }

    /** The latest toast's text (utilcode's toasts put it in their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no toast, or a plain toast whose text the shadow recorded, the shadow's text is
        // returned as it is.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A toast drawn in a custom view has its text read from that view and trimmed. A toast
        // with no view gives null.
        return toast.getView() == null ? null : texts(toast.getView()).trim();
    }
}
