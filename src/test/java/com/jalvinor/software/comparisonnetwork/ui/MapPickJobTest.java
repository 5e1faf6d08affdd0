/*
 * Robolectric tests of choosing an address on a map for the address form. The Baidu test moves the
 * device position, reads the nearby places, searches by a typed name and follows the chosen place
 * back into the form. The AMap test checks that the screen switches between map and search list,
 * and that it stays open with an empty list when its service gives no answer. LocationClient's
 * position is static, so placeBack restores it after each test.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static com.jalvinor.software.comparisonnetwork.ui.AddressJobTest.clickText;
import static com.jalvinor.software.comparisonnetwork.ui.AddressJobTest.row;
import static com.jalvinor.software.comparisonnetwork.ui.AddressJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddressEditActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BaiduMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SearchAddress;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Picking a point on a map, by the nearby list or by a typed search. */
public class MapPickJobTest extends JobTestBase {

    @After
    public void placeBack() {
        // Restores a fixed position so tests that run later start from the same place.
        LocationClient.setPosition(30.5053, 114.3982);
    }

    @Test
    public void theBaiduPickerListsNearbyPlacesSearchesWhatIsTypedAndFillsTheForm() {
        // The form is started first so the picker's choice has a screen to land in.
        AddressEditActivity form = start(AddressEditActivity.class, (Bundle) null);
        // Set before the picker starts, so its nearby list is built around this point.
        LocationClient.setPosition(31.2401, 121.4902);
        BaiduMapChoiceAddressActivity picker = start(BaiduMapChoiceAddressActivity.class, (Bundle) null);
        RecyclerView nearby = picker.findViewById(R.id.rc_address);
        await("the nearby places", () -> nearby.getAdapter().getItemCount() > 0);
        assertEquals("黄浦区中山东一路外滩", text(row(nearby, 0), R.id.tv_address_item));

        picker.findViewById(R.id.re_search).performClick();
        // startNext returns the search screen that re_search started.
        SearchAddress search = (SearchAddress) startNext(picker);
        RecyclerView found = search.findViewById(R.id.rc_address);
        await("suggestions for the place", () -> found.getAdapter().getItemCount() > 0);
        // Before anything is typed, the suggestions follow the current place.
        assertEquals("上海市黄浦区外滩", text(row(found, 0), R.id.tv_address_item));
        // The bar's child 1 is taken as its text input on the next line.
        View bar = search.findViewById(R.id.sv_view);
        ((EditText) ((android.view.ViewGroup) bar).getChildAt(1)).setText("黄鹤楼");
        clickText(bar, "搜索");
        await("suggestions for the typed name", () -> "武汉市武昌区黄鹤楼".equals(text(row(found, 0), R.id.tv_address_item)));
        // Exactly one suggestion comes back for the typed name.
        assertEquals(1, found.getAdapter().getItemCount());

        row(found, 0).findViewById(R.id.tv_address_item).performClick();
        // Choosing a suggestion closes the search screen and moves the picker to that place, which
        // refreshes its nearby list.
        assertTrue(search.isFinishing());
        await("the places around the pick", () -> "武昌区蛇山西山坡黄鹤楼".equals(text(row(nearby, 0), R.id.tv_address_item)));
        row(nearby, 0).findViewById(R.id.tv_address_item).performClick();
        // Choosing a nearby place closes the picker and writes the place's text into the form.
        assertTrue(picker.isFinishing());
        assertEquals("武昌区蛇山西山坡黄鹤楼", text(form.getWindow().getDecorView(), R.id.tv_map_address));
    }

    @Test
    public void theAMapPickerOpensFromTheFormAndKeepsItsListsWhenTheServiceCannotBeReached() throws Exception {
        AddressEditActivity form = start(AddressEditActivity.class, (Bundle) null);
        // Location and phone-state permissions are granted before the map screen is opened from
        // the form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        form.findViewById(R.id.lin_choice_address).performClick();
        GaoDeMapChoiceAddressActivity map = (GaoDeMapChoiceAddressActivity) startNext(form);
        TextView keyword = map.findViewById(R.id.tv_title);
        // Focusing the keyword field shows the search list and hides the map.
        keyword.requestFocus();
        idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.ryc_mapsearchList).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.rl_map).getVisibility());
        keyword.setText("外滩");
        // Forty rounds of idle plus 50 ms give about 2 seconds of real time for a search answer to
        // arrive. The list must still be empty afterwards.
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(50);
        }
        RecyclerView found = map.findViewById(R.id.ryc_mapsearchList);
        assertEquals(0, found.getAdapter().getItemCount());
        assertFalse(map.isFinishing());
        // Cancel clears the keyword and brings the map back.
        map.findViewById(R.id.tv_mapquxiao).performClick();
        assertEquals("", keyword.getText().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_map).getVisibility());
        map.findViewById(R.id.rl_back).performClick();
        assertTrue(map.isFinishing());

        GaoDeMapActivity plain = start(GaoDeMapActivity.class, (Bundle) null);
        // The plain map screen must hold a fragment under R.id.map.
        assertNotNull(plain.getSupportFragmentManager().findFragmentById(R.id.map));
    }
}
