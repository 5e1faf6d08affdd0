/*
 * Exercises the tender hall, the bidding and group-buy tabs and the purchasing entry, and only the
 * purchasing entry signs in, because its web link carries the session token. Each test starts its
 * screen, waits through rows for an exact row count from the test server, then checks the list and
 * the last request body the server received. Sorting is checked through an adapter observer
 * because the answers to two quick taps can arrive out of order. The price-type options are
 * reached through the popup that PopUtils keeps in a static field, and item lays that list out by
 * hand before reading a row.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.BiddingActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CaiGouActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CaiGouHomeActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ZhaoBiaoAndJInbiaoActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ZhaobiaoDetailActivity;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;

import org.junit.Test;

/** The tender hall (search, sort by bond, detail), the bidding and group-buy tabs, the purchasing entry. */
public class BiddingJobTest extends JobTestBase {

    /**
     * Waits until the adapter holds exactly count items, then idles so holders are laid out before
     * callers read a position.
     */
    private static RecyclerView rows(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.rc_product);
        await(count + " rows", () -> list.getAdapter().getItemCount() == count);
        idle();
        return list;
    }

    /**
     * Reads the title at position 0, where each search or sort is expected to put the tender being
     * checked.
     */
    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_caigou_title)).getText().toString();
    }

    @Test
    public void tenderHallSearchesByProductAndOpensTheTender() {
        CaiGouHomeActivity hall = start(CaiGouHomeActivity.class, (Bundle) null);
        RecyclerView list = rows(hall, 2);
        assertTrue(texts(list).contains("采购92#汽油500吨"));

        EditText search = hall.findViewById(R.id.ed_product_name);
        search.setText("甲醇");
        // The search action from the keyboard triggers the query; the filtered answer has one row,
        // and the request body carries the product name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(hall, 1);
        assertEquals("求购甲醇100吨", firstTitle(list));
        assertTrue(server.lastBody("/mark/openPage").contains("\"productName\":\"甲醇\""));

        // Tapping the single row opens the detail screen, whose text includes the tender title and
        // the contact's name.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = startNext(hall);
        assertTrue(detail instanceof ZhaobiaoDetailActivity);
        await("the tender", () -> texts(detail.getWindow().getDecorView()).contains("求购甲醇100吨"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("赵敏"));
    }

    @Test
    public void theBondHeaderSortsByDepositDownThenUp() {
        CaiGouHomeActivity hall = start(CaiGouHomeActivity.class, (Bundle) null);
        RecyclerView list = rows(hall, 2);
        // The newest tender is also the one with the highest deposit: wait for the sorted answer
        // itself, or it may land after the second tap's answer and undo it.
        final int[] answers = {0};
        // Counts onChanged calls after the first load, so the first await passes only once a fresh
        // answer has been applied and not on the initial order.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        hall.findViewById(R.id.tv_bond).performClick();
        await("deposit high to low", () -> answers[0] > 0 && "采购92#汽油500吨".equals(firstTitle(list)));
        assertTrue(server.lastBody("/mark/openPage").contains("\"sortName\":\"deposit\""));
        // The second tap reverses the order; calling idle inside the condition keeps the list
        // rebinding while it is polled.
        hall.findViewById(R.id.tv_bond).performClick();
        await("deposit low to high", () -> {
            idle();
            return "求购甲醇100吨".equals(firstTitle(list));
        });
    }

    @Test
    public void biddingScreensListTheOpenTendersAndTheGroupBuys() {
        BiddingActivity bidding = start(BiddingActivity.class, (Bundle) null);
        assertTrue(texts(rows(bidding, 2)).contains("保证金5000元"));

        Bundle collage = new Bundle();
        // frompage 1 opens the tab screen on its group-buy page with one row; tapping the bidding
        // tab brings up the second fragment and its two tenders.
        collage.putInt("frompage", 1);
        ZhaoBiaoAndJInbiaoActivity tabs = start(ZhaoBiaoAndJInbiaoActivity.class, collage);
        assertTrue(texts(rows(tabs, 1)).contains("宁波港油品"));
        tabs.findViewById(R.id.tv_bidding).performClick();
        idle();
        // Fragment index 1 is the bidding page, and its list is read from that fragment's own view
        // rather than from the activity.
        RecyclerView tenders = tabs.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rc_product);
        await("the tenders", () -> tenders.getAdapter().getItemCount() == 2);
    }

    @Test
    public void thePriceTypeFilterSendsTheLabelTheTendersCarry() {
        BiddingActivity bidding = start(BiddingActivity.class, (Bundle) null);
        rows(bidding, 2);
        bidding.findViewById(R.id.tv_price_type).performClick();
        idle();
        RecyclerView options = PopUtils.mListPopWindow.getPopupWindow().getContentView().findViewById(R.id.province);
        // Option 1 narrows the list to one tender and sends its label as priceType.
        item(options, 1).performClick();
        assertTrue(texts(rows(bidding, 1)).contains("保证金2000元"));
        assertTrue(server.lastBody("/mark/openPage").contains("\"priceType\":\"库提价\""));
    }

    /**
     * Measures the list at exactly 1080 wide and at most 4000 high, then lays it out, so a holder
     * exists for the position even though no window pass has run on it.
     */
    private static android.view.View item(RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void purchasingEntryOpensTheAuctionPageWithTheToken() {
        // signIn returns the token that the auction page URL must end with.
        String token = signIn(BUYER, PASSWORD);
        CaiGouActivity entry = start(CaiGouActivity.class, (Bundle) null);
        // Drains every start already queued, so the intent read after the tap is the one the tap
        // caused.
        while (shadowOf(entry).getNextStartedActivity() != null) {
            // screens opened before (the sign-in's own) are not the one looked for
        }
        entry.findViewById(R.id.lin_me_sell).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("initValues").getString("webUrl").endsWith("auctionActivity?token=" + token));
        // The entry screen stays open underneath the web page.
        assertFalse(entry.isFinishing());
    }
}
