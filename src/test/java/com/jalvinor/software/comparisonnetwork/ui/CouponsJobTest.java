/*
 * Robolectric tests that sign a buyer in, drive the shop coupon list and the held-coupon screen,
 * and check both what the screens show and what the test server's store holds. shopCoupons is the
 * shared start: it signs in, opens the list for shop 2 and returns once a 领取 button is on screen.
 * The first two tests take one coupon or all of them from that list. The last two open the
 * held-coupon screen directly, one to switch tabs and one to page through it.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.DianPuCouponListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyCouponActivitys;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Taking a shop's coupons and seeing the coupons held by state and source. */
@Config(qualifiers = "w411dp-h1400dp") // a tall screen: the shop's coupon cards all show, as on a phone held up
public class CouponsJobTest extends JobTestBase {

    /** The shop's coupon list as the home and search lists open it. */
    private DianPuCouponListActivity shopCoupons() {
        signIn(BUYER, PASSWORD);
        // Drops the screens recorded so far, such as those the sign-in started, before the coupon
        // list opens.
        OrderFlow.forgetStartedScreens();
        Bundle values = new Bundle();
        values.putString("shopid", "2");
        values.putString("shopname", "宁波港油品");
        final DianPuCouponListActivity screen = start(DianPuCouponListActivity.class, values);
        // A 领取 button only appears once the coupon cards have loaded, so finding one marks the
        // list as ready.
        await("the coupons", () -> OrderFlow.find(screen.getWindow().getDecorView(), "领取") != null);
        return screen;
    }

    @Test
    public void aReceivedCouponIsHeldAndListedAmongTheShopCoupons() {
        final DianPuCouponListActivity screen = shopCoupons();
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("店铺满减券") && shown.contains("店铺新客券"));
        OrderFlow.click(screen.getWindow().getDecorView(), "领取");
        await("the success", () -> ShadowDialog.getLatestDialog() != null && OrderFlow.find(screen.getWindow().getDecorView(), "已领取") != null);
        // The store already holds two coupons for this data set. Taking one coupon makes three,
        // and 3 - 2 = 1.
        assertEquals(1, server.store().all("myCoupons").size() - 2);

        // The success dialog's 去查看 button opens the held-coupon screen, which startNext then picks
        // up.
        OrderFlow.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去查看");
        final Activity mine = startNext(screen);
        // The usable count reads 1 once the held list has loaded.
        await("the held coupons", () -> ((TextView) mine.findViewById(R.id.tv_can_used)).getText().toString().equals("可用优惠券(1)"));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("店铺满减券"));
    }

    @Test
    public void takingAllLeavesNothingToTake() throws Exception {
        final DianPuCouponListActivity screen = shopCoupons();
        screen.findViewById(R.id.tv_getAll).performClick();
        // After 全部领取, the store holds four held coupons in all.
        await("the coupons taken", () -> server.store().all("myCoupons").size() == 4);
        await("the cards marked taken", () -> ShadowDialog.getLatestDialog() != null
                && OrderFlow.find(screen.getWindow().getDecorView(), "已领取") != null);
        // Once every card is marked taken, no card still offers 领取.
        assertNull(OrderFlow.find(screen.getWindow().getDecorView(), "领取"));
        // Reopening with the same intent shows the same shop again, now with every coupon already
        // taken.
        final DianPuCouponListActivity again = start(DianPuCouponListActivity.class, screen.getIntent());
        await("the list", () -> OrderFlow.find(again.getWindow().getDecorView(), "已领取") != null);
        Thread.sleep(1000); // the button ignores a second tap within 900 ms of the last one
        again.findViewById(R.id.tv_getAll).performClick();
        // With nothing left to take, the all button toasts that everything is taken and then hides
        // itself.
        assertEquals("已全部领取！", toastText());
        assertEquals(View.GONE, again.findViewById(R.id.tv_getAll).getVisibility());
    }

    @Test
    public void theHeldCouponsAreSplitByState() {
        signIn(BUYER, PASSWORD);
        final MyCouponActivitys mine = start(MyCouponActivitys.class, (Bundle) null);
        // The buyer starts with one usable coupon, which is the platform-wide one.
        await("the usable coupons", () -> ((TextView) mine.findViewById(R.id.tv_can_used)).getText().toString().equals("可用优惠券(1)"));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("平台通用券"));
        mine.findViewById(R.id.tv_expired).performClick();
        // The expired tab swaps the rows; waiting on its own coupon shows the reload has finished.
        await("the expired coupons", () -> texts(mine.findViewById(R.id.recyclerView)).contains("过期券"));
        assertTrue(!texts(mine.findViewById(R.id.recyclerView)).contains("平台通用券"));
    }

    @Test
    public void loadingMoreCouponsAddsTheNextPage() {
        // Eleven more unused coupons for customer 1, on top of the one usable coupon, make 12. At
        // 10 rows a page, the first page shows 10 and the second adds the remaining 2.
        for (int i = 0; i < 11; i++) {
            JSONObject held = new JSONObject();
            held.put("customerId", 1);
            held.put("couponId", 3);
            held.put("status", "unused");
            server.store().add("myCoupons", held);
        }
        signIn(BUYER, PASSWORD);
        final MyCouponActivitys mine = start(MyCouponActivitys.class, (Bundle) null);
        final RecyclerView list = mine.findViewById(R.id.recyclerView);
        await("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Pulling up at the end of the list asks the refresh layout for the next page.
        UnopenedScreensJobTest.pullUpAtEnd(list, mine.findViewById(R.id.refreshLayout));
        await("the second page", () -> list.getAdapter().getItemCount() == 12);
    }
}
