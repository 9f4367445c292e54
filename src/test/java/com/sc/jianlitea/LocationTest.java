/*
 * Robolectric tests of the city picker's list and of the coordinates that MainActivity stores.
 * They run on a 900dp-tall screen so that more list rows are laid out, and Geocoder is replaced by
 * a shadow that resolves any point to 上海市. Before each test a fix is set through locatedAt. Each
 * test opens an activity, waits for its rows or static fields, clicks, and then reads the result
 * the picker finished with. Whether the privacy notice was agreed decides if a location is
 * obtained, so both sides of agreedPrivacy are checked.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sc.jianlitea.citypicker.CityPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The city picker and the location MainActivity keeps (over the AMap stand-in). */
@Config(qualifiers = "h900dp", shadows = LocationTest.ShanghaiGeocoder.class)
public class LocationTest extends AppTest {

    /** The geocoding service: every point is in 上海市. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        /**
         * Reporting the service as present lets code that checks Geocoder.isPresent go on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The coordinates and maxResults are ignored, and the answer is always one Address whose
         * locality is 上海市. So whatever fix is used, a successful locate shows 上海市.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void aFixInShanghai() {
        // Runs before each test, longitude first and latitude second. The last test reads these
        // back as longitude 121.47 and latitude 31.23.
        locatedAt(121.47, 31.23);
    }

    /**
     * Only the rows the ListView has currently laid out are its children, so a city that is
     * scrolled off cannot be found. The text must match exactly, and a miss fails with the text in
     * the message instead of returning null.
     */
    private static TextView row(ListView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The result code is asserted first, so a picker that finished without RESULT_OK fails here
     * instead of producing a null comparison on "picked_city".
     */
    private static String picked(Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringExtra("picked_city");
    }

    @Test
    public void picksAHotCityOrACityGroupedByInitial() {
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, new Intent()).setup().get();
        ListView list = picker.findViewById(R.id.lv_all_city);
        // More than four children are needed before both the 长沙 and 成都 rows exist below the rows
        // above them.
        waitFor(() -> list.getChildCount() > 4);
        TextView changsha = row(list, R.id.tv_item_city_name, "长沙");
        TextView chengdu = row(list, R.id.tv_item_city_name, "成都");
        // The letter view sits in the same row layout as the city name. The first city under an
        // initial shows its letter ("C"), and the city after it under the same initial hides the
        // letter, as checked for 成都.
        TextView letterC = ((View) changsha.getParent()).findViewById(R.id.tv_item_city_letter);
        assertEquals("C", letterC.getText().toString());
        assertEquals(View.VISIBLE, letterC.getVisibility());
        assertEquals(View.GONE, ((View) chengdu.getParent()).findViewById(R.id.tv_item_city_letter).getVisibility());
        chengdu.performClick();
        assertEquals("成都", picked(picker));

        // A second picker is built because the first one already finished with 成都.
        CityPickerActivity again = Robolectric.buildActivity(CityPickerActivity.class, new Intent()).setup().get();
        ListView list2 = again.findViewById(R.id.lv_all_city);
        waitFor(() -> list2.getChildCount() > 1);
        // Child 0 is the located-city row, as the next test reads tv_located_city there, and child
        // 1 holds the hot-city grid.
        GridView hot = list2.getChildAt(1).findViewById(R.id.gv_hot_city);
        // The third cell, at position 2, is expected to hand back 广州.
        hot.performItemClick(hot.getChildAt(2), 2, 2);
        assertEquals("广州", picked(again));
    }

    @Test
    public void aFailedLocationIsRetriedFromItsRowThenPicked() {
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, new Intent()).setup().get();
        ListView list = picker.findViewById(R.id.lv_all_city);
        waitFor(() -> list.getChildCount() > 0);
        // privacy not agreed: the AMap stand-in refuses, the row offers a retry
        TextView located = row(list, R.id.tv_located_city, "定位失败，点击重试");
        agreedPrivacy();
        // With no last known GPS location, the locate attempt made after agreeing fails and
        // returns an error code, so the row again offers a retry.
        shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        located.performClick();
        // a fix that failed (its error code) is offered for a retry too
        waitFor(() -> "定位失败，点击重试".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_located_city)).getText().toString()));
        // Restoring the fix makes the next retry succeed, and the shadow Geocoder turns it into
        // 上海市.
        locatedAt(121.47, 31.23);
        located.performClick();
        waitFor(() -> "上海市".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_located_city)).getText().toString()));
        // The view is looked up again instead of reusing located, so the tap goes to the row that
        // is bound now.
        list.getChildAt(0).findViewById(R.id.tv_located_city).performClick();
        assertEquals("上海市", picked(picker));
    }

    @Test
    public void mainActivityKeepsTheLocationOnceThePrivacyNoticeIsAgreed() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three seconds give MainActivity time to try locating. Without agreement, longitude stays
        // 0, compared exactly with delta 0.
        idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(0, MainActivity.longitude, 0);

        agreedPrivacy();
        Robolectric.buildActivity(MainActivity.class).setup();
        // longitude and latitude are static, so the value from the second instance is visible
        // here. The exact double comparison holds because the same literals were set.
        waitFor(() -> MainActivity.longitude == 121.47);
        assertEquals(31.23, MainActivity.latitude, 0);
    }
}
