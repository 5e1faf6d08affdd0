/*
 * Drives the address book screens under Robolectric against the test server. Before each test, a
 * signed-in buyer has the book open with two rows loaded, and the tests then tap through the
 * set-default, edit, add, validation, delete and switch flows. The fields book and rows are set in
 * openBook and read again after a child screen finishes, so the checks on the reloaded list rely
 * on that setup having run first. Child screens are taken with startNext on the activity that
 * launched them, and the map picker receives its search result by a direct call. The static
 * helpers row, text and clickText are package-private, so other tests in this package can call
 * them.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddressEditActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ManageAddress;
import com.jalvinor.software.comparisonnetwork.ui.activity.SwitchAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The address book (list, set default, edit, add through the map picker, delete, switch). */
public class AddressJobTest extends JobTestBase {
    /**
     * The book opened in openBook, kept for the whole test; its list is expected to reload after
     * an edit, add or delete screen finishes.
     */
    private ManageAddress book;
    private RecyclerView rows;

    /** Signs in and opens the address book as the mine page does (no extras). */
    @Before
    public void openBook() {
        signIn(BUYER, PASSWORD);
        // The location and phone-state permissions are granted before any screen is started,
        // including the map picker reached from the add flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // A null bundle is the mine-page entry; the checkout entry passes frompage 1 instead, and
        // that changes what a row tap does.
        book = start(ManageAddress.class, (Bundle) null);
        rows = book.findViewById(R.id.rv_list);
        // The list fills from the server's answer, so the count is awaited rather than asserted;
        // every test assumes these two starting addresses.
        await("the address list", () -> rows.getAdapter().getItemCount() == 2);
    }

    static View row(RecyclerView list, int position) {
        // Pending work is idled first so the holder at that position is bound; an unbound position
        // gives a null holder, and the next step then throws NullPointerException.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A missing id throws NullPointerException and a view that is not a TextView throws
     * ClassCastException, so the test fails right at the lookup.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewDefaultShowsOnTheHomePageAndTheCheckoutPicksFromTheBook() {
        // Row 0 starts as a non-default row, and tapping its check icon makes it the default; row
        // 1 then shows the set-default label, so only one row is default at a time.
        assertEquals("设为默认", text(row(rows, 0), R.id.tv_default));
        row(rows, 0).findViewById(R.id.lin_checkicon).performClick();
        await("the new default", () -> "默认地址".equals(text(row(rows, 0), R.id.tv_default)));
        assertEquals("设为默认", text(row(rows, 1), R.id.tv_default));

        // A freshly started home screen shows the new default's address, which proves the choice
        // reached the server and not only the list.
        MainAcitivityController home = start(MainAcitivityController.class, (Bundle) null);
        await("the home address", () -> "江苏省南京市栖霞区化工园1号".equals(text(home.getWindow().getDecorView(), R.id.tv_bijia_address)));

        // The checkout opens the book with frompage 1; a tapped row goes back as result 3.
        Bundle fromCheckout = new Bundle();
        fromCheckout.putInt("frompage", 1);
        ManageAddress pick = start(ManageAddress.class, fromCheckout);
        RecyclerView pickRows = pick.findViewById(R.id.rv_list);
        await("the list", () -> pickRows.getAdapter().getItemCount() == 2);
        // Row 1 is the Shanghai address, and its detail comes back inside the initValues bundle
        // under the key address.
        row(pickRows, 1).performClick();
        assertEquals(3, shadowOf(pick).getResultCode());
        AddressItem chosen = (AddressItem) shadowOf(pick).getResultIntent().getBundleExtra("initValues").getSerializable("address");
        assertEquals("张江路100号", chosen.getAddressDetail());
    }

    @Test
    public void editingSavesTheChangeAndTheBookReloads() {
        // The edit icon opens the form prefilled from row 1, so the stored name is awaited before
        // it is overwritten.
        row(rows, 1).findViewById(R.id.ly_edit).performClick();
        AddressEditActivity edit = (AddressEditActivity) startNext(book);
        await("the stored address", () -> "张伟".equals(text(edit.getWindow().getDecorView(), R.id.et_input_receive_name)));
        assertEquals("上海市浦东新区", text(edit.getWindow().getDecorView(), R.id.tv_map_address));
        ((TextView) edit.findViewById(R.id.et_input_receive_name)).setText("李娜");
        // The book is not restarted, so the new name appearing in row 1 shows that the list
        // reloads when the form closes.
        edit.findViewById(R.id.tv_save).performClick();
        await("the save", edit::isFinishing);
        await("the reloaded row", () -> text(row(rows, 1), R.id.tv_realname).startsWith("李娜"));
    }

    @Test
    public void addingTakesTheAddressPickedOnTheMap() {
        book.findViewById(R.id.tv_add).performClick();
        AddressEditActivity edit = (AddressEditActivity) startNext(book);
        ((TextView) edit.findViewById(R.id.et_input_receive_name)).setText("王芳");
        ((TextView) edit.findViewById(R.id.et_input_phone)).setText("13911112222");
        ((TextView) edit.findViewById(R.id.tv_detail_address)).setText("中山东一路1号");
        // Choosing the area opens the map picker from the edit form; the keyword typed into its
        // title field is the same one the query below uses.
        edit.findViewById(R.id.lin_choice_address).performClick();
        GaoDeMapChoiceAddressActivity map = (GaoDeMapChoiceAddressActivity) startNext(edit);
        ((TextView) map.findViewById(R.id.tv_title)).setText("外滩");
        // The AMap search service cannot be reached from here; the test answers in its place.
        PoiItem bund = new PoiItem("B001", new LatLonPoint(31.24, 121.49), "外滩", "中山东一路");
        bund.setProvinceName("上海市");
        bund.setCityName("上海市");
        bund.setAdName("黄浦区");
        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(bund);
        // The query asks for page 0 with 20 results per page for the typed keyword across the
        // listed categories, and wraps one POI in a single page.
        PoiSearch.Query query = new PoiSearch.Query("外滩", "风景名胜|商务住宅|政府机构及社会团体|交通设施服务|道路附属设施|地名地址信息|高等院校", "");
        query.setPageSize(20);
        query.setPageNum(0);
        // Calling onPoiSearched directly with code 1000 delivers the one result as a successful
        // search and fills the picker's list.
        map.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 1, pois), 1000);
        RecyclerView found = map.findViewById(R.id.ryc_mapsearchList);
        // Tapping the result closes the picker and writes province, city, district and POI name
        // into the form with no separator: 上海市 + 上海市 + 黄浦区 + 外滩.
        row(found, 0).performClick();
        assertTrue(map.isFinishing());
        assertEquals("上海市上海市黄浦区外滩", text(edit.getWindow().getDecorView(), R.id.tv_map_address));

        edit.findViewById(R.id.tv_save).performClick();
        await("the save", edit::isFinishing);
        // The new address becomes row 0, the count goes from 2 to 3, and the row shows the map
        // address, two spaces, then the typed detail.
        await("the new row", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("上海市上海市黄浦区外滩  中山东一路1号", text(row(rows, 0), R.id.tv_address));
        // The latitude of the picked point, 31.24, is carried in the body of the add request.
        assertTrue(server.lastBody("/address/add").contains("\"latitude\":31.24"));
    }

    @Test
    public void theFormChecksItsFieldsAndShowsTheServersRefusal() {
        book.findViewById(R.id.tv_add).performClick();
        AddressEditActivity add = (AddressEditActivity) startNext(book);
        // An empty form is refused locally with a toast for the first missing field; filling in
        // the name and phone moves the refusal on to the address.
        add.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("收货人不能为空！", toastText());
        ((TextView) add.findViewById(R.id.et_input_receive_name)).setText("王芳");
        ((TextView) add.findViewById(R.id.et_input_phone)).setText("13911112222");
        add.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("地址不能为空！", toastText());

        row(rows, 0).findViewById(R.id.ly_edit).performClick();
        AddressEditActivity edit = (AddressEditActivity) startNext(book);
        await("the stored address", () -> "张伟".equals(text(edit.getWindow().getDecorView(), R.id.et_input_receive_name)));
        ((TextView) edit.findViewById(R.id.et_input_phone)).setText("12ab");
        edit.findViewById(R.id.tv_save).performClick();
        await("the refusal", () -> "请输入正确的联系电话".equals(toastText()));
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void deletingAfterConfirmRemovesTheRow() {
        // Delete first asks for confirmation in a dialog; only after confirming does the list drop
        // to one row, leaving the Shanghai address.
        row(rows, 0).findViewById(R.id.ly_delete).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确认删除吗？"));
        clickText(dialog, "确定");
        await("the deletion", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("上海市浦东新区  张江路100号", text(row(rows, 0), R.id.tv_address));
    }

    @Test
    public void switchingOnTheHomePageShowsThePickedAddress() {
        // With the default unchanged, the home page shows the Shanghai address; picking row 0 in
        // the switcher closes it, and the home page then shows the Nanjing address.
        MainAcitivityController home = start(MainAcitivityController.class, (Bundle) null);
        View homeView = home.getWindow().getDecorView();
        await("the default address", () -> "上海市浦东新区张江路100号".equals(text(homeView, R.id.tv_bijia_address)));
        homeView.findViewById(R.id.tv_switch_address).performClick();
        SwitchAddressActivity switcher = (SwitchAddressActivity) startNext(home);
        RecyclerView list = switcher.findViewById(R.id.rv_list);
        await("the list", () -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        assertTrue(switcher.isFinishing());
        await("the picked address", () -> "江苏省南京市栖霞区化工园1号".equals(text(homeView, R.id.tv_bijia_address)));
    }

    /**
     * Finds the view showing the label through OrderFlow.find, taps it and idles so the tap takes
     * effect; if the label is missing, the error lists every text under root.
     */
    static void clickText(View root, String label) {
        View found = OrderFlow.find(root, label);
        if (found == null) {
            throw new AssertionError("no " + label + " in " + texts(root));
        }
        found.performClick();
        idle();
    }
}
