/*
 * Exercises MainActivity's home tab through CatalogueTest's main, search and count helpers and
 * AppTest's tap, started and shows helpers. Some shortcut tiles switch the bottom tab, the rest
 * start another screen. The self-run category pages and their refresh come from
 * Admin/API/APPredShop1, and the cloud warehouse state follows orders created with paidOrder. A
 * route replaced for one test is restored in a finally block or by closing a
 * CatalogueTest.Requests.
 */
package com.sc.jianlitea;

import static com.sc.jianlitea.CatalogueTest.count;
import static com.sc.jianlitea.CatalogueTest.main;
import static com.sc.jianlitea.CatalogueTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.AddrActivity;
import com.sc.jianlitea.activity.CircleActivity;
import com.sc.jianlitea.activity.MeCangActivity;
import com.sc.jianlitea.activity.MyDiamondActivity;
import com.sc.jianlitea.activity.MyOrderActivity;
import com.sc.jianlitea.activity.RedAShopctivityActivity;
import com.sc.jianlitea.activity.SearchActivity;
import com.sc.jianlitea.activity.ShopWeb3Activity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.server.StandInServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The home tab (NJSelfFragment) and its self-run category pages. */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsShortcutsBannerAndSelfRunCategories() {
        signIn();
        MainActivity main = main();
        waitFor(() -> shows(main, "直营信阳毛尖"));
        assertTrue(shows(main, "直营茶叶"));
        assertTrue(shows(main, "直营礼盒"));
        assertTrue(shows(main, "我的订单"));
        // The banner's first child is its ViewPager, and it holds exactly one page.
        assertEquals(1, ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());

        tap(main, "香叶商城");
        started(main, RedAShopctivityActivity.class);
        // This tile switches the bottom tab rather than starting a screen, so the test goes back
        // to home before the next tile; the same holds for the next two tiles.
        tap(main, "331商城");
        assertTrue(((RadioButton) main.findViewById(R.id.btn_dongtai)).isChecked());
        tap(main, R.id.btn_home);
        tap(main, "诺金资讯");
        assertTrue(((RadioButton) main.findViewById(R.id.btn_blue)).isChecked());
        tap(main, R.id.btn_home);
        tap(main, "香叶兑换");
        assertTrue(((RadioButton) main.findViewById(R.id.btn_red)).isChecked());
        tap(main, R.id.btn_home);
        tap(main, "搜索商品");
        SearchActivity search = open(SearchActivity.class, started(main, SearchActivity.class));
        search(search, "信阳");
        waitFor(() -> shows(search, "直营信阳毛尖"));
        tap(search, "直营信阳毛尖");
        // The product found by the search opens its detail page with id 111 in the URL.
        assertTrue(started(search, ShopWebActivity.class).getStringExtra("url").contains("indexsyDetail.html?ios=1&type=1&id=111&uid="));
        tap(main, "茶友圈");
        started(main, CircleActivity.class);
        tap(main, "我的资产");
        started(main, MyDiamondActivity.class);
        tap(main, "我的订单");
        // The 我的订单 tile passes "order" as 0; the -1 default shows whether the extra is missing.
        assertEquals(0, started(main, MyOrderActivity.class).getExtras().getInt("order", -1));
        tap(main, "收货地址");
        started(main, AddrActivity.class);
        tap(main, "我的海报");
        assertTrue(started(main, ShopWeb3Activity.class).getStringExtra("url").contains("UserTbill.html?ios=1&type=1&uid="));
    }

    @Test
    public void recreatedMainScreenShowsOnePageOfEachTab() {
        signIn();
        // without categories the home tab has no pages of its own
        StandInServer.Handler categories = server.route("Admin/API/APPredShop1", request -> StandInServer.answer(0, "维护中", null));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            tap(controller.get(), R.id.btn_me);
            // Recreating after switching to Me checks that restored fragments are not added twice.
            controller.recreate();
            MainActivity main = controller.get();
            settle();
            List<Fragment> pages = main.getSupportFragmentManager().getFragments().stream()
                    .filter(page -> page.getId() == R.id.ly_content).collect(Collectors.toList());
            // Two fragments of two different classes in ly_content, one of them visible, means no
            // duplicate survived the recreate.
            assertEquals(2, pages.size());
            assertEquals(2, pages.stream().map(Object::getClass).distinct().count());
            assertEquals(1, pages.stream().filter(Fragment::isVisible).count());
            assertTrue(((RadioButton) main.findViewById(R.id.btn_me)).isChecked());
        } finally {
            server.route("Admin/API/APPredShop1", categories);
        }
    }

    @Test
    public void cloudWarehouseShortcutChecksTheUsersWarehouse() {
        JsonObject user = signIn();
        MainActivity main = main();
        tap(main, "我的云仓");
        waitForToast("您还没有云仓哦");
        // Without a warehouse the tile only shows a toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A paid order makes the warehouse available to this user, so the next tap opens
        // MeCangActivity.
        paidOrder(user, "120.00", "111", 1);
        tap(main, "云仓");
        started(main, MeCangActivity.class);
    }

    @Test
    public void homeRefreshReloadsTheShownCategoryAndOpensAProduct() {
        String uid = uid(signIn());
        MainActivity main = main();
        waitFor(() -> shows(main, "直营信阳毛尖"));
        tap(main, "直营礼盒");
        waitFor(() -> shows(main, "直营新春礼盒"));
        // Requests records each request's "type" per uid, and closing it restores the route.
        try (CatalogueTest.Requests pages = new CatalogueTest.Requests("Admin/API/APPredShop1", "type")) {
            ((SmartRefreshLayout) main.findViewById(R.id.srl_all)).autoRefresh();
            idleFor(Duration.ofSeconds(3));
            waitFor(() -> pages.of(uid).contains("12") && shows(main, "直营新春礼盒"));
            settle();
            // A refresh on the 直营礼盒 page requests only its type "12", not every category.
            assertEquals("only the shown category reloads", java.util.Arrays.asList("12"), pages.of(uid));
        }
        // The refresh replaces the rows instead of appending, so the product appears once.
        assertEquals(1, count(main, "直营新春礼盒"));
        ((SmartRefreshLayout) main.findViewById(R.id.srl_all)).autoLoadMore();
        // Loading more after the only page shows the no-more-data toast.
        waitForToast("没有更多数据了");

        tap(main, "直营新春礼盒");
        assertTrue(started(main, ShopWebActivity.class).getStringExtra("url").contains("indexsyDetail.html?ios=1&type=1&id=113&uid="));
    }

    @Test
    public void homeTellsOnceThatTheWarehouseOpened() {
        JsonObject user = signIn();
        // The order amount of 150 is the growth value the notice dialog quotes.
        paidOrder(user, "150.00", "112", 1);
        MainActivity main = main();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您，已经成长值已经达到150，成功开通云仓！"));
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.dismiss();
        // A second home screen must not show the warehouse notice again.
        MainActivity again = main();
        waitFor(() -> shows(again, "直营祁门红茶"));
        settle();
        // Either no dialog has been shown since, or the newest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == notice || !ShadowDialog.getLatestDialog().isShowing());
    }
}
