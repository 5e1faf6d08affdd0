/*
 * Tests the comparison choice pages and the screens they open. host() starts an app screen and
 * adds the choice fragment to its content with commitNow, so its views exist at once. Clicking
 * start opens a compare screen whose intent carries the search parameters as JSON in its
 * initValues bundle. The tests check those parameters and wait for the server's offers and
 * benchmarks to show as text. They also open the K-line dialog, run the category service by hand
 * and click a check-in day. dayView() and find() search the view tree for visible views only.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.BijiaActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CheckinActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CompairActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CompairHuagong;
import com.jalvinor.software.comparisonnetwork.ui.Service.CateGoryService;
import com.jalvinor.software.comparisonnetwork.ui.fragments.CompairTagSubWuZiFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.CompairTagTwo2SubFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment.CompairTagOneSubFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing a kind and starting a comparison; the compare screens, the K-line dialog and the
 * check-in calendar. The choice fragments are hosted in a plain screen of the app.
 */
public class CompareJobTest extends JobTestBase {

    /**
     * Two kinds as the fragment receives them, only the first checked, so only its id goes into
     * the search.
     */
    private static final String GASOLINE_AND_DIESEL =
            "[{\"id\":21,\"name\":\"汽油\",\"check\":true},{\"id\":22,\"name\":\"柴油\"}]";

    private Activity host(Fragment fragment) {
        FragmentActivity host = start(CompairHuagong.class, (Bundle) null);
        // commitNow adds the fragment synchronously; the looper run then lets the work it posted
        // run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    @Test
    public void comparingTheCheckedKindShowsItsOffersAndTheKLineHoldsTheServersPrices() {
        // The coordinates the location helpers save.
        SPUtils.getInstance().put("latitude", "29.87");
        SPUtils.getInstance().put("longitude", "121.55");
        Activity choice = host(CompairTagTwo2SubFragment.newInstance(2, GASOLINE_AND_DIESEL, "成品油"));
        // A tap in the price grid leaves the checked kind as it is.
        ProductsJobTest.item(choice, choice.findViewById(R.id.rc_type), 1).findViewById(R.id.re_tag).performClick();
        choice.findViewById(R.id.btn_start_compair).performClick();
        final Activity bijia = startNext(choice);
        assertTrue(bijia instanceof BijiaActivity);
        // The search extra is a JSON string whose params hold category 2 and the checked kind ids,
        // here [21].
        JSONObject params = JSON.parseObject(bijia.getIntent().getBundleExtra("initValues").getString("search")).getJSONObject("params");
        assertEquals(2, params.getIntValue("categoryId"));
        assertEquals("[21]", params.getString("types"));
        // Waits for one average, then reads the whole text once for the remaining checks.
        await("the offers", () -> texts(bijia.getWindow().getDecorView()).contains("平均价格 ￥ 7600.00"));
        String shown = texts(bijia.getWindow().getDecorView());
        assertTrue(shown, shown.contains("平均价格 ￥ 7150.00"));
        assertTrue(shown, shown.contains("布伦特原油"));
        // Only gasoline was checked: no diesel offer (0# at 6900).
        assertFalse(shown, shown.contains("6900"));

        find(bijia.getWindow().getDecorView(), R.id.lin_show_line).performClick();
        // The K-line dialog is the latest one shown; its chart gets data only once the prices
        // arrive.
        final Dialog kline = ShadowDialog.getLatestDialog();
        final CoustomDayView chart = kline.findViewById(R.id.cs_chart);
        await("the price line", () -> chart.getData() != null);
        // One point a day, each the lowest logged price of the group that day.
        assertEquals(2, chart.getData().getEntryCount());
        // The low-price label shows the smallest y value of the first data set, cut to whole units
        // by the int cast, e.g. 7150.9 shows as "￥7150".
        float lowest = chart.getData().getDataSetByIndex(0).getYMin();
        assertEquals("￥" + (int) lowest, ((TextView) kline.findViewById(R.id.tv_low_price)).getText().toString());
    }

    @Test
    public void theEquipmentPageFetchesItsKindsWhenNoneAreKept() {
        // With no kinds kept under Constants.WUZI, the page starts the category service to fetch
        // them.
        SPUtils.getInstance().remove(Constants.WUZI);
        Activity choice = host(CompairTagSubWuZiFragment.newInstance(4));
        View kinds = choice.findViewById(R.id.rc_type);
        // Each start of the category service is run as the system would.
        for (int run = 0; run < 2 && !texts(kinds).contains("储罐"); run++) {
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(CateGoryService.class, start).create().startCommand(0, 1);
            await("the answer", () -> texts(kinds).contains("储罐")
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        }
        assertTrue(texts(kinds).contains("储罐"));
    }

    @Test
    public void crudeComparisonSendsTheContractMonthAndShowsTheBenchmarks() {
        // As YuanYouParent hands them on: the kinds are the children of the crude's first sub-category.
        Activity choice = host(CompairTagOneSubFragment.newInstance(0, "[{\"id\":111,\"name\":\"阿曼原油\",\"check\":true}]"));
        // The shown month becomes contractDate by turning the year mark into a dash and dropping
        // the month mark.
        String month = ((TextView) choice.findViewById(R.id.tv_date)).getText().toString();
        choice.findViewById(R.id.btn_start_compair).performClick();
        final Activity compair = startNext(choice);
        assertTrue(compair instanceof CompairActivity);
        JSONObject params = JSON.parseObject(compair.getIntent().getBundleExtra("initValues").getString("search")).getJSONObject("params");
        // Tab 0 searches category 7 priced against Brent.
        assertEquals(7, params.getIntValue("categoryId"));
        assertEquals("brent", params.getString("priceType"));
        assertEquals(month.replace("年", "-").replace("月", ""), params.getString("contractDate"));
        // The chosen month (the earliest one allowed) is the first page; the benchmarks come from the server.
        assertEquals(month, ((TextView) compair.findViewById(R.id.tv_date_one)).getText().toString());
        await("the benchmarks", () -> texts(compair.getWindow().getDecorView()).contains("WTI原油"));
        assertTrue(texts(compair.getWindow().getDecorView()).contains("7.121"));
        // The imported Brent-priced offer under category 7.
        await("the offer", () -> texts(compair.getWindow().getDecorView()).contains("阿曼原油"));
    }

    @Test
    public void domesticCrudeComparisonFindsTheFixedPriceOffersOfCategory6() {
        Activity choice = host(CompairTagOneSubFragment.newInstance(1, "[{\"id\":121,\"name\":\"大庆原油\",\"check\":true}]"));
        choice.findViewById(R.id.btn_start_compair).performClick();
        final Activity compair = startNext(choice);
        JSONObject params = JSON.parseObject(compair.getIntent().getBundleExtra("initValues").getString("search")).getJSONObject("params");
        // Tab 1 searches category 6 at fixed prices, so the Brent-priced offer is absent.
        assertEquals(6, params.getIntValue("categoryId"));
        assertEquals("fixed", params.getString("priceType"));
        await("the offer", () -> texts(compair.getWindow().getDecorView()).contains("大庆原油"));
        String shown = texts(compair.getWindow().getDecorView());
        assertTrue(shown, shown.contains("3900"));
        assertFalse(shown, shown.contains("阿曼原油"));
    }

    @Test
    public void aServerErrorReachesTheCompareScreenAsItsMessage() {
        // Without rate quotes the server answers the compare screen's rate call with 404.
        for (JSONObject quote : server.store().all("marketPrices")) {
            if ("usd_cny".equals(quote.getString("kind"))) {
                server.store().remove("marketPrices", quote.getIntValue("id"));
            }
        }
        SPUtils.getInstance().put("latitude", "29.87");
        SPUtils.getInstance().put("longitude", "121.55");
        Activity choice = host(CompairTagTwo2SubFragment.newInstance(2, GASOLINE_AND_DIESEL, "成品油"));
        choice.findViewById(R.id.btn_start_compair).performClick();
        startNext(choice);
        await("the server's message", () -> "暂无行情数据".equals(toastText()));
    }

    @Test
    public void checkInMarksTheClickedDayAndCloses() {
        // As the crude screen opens it: no extras, so today is marked.
        Activity checkin = start(CheckinActivity.class, (Bundle) null);
        // Clicks the visible cell whose day reads 15 and expects its checked-in mark to show.
        View day = dayView(checkin.findViewById(R.id.calendar_view), "15");
        day.performClick();
        idle();
        assertEquals(View.VISIBLE, day.findViewById(R.id.iv_checkin_already).getVisibility());
        // Checking in closes the screen without starting another.
        checkin.findViewById(R.id.btn_checkin).performClick();
        assertTrue(checkin.isFinishing());
        assertTrue(shadowOf(checkin).getNextStartedActivity() == null);
    }

    /**
     * Depth-first search for a visible day-number text equal to day. It returns the text's parent,
     * the clickable cell that also holds the checked-in mark.
     */
    private static View dayView(View view, String day) {
        if (view.getId() == R.id.tv_day_of_month && day.contentEquals(((TextView) view).getText())
                && view.getVisibility() == View.VISIBLE) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that skips hidden views, unlike findViewById, which returns the first
     * match whether shown or not.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
