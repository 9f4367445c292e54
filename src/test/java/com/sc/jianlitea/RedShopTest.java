/*
 * Robolectric tests for the red-leaf exchange shop, reached from the main screen's red tab, its
 * own screen and red-mode search. They check the banner, categories and that each item appears
 * once. They also check that rows open the red product page with the user's uid. The remaining
 * tests cover the exchange and flash-sale flows, which put a row in the user's cart on the fake
 * server and open the matching order screen with that row's id.
 */
package com.sc.jianlitea;

import static com.sc.jianlitea.CatalogueTest.count;
import static com.sc.jianlitea.CatalogueTest.main;
import static com.sc.jianlitea.CatalogueTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.ConfirmOrder2Activity;
import com.sc.jianlitea.activity.ConfirmRedActivity;
import com.sc.jianlitea.activity.ExchangeActivity;
import com.sc.jianlitea.activity.RedAShopctivityActivity;
import com.sc.jianlitea.activity.SearchActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.server.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The red-leaf (香叶) exchange shop. */
public class RedShopTest extends AppTest {

    /**
     * The banner's first child is a ViewPager, and its adapter count is the number of banner
     * images.
     */
    static int bannerImages(Activity screen) {
        return ((ViewPager) ((ViewGroup) screen.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void redTabShowsBannerCategoriesAndEachItemOnce() {
        String uid = uid(signIn());
        MainActivity main = main();
        tap(main, R.id.btn_red);
        waitFor(() -> shows(main, "香叶茶杯"));
        // Settling first lets any repeated first-page load finish, so the counts below would catch
        // items added twice.
        settle();
        assertEquals("the first page shows once", 1, count(main, "香叶茶杯"));
        assertEquals(1, count(main, "香叶茶巾"));
        assertTrue(shows(main, "¥ 300"));
        assertEquals(1, bannerImages(main));
        tap(main, "香叶茶礼");
        waitFor(() -> shows(main, "香叶茶礼包"));

        tap(main, "香叶茶礼包");
        assertEquals("http://shop.example/index.php/Mobile/Glele/indexRedDetail.html?ios=1&type=1&id=123&uid=" + uid,
                started(main, ShopWebActivity.class).getStringExtra("url"));
        tap(main, "搜索香叶商品");
        // Search type 2 puts the search screen in red-leaf mode.
        assertEquals(2, started(main, SearchActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void redShopScreenHasTheSameShopAndGoesBack() {
        signIn();
        RedAShopctivityActivity screen = Robolectric.setupActivity(RedAShopctivityActivity.class);
        waitFor(() -> shows(screen, "香叶茶巾"));
        assertTrue(shows(screen, "香叶商城"));
        assertTrue(shows(screen, "香叶好物"));
        assertEquals(1, bannerImages(screen));
        tap(screen, "搜索香叶商品");
        assertEquals(2, started(screen, SearchActivity.class).getIntExtra("type", 0));
        tap(screen, R.id.iv_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void redSearchFindsExchangeItemsPricedInLeavesAndExchangesTheFirst() {
        String uid = uid(signIn());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", 2);
        SearchActivity screen = open(SearchActivity.class, intent);
        search(screen, "茶巾");
        waitFor(() -> shows(screen, "香叶茶巾"));
        assertTrue(shows(screen, "120香叶"));
        tap(screen, "香叶茶巾");
        assertEquals("http://shop.example/index.php/Mobile/Glele/indexRedDetail.html?ios=1&type=1&id=122&uid=" + uid,
                started(screen, ShopWebActivity.class).getStringExtra("url"));
        // the first (here the only) row's 兑换 works too
        tap(screen, "兑换");
        started(screen, ConfirmRedActivity.class);
    }

    @Test
    public void exchangeFromTheRedTabOpensTheExchangeOrder() {
        JsonObject user = signIn();
        MainActivity main = main();
        tap(main, R.id.btn_red);
        waitFor(() -> shows(main, "香叶茶杯"));
        tap(main, "兑换");
        // The order screen gets the id of the new cart row, not the product id, so the row is
        // looked up in the user's cart to check which product was added.
        String row = started(main, ConfirmRedActivity.class).getStringExtra("id");
        JsonObject cartRow = State.find(rows(user), "id", row);
        assertEquals("121", cartRow.get("pid").getAsString());
        assertTrue(cartRow.get("buy").getAsBoolean());
    }

    @Test
    public void exchangeAndFlashSaleFromAPageOpenTheirOrders() {
        JsonObject user = signIn();
        // An "nc" of "1" marks an exchange (order via ConfirmRedActivity); without it the same
        // screen runs a flash sale and uses ConfirmOrder2Activity.
        Intent duihuan = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class).putExtra("ids", "122").putExtra("nc", "1");
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class, duihuan).setup().get();
        assertTrue(shows(exchange, "兑换"));
        String row = started(exchange, ConfirmRedActivity.class).getStringExtra("id");
        assertEquals("122", State.find(rows(user), "id", row).get("pid").getAsString());
        // Only the exchange case is checked to close itself after handing off to the order screen.
        assertTrue(exchange.isFinishing());

        Intent qianggou = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class).putExtra("ids", "103");
        ExchangeActivity flash = Robolectric.buildActivity(ExchangeActivity.class, qianggou).setup().get();
        assertTrue(shows(flash, "抢购"));
        row = started(flash, ConfirmOrder2Activity.class).getStringExtra("id");
        assertEquals("103", State.find(rows(user), "id", row).get("pid").getAsString());

        // Product 999 is unknown to the fake server, so the screen toasts and stays open.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class).putExtra("ids", "999");
        ExchangeActivity missing = Robolectric.buildActivity(ExchangeActivity.class, gone).setup().get();
        waitForToast("商品不存在");
        assertFalse(missing.isFinishing());
    }

    /**
     * Copies the cart rows while holding the server state's lock, since the fake server may change
     * the cart from its own thread while the test reads it.
     */
    private static List<JsonObject> rows(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.state) {
            for (JsonElement e : user.getAsJsonArray("cart")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
