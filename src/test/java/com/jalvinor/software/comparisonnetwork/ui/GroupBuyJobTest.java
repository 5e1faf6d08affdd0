package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** G2: the group-buy list, its detail, collecting it and buying it (into the cart, on to checkout). */
public class GroupBuyJobTest extends JobTestBase {

    /** The "suojia" bundle the home screen passes: the chosen address and its position. */
    private static Bundle suojia() {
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
        await("the group buys", () -> rows.getAdapter().getItemCount() > 0);
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("宁波港油品"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_now_pingdan).performClick();

        Activity detail = startNext(list);
        assertTrue(detail instanceof PingTuanDetail2Activity);
        TextView price = detail.findViewById(R.id.tv_pingdan_price);
        await("the detail", () -> price.getText().length() > 0);
        assertEquals("¥7050元/吨", price.getText().toString());
        assertEquals("92#", ((TextView) detail.findViewById(R.id.tv_detail_name)).getText().toString());

        detail.findViewById(R.id.iv_detail_collect).performClick();
        await("the collection", () -> collected(8));

        while (shadowOf(detail).getNextStartedActivity() != null) {
            // screens opened before (the sign-in's own) are not the one looked for
        }
        ((TextView) detail.findViewById(R.id.et_number)).setText("5");
        detail.findViewById(R.id.tv_buy_now).performClick();
        await("the order screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommitOrder.class.getName(), next.getComponent().getClassName());
        Bundle order = next.getBundleExtra("initValues");
        assertEquals("5", order.getString("qty"));
        assertEquals("sharebuy", order.getString("type"));
        JSONObject line = server.store().find("cart", Integer.parseInt(order.getString("id")));
        assertEquals(8, line.getIntValue("productId"));
    }

    private boolean collected(int productId) {
        for (JSONObject c : server.store().all("productCollections")) {
            if (c.getIntValue("productId") == productId && c.getIntValue("customerId") == 1) {
                return true;
            }
        }
        return false;
    }

    /** The latest toast's text (utilcode's toasts put it in their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return toast.getView() == null ? null : texts(toast.getView()).trim();
    }
}
