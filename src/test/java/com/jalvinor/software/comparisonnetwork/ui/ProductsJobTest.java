/*
 * Exercises product search, category filters, product detail and collections in the main app
 * against the test server. It checks both the text on screen and the request bodies the server
 * recorded, read back with server.lastBody. Search screens are started with a searchManager JSON
 * built from BiJiaSearchManager or SearchManager, as another screen would hand it on, and item
 * lays out a RecyclerView so a row's views can be clicked. Filter screens open from a search
 * screen's tv_filter and are picked up with startNext; filter tests call launchApp first so the
 * welcome screen's preloads are in place. Answers arrive asynchronously, so checks go through
 * await, and ShadowToast.reset comes before each toast check so that a non-null toast() means a
 * new toast.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.github.mikephil.charting.data.LineData;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiJiaSearchManager;
import com.jalvinor.software.comparisonnetwork.ui.Entity.MoreEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchManager;
import com.jalvinor.software.comparisonnetwork.ui.activity.BiddingActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BijiaHomeCategoryActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryProductChoice2Activity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryAllActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CompairHuagong;
import com.jalvinor.software.comparisonnetwork.ui.fragments.CompairTagTwo2SubFragment;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryProductChoiceActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MoreShoperListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyCollectActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.PopChoiceProductActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductNewDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SearchProduct2Activity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SearchProductActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WelcomeActivity;
import com.blankj.utilcode.util.SPUtils;
import com.github.mikephil.charting.stockChart.view.CoustomDayView;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Search, categories and filters, product detail, collections. */
public class ProductsJobTest extends JobTestBase {

    /** The launch preloads the category tree and ports that the filter screens read. */
    private void launchApp() {
        // Grants in advance the location, storage and phone-state permissions that the launch
        // uses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Both saved flags are set before WelcomeActivity starts, because it reads them when it is
        // created.
        SPUtils.getInstance().put("isFirstCome", true);
        SPUtils.getInstance().put("agree", true);
        final WelcomeActivity welcome = start(WelcomeActivity.class, (Bundle) null);
        // A pending started activity is taken as the sign that the welcome screen has finished and
        // moved on.
        await("the preloads", () -> shadowOf(welcome).peekNextStartedActivity() != null);
    }

    /** The search state the home screen hands on for a category tab (BiJIaFragment.setSearchManager). */
    private static Bundle homeSearch(String tree) {
        // clearAddConditions leaves the tree name as the only search condition. WriteMapNullValue
        // keeps null fields in the JSON, so the screen's parser finds every key.
        BiJiaSearchManager manager = new BiJiaSearchManager();
        manager.setTreeName(tree);
        manager.clearAddConditions();
        Bundle bundle = new Bundle();
        bundle.putString("searchManager", JSON.toJSONString(manager, SerializerFeature.WriteMapNullValue));
        return bundle;
    }

    /**
     * The list is measured at exactly 1080 wide and at most 4000 high, then laid out at its
     * measured height, so holders exist only for positions inside that area. A position outside it
     * gives a null holder and a NullPointerException, which is why the crude filter scrolls before
     * picking its second class.
     */
    static View item(Activity screen, View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static String toast() {
        return toastText();
    }

    // search --------------------------------------------------------------------------------

    @Test
    public void searchByKeywordAndAddAResultToTheCart() {
        signIn(BUYER, PASSWORD);
        ShadowToast.reset();
        // As the home screen hands it on with no kind chosen: all kinds.
        final SearchProduct2Activity search = start(SearchProduct2Activity.class, homeSearch("all"));
        await("the results", () -> shown(search).contains("元/吨"));
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("储罐");
        // Sending IME_ACTION_SEARCH to the field starts the keyword search, as the keyboard's
        // search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("the matches", () -> shown(search).contains("86000元/吨"));
        // The unmatched 7150 offer disappearing shows the list was replaced by the keyword's
        // results and not appended to.
        assertFalse(shown(search).contains("7150元/吨"));
        // The keyword goes to the server as productName in the withoutLastLevelCategory search
        // body.
        assertTrue(server.lastBody("/product/common/search/withoutLastLevelCategory").contains("\"productName\":\"储罐\""));

        // Results are grouped: each outer rc_product row holds its own rc_product list of offers,
        // so item is applied twice to reach the first offer's cart button.
        View group = item(search, search.findViewById(R.id.rc_product), 0);
        item(search, group.findViewById(R.id.rc_product), 0).findViewById(R.id.iv_add_car).performClick();
        await("the cart answer", () -> toast() != null);
        assertEquals("加入购物车成功！", toast());
        // The cart request carries productId 9, the first matching offer.
        assertTrue(server.lastBody("/shopcarAPI/add").contains("\"productId\":9"));
    }

    @Test
    public void addingOneTonBelowTheMinimumShowsTheServersMessage() {
        signIn(BUYER, PASSWORD);
        ShadowToast.reset();
        // As the comparison tab starts it: refined oil, a receiving province, the typed keyword.
        SearchManager manager = new SearchManager();
        manager.setTreeName("成品油");
        manager.reasetDate();
        // The province and keyword narrow the comparison results to the 7600 offer and drop the
        // 7150 one.
        manager.getParams().setProvince("浙江省");
        manager.getParams().setProductName("95#");
        Bundle bundle = new Bundle();
        bundle.putString("searchManager", JSON.toJSONString(manager, SerializerFeature.WriteMapNullValue));
        final SearchProductActivity search = start(SearchProductActivity.class, bundle);
        await("the results", () -> shown(search).contains("7600元/吨"));
        assertFalse(shown(search).contains("7150元/吨"));

        View group = item(search, search.findViewById(R.id.rc_product), 0);
        item(search, group.findViewById(R.id.rc_product), 0).findViewById(R.id.iv_add_car).performClick();
        await("the cart answer", () -> toast() != null);
        // The server's refusal message is shown verbatim as the toast.
        assertEquals("最小起订量为5吨", toast());
    }

    @Test
    public void choosingAnotherKindReloadsTheSearch() {
        SearchManager manager = new SearchManager();
        manager.setTreeName("成品油");
        manager.reasetDate();
        Bundle bundle = new Bundle();
        bundle.putString("searchManager", JSON.toJSONString(manager, SerializerFeature.WriteMapNullValue));
        final SearchProductActivity search = start(SearchProductActivity.class, bundle);
        await("the results", () -> shown(search).contains("7150元/吨"));

        // The kind picker gets the same bundle. Tapping position 4 picks 化工品 and finishes the
        // picker, and the already open search reloads with the 2500 offer and shows the new kind
        // in tv_sort.
        PopChoiceProductActivity kinds = start(PopChoiceProductActivity.class, bundle);
        item(kinds, kinds.findViewById(R.id.re_type), 4).performClick();
        assertTrue(kinds.isFinishing());
        await("the chemicals", () -> shown(search).contains("2500元/吨"));
        assertEquals("化工品", ((android.widget.TextView) search.findViewById(R.id.tv_sort)).getText().toString());
    }

    @Test
    public void aSearchFromTheHomeTabNearTheSavedLocationListsOffers() {
        signIn(BUYER, PASSWORD);
        // The coordinates are saved as strings; the home page request is later checked for
        // "30.05".
        SPUtils.getInstance().put("latitude", "30.05"); // as the last location fix saved it
        SPUtils.getInstance().put("longitude", "120.58");
        SPUtils.getInstance().put("address", "浙江省绍兴市越城区");
        final MainAcitivityController main = start(MainAcitivityController.class, (Bundle) null);
        await("the home offers", () -> ((RecyclerView) main.findViewById(R.id.rc_product)).getAdapter().getItemCount() > 0);
        main.findViewById(R.id.tv_switch_address).performClick();
        // lin_refresh_setting on the address screen switches back to the saved current location,
        // and the home page is then requested again with that latitude.
        startNext(main).findViewById(R.id.lin_refresh_setting).performClick(); // the current location
        // String.valueOf turns a body not yet recorded into "null", so the condition does not
        // throw while it waits.
        await("the offers near it", () -> String.valueOf(server.lastBody("/product/common/home/page")).contains("30.05"));

        EditText keyword = main.findViewById(R.id.ed_product_name);
        keyword.setText("宁波港油品");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword search from the home tab opens a separate results screen.
        final Activity search = startNext(main);
        await("the shop's offers", () -> ((RecyclerView) search.findViewById(R.id.rc_product)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void moreOffersOfAGroupOpenTheirDetail() {
        MoreEntity more = new MoreEntity();
        more.setCategoryId(211);
        more.setName("92#");
        Bundle bundle = new Bundle();
        // The group is given as MoreEntity JSON, category 211 named 92#. The list shows only
        // offers of that group, so the 7600 offer is absent.
        bundle.putString("searchparams", JSON.toJSONString(more, SerializerFeature.WriteMapNullValue));
        bundle.putString("name", "92#");
        final MoreShoperListActivity list = start(MoreShoperListActivity.class, bundle);
        await("the offers", () -> shown(list).contains("7150元/吨"));
        assertTrue(shown(list).contains("宁波港油品"));
        assertFalse(shown(list).contains("7600元/吨"));
    }

    @Test
    public void aKeywordWithoutMatchesShowsNoResults() {
        Bundle bundle = homeSearch("化工品");
        final SearchProduct2Activity search = start(SearchProduct2Activity.class, bundle);
        await("the results", () -> shown(search).contains("2500元/吨"));
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("沥青");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty answer adds no text to wait for, so the wait is for the previous result to
        // disappear.
        await("the empty answer", () -> !shown(search).contains("2500元/吨"));
        assertTrue(server.lastBody("/product/common/search/withoutLastLevelCategory").contains("\"productName\":\"沥青\""));
    }

    // categories and filters ----------------------------------------------------------------

    @Test
    public void filterByCategoryNarrowsTheSearch() {
        launchApp();
        final SearchProduct2Activity search = start(SearchProduct2Activity.class, homeSearch("化工品"));
        await("the results", () -> shown(search).contains("2500元/吨"));
        search.findViewById(R.id.tv_filter).performClick();
        Activity filter = startNext(search);
        assertEquals(BijiaHomeCategoryActivity.class, filter.getClass());
        assertTrue(shown(filter).contains("芳烃") && shown(filter).contains("醇类"));

        // Picks the second kind; idle lets its type list fill before the first type is tapped.
        item(filter, filter.findViewById(R.id.rc_catetory_fenlei), 1).findViewById(R.id.re_tag).performClick();
        idle();
        assertTrue(shown(filter).contains("甲醇"));
        item(filter, filter.findViewById(R.id.rc_catetory_leixin), 0).findViewById(R.id.re_tag).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        assertTrue(filter.isFinishing());
        // Choosing a last-level category moves the search to the withLastLevelCategory endpoint,
        // and the chosen type is sent as categoryId 321.
        await("the narrowed search", () -> server.lastBody("/product/common/search/withLastLevelCategory") != null);
        assertTrue(server.lastBody("/product/common/search/withLastLevelCategory").contains("\"categoryId\":321"));
        await("the results", () -> shown(search).contains("2500元/吨"));

        // Refined oil: a kind lists its types with their grades; 有定金 keeps the offers with a deposit.
        final SearchProduct2Activity fuel = start(SearchProduct2Activity.class, homeSearch("成品油"));
        // A fresh refined-oil search; the kind's type list shows each type with its grades, such
        // as 汽油95# and 柴油0#.
        await("the fuel offers", () -> shown(fuel).contains("7150元/吨"));
        fuel.findViewById(R.id.tv_filter).performClick();
        Activity fuelFilter = startNext(fuel);
        item(fuelFilter, fuelFilter.findViewById(R.id.rc_catetory_fenlei), 0).findViewById(R.id.re_tag).performClick();
        idle();
        assertTrue(shown(fuelFilter), shown(fuelFilter).contains("汽油95#") && shown(fuelFilter).contains("柴油0#"));
        // tv_dj_you toggles the deposit filter. After submitting, only the 7600 offer remains.
        fuelFilter.findViewById(R.id.tv_dj_you).performClick();
        idle();
        fuelFilter.findViewById(R.id.tv_submit).performClick();
        await("the offers with a deposit", () -> shown(fuel).contains("7600元/吨") && !shown(fuel).contains("7150元/吨"));

        // Crude: 国内现货 lists the domestic origins, 国际贸易 the imported ones.
        final SearchProduct2Activity crude = start(SearchProduct2Activity.class, homeSearch("原油"));
        // The crude filter starts on domestic origins, so 大庆原油 is listed and 阿曼原油 is not.
        crude.findViewById(R.id.tv_filter).performClick();
        Activity crudeFilter = startNext(crude);
        assertTrue(shown(crudeFilter), shown(crudeFilter).contains("大庆原油") && !shown(crudeFilter).contains("阿曼原油"));
        item(crudeFilter, crudeFilter.findViewById(R.id.rc_catetory_youping), 0).findViewById(R.id.re_tag).performClick();
        RecyclerView classes = crudeFilter.findViewById(R.id.rc_yuanyou_class);
        // Each class tag takes the full width, so the list scrolls first to bring position 1 into
        // the laid-out area.
        classes.scrollToPosition(1); // a full-width tag each: the second lies past the edge
        item(crudeFilter, classes, 1).findViewById(R.id.re_tag).performClick();
        idle();
        assertTrue(shown(crudeFilter), shown(crudeFilter).contains("阿曼原油") && !shown(crudeFilter).contains("大庆原油"));
        // The origin picked before the switch is gone: a tap picks the first imported one.
        item(crudeFilter, crudeFilter.findViewById(R.id.rc_catetory_youping), 0).findViewById(R.id.re_tag).performClick();
        // Tapping the first origin again after the switch picks the first imported origin, and the
        // search is then sent with categoryId 111.
        crudeFilter.findViewById(R.id.tv_submit).performClick();
        await("the Oman search", () -> String.valueOf(server.lastBody("/product/common/search/withLastLevelCategory")).contains("\"categoryId\":111"));
    }

    @Test
    public void theBrandAndPickupPlacePickersNarrowTheSearch() {
        launchApp();
        final SearchProduct2Activity search = start(SearchProduct2Activity.class, homeSearch("化工品"));
        await("the results", () -> shown(search).contains("2500元/吨"));
        search.findViewById(R.id.tv_filter).performClick();
        final Activity filter = startNext(search);
        filter.findViewById(R.id.lin_filter_pingpai).performClick();
        // The fully qualified list is filled inside the await lambda by findViewsWithText, so it
        // is declared final outside it.
        final java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        await("the brand picker", () -> {
            filter.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
            return !ok.isEmpty();
        });
        // Several views can show "确定"; the last one found is the one tapped.
        ok.get(ok.size() - 1).performClick();
        assertTrue(shown(filter).contains("宁波港油品"));
        idle();
        filter.findViewById(R.id.lin_filter_send_address).performClick();
        ok.clear();
        filter.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The address picker answers without a network wait, so the buttons are collected
        // directly. Its first choice shows as "北京市北京市".
        ok.get(ok.size() - 1).performClick();
        assertTrue(shown(filter).contains("北京市北京市"));
        idle();
        filter.findViewById(R.id.tv_submit).performClick();
        String sent = "/product/common/search/withoutLastLevelCategory";
        await("the shop's search", () -> String.valueOf(server.lastBody(sent)).contains("\"realUserName\":\"宁波港油品\""));
        // With no category chosen, the brand goes as realUserName and the pickup place as the
        // storeProvinceCitys list, both to the withoutLastLevelCategory endpoint.
        assertTrue(server.lastBody(sent).contains("\"storeProvinceCitys\":[\"北京市北京市\"]"));
    }

    @Test
    public void theComparisonSearchFiltersByKindAndType() {
        launchApp();
        SearchManager manager = new SearchManager();
        manager.setTreeName("化工品");
        manager.reasetDate();
        Bundle bundle = new Bundle();
        bundle.putString("searchManager", JSON.toJSONString(manager, SerializerFeature.WriteMapNullValue));
        final SearchProductActivity search = start(SearchProductActivity.class, bundle);
        await("the results", () -> shown(search).contains("2500元/吨"));
        search.findViewById(R.id.tv_filter).performClick();
        Activity filter = startNext(search);
        // The comparison search opens CategoryProductChoiceActivity instead of
        // BijiaHomeCategoryActivity, yet the same picks send the same categoryId 321.
        assertEquals(CategoryProductChoiceActivity.class, filter.getClass());

        item(filter, filter.findViewById(R.id.rc_catetory_fenlei), 1).findViewById(R.id.re_tag).performClick();
        idle();
        item(filter, filter.findViewById(R.id.rc_catetory_leixin), 0).findViewById(R.id.re_tag).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        await("the narrowed search", () -> server.lastBody("/product/common/search/withLastLevelCategory") != null);
        assertTrue(server.lastBody("/product/common/search/withLastLevelCategory").contains("\"categoryId\":321"));
        await("the results", () -> shown(search).contains("2500元/吨"));
    }

    // product detail ------------------------------------------------------------------------

    @Test
    public void productDetailCollectsAddsToCartAndChartsThePrices() {
        // A zero frame delay lets Choreographer frames run as soon as the looper idles, so layout
        // and the chart are drawn during idle.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        signIn(BUYER, PASSWORD);
        Bundle bundle = new Bundle();
        bundle.putInt("id", 1);
        final ProductNewDetailActivity detail;
        // The server answers once the pages are laid out (on a device the first frame comes long
        // before any answer), so the price page hears of the detail.
        synchronized (server.store()) {
            // The activity is started and idled inside the synchronized block, so its first layout
            // is finished before the lock is released.
            detail = start(ProductNewDetailActivity.class, bundle);
            idle();
        }
        await("the detail", () -> shown(detail).contains("库存460吨"));
        assertTrue(shown(detail).contains("7150元/吨"));
        assertTrue(shown(detail).contains("提货地址：浙江省宁波市北仑区港口路8号油库"));
        // The quantity field starts at 5, and the cart request below sends that value as the
        // string "5".
        assertEquals("5", ((EditText) detail.findViewById(R.id.et_number)).getText().toString());
        // The shop's coupons for viewing the product come up in their dialog.
        await("the shop coupons", () -> server.lastBody("/myCoupon/customer/shopCanReciveActivityCoupon") != null);

        // The price history: the chart holds the points the server sent for the last 7 days.
        final CoustomDayView chart = detail.findViewById(R.id.cs_chart);
        // The chart's data is set only when the price history arrives, so a non-null value marks
        // that answer.
        await("the price history", () -> chart.getData() != null);
        LineData line = chart.getData();
        // Two points in server order, 7147 and then 7105, compared with a tolerance of 0.01.
        assertEquals(2, line.getDataSetByIndex(0).getEntryCount());
        assertEquals(7147f, line.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01);
        assertEquals(7105f, line.getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01);

        ShadowToast.reset();
        detail.findViewById(R.id.iv_detail_collect).performClick();
        await("the collect answer", () -> toast() != null);
        assertEquals("收藏成功", toast());
        // Exactly one collection record for product 1, so a duplicate collect would fail this
        // check.
        assertEquals(1, server.store().all("productCollections").stream()
                .filter(c -> c.getIntValue("productId") == 1).count());

        ShadowToast.reset();
        detail.findViewById(R.id.tv_add_car).performClick();
        await("the cart answer", () -> toast() != null);
        assertEquals("添加成功", toast());
        // qty is sent as a string, taken from the quantity field.
        assertTrue(server.lastBody("/shopcarAPI/add").contains("\"qty\":\"5\""));
    }

    @Test
    public void olderDetailShowsTheProductAndItsSeller() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", 3);
        final ProductDetailActivity detail = start(ProductDetailActivity.class, bundle);
        await("the detail", () -> shown(detail).contains("0#柴油"));
        assertTrue(shown(detail).contains("青岛炼化销售"));
    }

    @Test
    public void theFilterPanelSendsTheQuantityRangeInOrder() {
        launchApp();
        BiddingActivity bidding = start(BiddingActivity.class, (Bundle) null);
        RecyclerView list = bidding.findViewById(R.id.rc_product);
        // The bidding list must first show both tenders before the filter is opened.
        await("the tenders", () -> list.getAdapter().getItemCount() == 2);
        bidding.findViewById(R.id.tv_filter).performClick();
        Activity filter = startNext(bidding);
        assertTrue(filter instanceof CategoryProductChoice2Activity);
        ((EditText) filter.findViewById(R.id.et_start_number)).setText("600");
        ((EditText) filter.findViewById(R.id.et_end_number)).setText("200");
        // The range is typed reversed, 600 then 200. The panel sends it ordered as qtyStart 200
        // and qtyEnd 600, and only one tender falls in that range.
        filter.findViewById(R.id.tv_submit).performClick();
        assertTrue(filter.isFinishing());
        await("the tenders of 200 to 600", () -> list.getAdapter().getItemCount() == 1);
        // idle lets the remaining row rebind before its deposit text is read.
        idle();
        assertTrue(texts(list).contains("保证金5000元"));
        String body = server.lastBody("/mark/openPage");
        assertTrue(body, body.contains("\"qtyStart\":\"200\"") && body.contains("\"qtyEnd\":\"600\""));
    }

    @Test
    public void theComparisonCategoryPanelAddsAKindAndTheOffersFollow() {
        SPUtils.getInstance().put("latitude", "29.87");
        SPUtils.getInstance().put("longitude", "121.55");
        CompairHuagong host = start(CompairHuagong.class, (Bundle) null);
        // newInstance gets the kind 2, a kinds JSON with gasoline (id 21) checked and diesel (id
        // 22) unchecked, and the tree name. The first comparison therefore shows only the 7600
        // gasoline offer.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CompairTagTwo2SubFragment.newInstance(2,
                "[{\"id\":21,\"name\":\"汽油\",\"check\":true},{\"id\":22,\"name\":\"柴油\"}]", "成品油")).commitNow();
        idle();
        host.findViewById(R.id.btn_start_compair).performClick();
        final Activity bijia = startNext(host);
        await("the gasoline offers", () -> shown(bijia).contains("7600"));
        assertFalse(shown(bijia).contains("6900"));
        bijia.findViewById(R.id.iv_sx).performClick();
        Activity panel = startNext(bijia);
        assertTrue(panel instanceof CategoryActivity);
        // Position 1 is diesel; confirming with tv_sure finishes the panel, and the open
        // comparison reloads to include the 6900 offer.
        item(panel, panel.findViewById(R.id.rc_kind), 1).findViewById(R.id.re_tag).performClick();
        panel.findViewById(R.id.tv_sure).performClick();
        assertTrue(panel.isFinishing());
        await("the diesel offer too", () -> shown(bijia).contains("6900"));
    }

    @Test
    public void typingARangeInThePanelUnchecksTheKinds() {
        Bundle bundle = new Bundle();
        // The panel's input JSON holds one checked comparison, one checked kind and one parameter
        // range, 密度.
        bundle.putString("allcategory", "{\"comps\":[{\"name\":\"挂牌价\",\"check\":true}],"
                + "\"kinds\":[{\"id\":21,\"name\":\"汽油\",\"check\":true}],\"params\":{\"params\":[{\"param\":\"密度\"}]}}");
        Activity panel = start(CategoryActivity.class, bundle);
        ((EditText) item(panel, panel.findViewById(R.id.rc_params), 0).findViewById(R.id.et_params_start)).setText("0.8");
        // After "0.8" is typed into the start field of the density range, idle lets the panel
        // react, and the kind's name turns gray_4, the colour of an unchecked kind.
        idle();
        TextView kind = item(panel, panel.findViewById(R.id.rc_kind), 0).findViewById(R.id.tv_tag_name);
        assertEquals(panel.getResources().getColor(R.color.gray_4), kind.getCurrentTextColor());
    }

    @Test
    public void allCategoriesShowTheirTagNames() {
        CategoryAllActivity all = start(CategoryAllActivity.class, (Bundle) null);
        assertTrue(shown(all).contains("信息分类"));
        assertTrue(texts(all.findViewById(R.id.rc_buttom)).contains("布伦特5"));
        // Tag names such as "布伦特5" appear in the bottom list, and the literal placeholder "Tag" is
        // never shown.
        assertFalse(shown(all).contains("Tag"));
    }

    // collections ---------------------------------------------------------------------------

    @Test
    public void collectionsListAndRemoveProducts() {
        signIn(BUYER, PASSWORD);
        final MyCollectActivity collect = start(MyCollectActivity.class, (Bundle) null);
        await("the collections", () -> shown(collect).contains("95#汽油 国VI"));
        collect.findViewById(R.id.tv_edit).performClick();
        ShadowToast.reset();
        collect.findViewById(R.id.tv_cancle_button).performClick();
        // In edit mode, cancelling with nothing selected only shows the prompt toast.
        assertEquals("请选择您要取消关注的商品", toast());

        item(collect, collect.findViewById(R.id.rv_list), 0).findViewById(R.id.iv_check_state).performClick();
        collect.findViewById(R.id.tv_cancle_button).performClick();
        await("the removal", () -> server.lastBody("/product/deleteCollect") != null);
        await("the reloaded list", () -> !shown(collect).contains("95#汽油 国VI"));
        // Checking the first row and cancelling sends deleteCollect with ids [2], the collection
        // record's id, and the reloaded list no longer shows the product.
        assertTrue(server.lastBody("/product/deleteCollect").contains("\"ids\":[2]"));
    }
}
