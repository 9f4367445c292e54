/*
 * Robolectric tests of the cloud warehouse screens. Each test signs in, places paid orders through
 * the shared AppTest helpers, opens a screen and waits until the expected goods text appears. It
 * then taps items and checks which activity is started and which detail URL it gets. The second
 * test marks one order as a pickup and expects that item in the pickup list and one unit fewer in
 * the warehouse.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.MeCangActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.activity.YCInGoodsActivity;
import com.sc.jianlitea.activity.YCMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The cloud warehouse. */
public class YunCangTest extends AppTest {

    @Test
    public void warehouseShowsStoredGoodsInBothTabsAndTheLevel() {
        JsonObject user = signIn();
        String uid = uid(user);
        // Product 111 with quantity 2 should appear as 直营信阳毛尖 with 库存：2 in the list shown first.
        // Product 101 with quantity 1 should appear as 西湖龙井 only after the 331商城 tab is tapped.
        paidOrder(user, "198.00", "111", 2);
        paidOrder(user, "128.00", "101", 1);
        MeCangActivity screen = Robolectric.setupActivity(MeCangActivity.class);
        waitFor(() -> shows(screen, "一级云仓") && shows(screen, "直营信阳毛尖"));
        assertTrue(shows(screen, "库存：2"));
        tap(screen, "331商城");
        waitFor(() -> shows(screen, "西湖龙井"));

        tap(screen, "西湖龙井");
        // The warehouse detail URL carries type=1, the tapped product id and the signed-in uid.
        assertEquals("http://shop.example/index.php/Mobile/Glele/indexycDetail.html?ios=1&type=1&id=101&uid=" + uid,
                started(screen, ShopWebActivity.class).getStringExtra("url"));
        tap(screen, R.id.iv_right);
        started(screen, YCMsgActivity.class);
        tap(screen, "我的提货");
        started(screen, YCInGoodsActivity.class);
    }

    @Test
    public void pickupsLeaveTheWarehouseAndShowInMyPickups() {
        JsonObject user = signIn();
        String uid = uid(user);
        paidOrder(user, "198.00", "111", 2);
        // A zero-priced order for one unit of product 111, marked with kind tihuo, is the pickup
        // the assertions below rely on: 2 stored minus 1 picked up leaves 库存：1.
        JsonObject pickup = paidOrder(user, "0", "111", 1);
        pickup.addProperty("kind", "tihuo");

        YCInGoodsActivity pickups = Robolectric.setupActivity(YCInGoodsActivity.class);
        waitFor(() -> shows(pickups, "直营信阳毛尖"));
        assertTrue(shows(pickups, "库存：1"));
        tap(pickups, "直营信阳毛尖");
        // Unlike the warehouse detail URL in the first test, the pickup detail URL ends with
        // nc=isjin.
        assertEquals("http://shop.example/index.php/Mobile/Glele/indexycDetail.html?ios=1&type=1&id=111&uid=" + uid + "&nc=isjin",
                started(pickups, ShopWebActivity.class).getStringExtra("url"));

        MeCangActivity stored = Robolectric.setupActivity(MeCangActivity.class);
        waitFor(() -> shows(stored, "直营信阳毛尖"));
        assertTrue(shows(stored, "库存：1"));
    }

}
