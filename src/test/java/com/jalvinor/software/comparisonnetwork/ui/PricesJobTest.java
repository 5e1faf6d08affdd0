package com.jalvinor.software.comparisonnetwork.ui;

import static com.jalvinor.software.comparisonnetwork.ui.AddressJobTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.CompairHuagong;
import com.jalvinor.software.comparisonnetwork.ui.activity.TodayPriceActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.TodayPriceChoicepopActivity;
import com.jalvinor.software.comparisonnetwork.ui.fragments.NowPriceFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The prices tab, today's prices, and the current-price pages with their area quotes. */
public class PricesJobTest extends JobTestBase {

    @Test
    public void pricesTabShowsTheServerQuotesAndTodaysPricesListTheFirstKind() {
        final Activity main = start(MainAcitivityController.class, (Bundle) null);
        ((ViewGroup) main.findViewById(R.id.CommonTab)).getChildAt(1).performClick();
        await("the benchmarks", () -> "$82.1".equals(text(main, R.id.tv_price)));
        // Brent 82.1 against 81.6 the day before, WTI 78.4 against 77.95, the rate 7.121.
        assertEquals("$0.5", text(main, R.id.rt_price));
        assertEquals("0.61%", text(main, R.id.tv_up_percent));
        assertEquals("$78.4", text(main, R.id.tv_price1));
        assertEquals("$1.00/¥7.121", text(main, R.id.rt_price_usd));

        main.findViewById(R.id.lin_today_price).performClick();
        final Activity today = startNext(main);
        assertTrue(today instanceof TodayPriceActivity);
        await("today's prices", () -> texts(today.getWindow().getDecorView()).contains("7150元/吨"));
        String shown = texts(today.getWindow().getDecorView());
        assertTrue(shown, shown.contains("92#汽油 国VI"));
        assertFalse(shown, shown.contains("阿曼原油"));

        // The filter opens the choice screen with the shown tab's filter (category 2).
        today.findViewById(R.id.lin_sort).performClick();
        idle();
        Intent choice = shadowOf(today).getNextStartedActivity();
        assertEquals(TodayPriceChoicepopActivity.class.getName(), choice.getComponent().getClassName());
        assertTrue(choice.getBundleExtra("initValues").getString("searchtoday").contains("\"categoryId\":2"));

        // An area with no offers (北京市, the picker's first) empties the list and says so.
        final Activity pick = start(TodayPriceChoicepopActivity.class, choice);
        await("the areas", () -> !(Boolean) ReflectionHelpers.getField(pick, "isLoaded"));
        pick.findViewById(R.id.lin_filter_send_address).performClick();
        idle();
        clickText(pick.findViewById(android.R.id.content), "确定");
        await("the empty area", () -> texts(today.getWindow().getDecorView()).contains("暂无数据"));
        assertEquals(0, ((RecyclerView) today.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void currentPricesShowTheLatestAreaPricesAndEachTypesQuotes() throws Exception {
        FragmentActivity host = start(CompairHuagong.class, (Bundle) null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NowPriceFragment()).commitNow();
        final View root = host.getWindow().getDecorView();
        // Crude page: 华东's latest prices, Brent and WTI, and the rate panel from its own call.
        await("the rate panel", () -> texts(root).contains("$1.00/¥7.121"));
        await("the east area", () -> texts(root).contains("7150.0"));
        ((ViewPager) host.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Fuel page: its latest prices in every area, then its daily prices in 华东 (after 500 ms).
        // Each list answers its own request: wait for both, not for whichever comes first.
        await("the fuel page", () -> texts(root).contains("4820.0") && texts(root).contains("4890.0"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("实时燃料油"));
        // The LNG page (the fuel page's neighbour) shows its title at once and its prices after 500 ms.
        await("the LNG page", () -> texts(root).contains("实时LNG") && texts(root).contains("5300.0"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
