/*
 * Exercises MainActivity's home and shop tabs, both search screens, the merchant lists, the
 * instalment approval dialog and the level screen against the shared server. count tallies how
 * often a text is shown, and search fills toolbar_title and presses Enter. main opens MainActivity
 * for whichever uid was saved last. Requests temporarily wraps a server route to log one field per
 * request while still answering through the previous handler, and puts that handler back on close.
 * Tests find content by its shown text and check the Intents the screens start, above all their
 * "url" and "type" extras.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.BaoZhiActivity;
import com.sc.jianlitea.activity.FQOrderDetailsActivity;
import com.sc.jianlitea.activity.RedAShopctivityActivity;
import com.sc.jianlitea.activity.Search1Activity;
import com.sc.jianlitea.activity.SearchActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.activity.XHWorkActivity;
import com.sc.jianlitea.activity.YCMsgActivity;
import com.sc.jianlitea.server.StandInServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab, the 331 shop tab, search and the merchant lists. */
public class CatalogueTest extends AppTest {

    static int count(Activity screen, String text) {
        // Counts each shown TextView whose whole text equals text. This catches rows that a
        // load-more duplicated.
        int n = 0;
        for (String t : texts(screen.getWindow().getDecorView())) {
            n += t.equals(text) ? 1 : 0;
        }
        return n;
    }

    /** Types a keyword and presses Enter, as the search screens expect. */
    static void search(Activity screen, String key) {
        EditText box = screen.findViewById(R.id.toolbar_title);
        box.setText(key);
        // Only the key-down event of Enter is sent, and that is enough to start the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Records a field of each request to path while open (requests of earlier tests' screens may
     * still arrive, so a test reads those of its own user); the stand-in still answers.
     */
    static final class Requests implements AutoCloseable {
        /**
         * The list is synchronized because server threads add entries while the test thread reads
         * them.
         */
        final List<String> seen = java.util.Collections.synchronizedList(new ArrayList<>());
        private final String path;
        private final StandInServer.Handler handler;

        Requests(String path, String field) {
            this.path = path;
            StandInServer.Handler[] answer = new StandInServer.Handler[1];
            // route returns the handler it replaces. The one-slot array lets the lambda delegate
            // to that handler, which is known only once route has returned. handler keeps it so
            // close can reinstall it.
            handler = answer[0] = server.route(path, request -> {
                // Each entry is "uid/value". Prefixing the uid lets of() ignore late requests from
                // earlier tests' screens.
                seen.add(request.str("uid") + "/" + request.str(field));
                return answer[0].handle(request);
            });
        }

        List<String> of(String uid) {
            List<String> mine = new ArrayList<>();
            // Iterates over a copy, so entries added meanwhile by server threads do not disturb
            // the loop.
            for (String one : new ArrayList<>(seen)) {
                // Matching "uid/" rather than just uid keeps uid 4 from claiming "42/1". For uid
                // 42, "42/1" yields "1".
                if (one.startsWith(uid + "/")) {
                    mine.add(one.substring(uid.length() + 1));
                }
            }
            return mine;
        }

        @Override
        public void close() {
            server.route(path, handler);
        }
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void shopTabPagesACategoryAndOpensSearchAndRedShop() {
        String uid = uid(signIn());
        MainActivity main = main();
        // Opens the tab that lists the shop categories. Its first page shows 云南普洱 and 茶具 but not
        // 福鼎白茶.
        tap(main, R.id.btn_dongtai);
        waitFor(() -> shows(main, "云南普洱"));
        assertTrue(shows(main, "茶具"));
        assertFalse(shows(main, "福鼎白茶"));
        try (Requests pages = new Requests("Admin/API/APPredShop", "type")) {
            ((SmartRefreshLayout) main.findViewById(R.id.srl)).autoLoadMore();
            waitFor(() -> shows(main, "福鼎白茶"));
            // Waits half a second so that any further page requests would arrive before the list
            // of requests is checked.
            settle();
            assertEquals("only the shown category pages", java.util.Arrays.asList("1"), pages.of(uid));
        }
        // Loading more must not repeat the first page's items.
        assertEquals(1, count(main, "西湖龙井"));
        // Three idle seconds let the refresh layout finish before and after the refresh. After it
        // only the first page shows again.
        idleFor(Duration.ofSeconds(3));
        ((SmartRefreshLayout) main.findViewById(R.id.srl)).autoRefresh();
        idleFor(Duration.ofSeconds(3));
        waitFor(() -> shows(main, "西湖龙井") && !shows(main, "福鼎白茶"));

        tap(main, "西湖龙井");
        // Tapping a product opens ShopWebActivity on a detail url that carries the product id 101
        // and the uid.
        assertTrue(started(main, ShopWebActivity.class).getStringExtra("url").contains("indexDetail.html?ios=1&type=1&id=101&uid="));
        tap(main, "搜索商品");
        assertEquals(1, started(main, SearchActivity.class).getIntExtra("type", 0));
        tap(main, R.id.tv_red_shop);
        started(main, RedAShopctivityActivity.class);
    }

    @Test
    public void instalmentDialogLetsTheGuarantorApproveAndTheApplicantSeeTheOrder() {
        JsonObject applicant = signIn();
        // The guarantor signs in last, so the screens below run as the guarantor.
        JsonObject guarantor = signIn();
        JsonObject order = new JsonObject();
        synchronized (server.state) {
            order.addProperty("oid", "FQ" + server.state.nextId("order"));
            order.addProperty("uid", uid(applicant));
            order.addProperty("status", 1);
            order.addProperty("fenqimobile", guarantor.get("mobile").getAsString());
            // fenqicheck "0" marks the application as still waiting for the guarantor, whose
            // mobile is fenqimobile.
            order.addProperty("fenqicheck", "0");
            server.state.orders.add(order);
        }
        MainActivity main = main();
        // The dialog is awaited only after going to the tab, back home and to the tab again.
        tap(main, R.id.btn_dongtai);
        tap(main, R.id.btn_home);
        tap(main, R.id.btn_dongtai);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("用户[" + applicant.get("mobile").getAsString() + "]正在申请分期，请核实身份后进行操作"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_agree_sq).performClick();
        waitForToast("已同意申请");
        assertFalse(dialog.isShowing());
        // Agreeing sets fenqicheck to "1" on the server's order object.
        assertEquals("1", order.get("fenqicheck").getAsString());

        // Switches the saved uid to the applicant, so the new MainActivity runs as the applicant.
        new com.sc.jianlitea.utils.SharedHelper(main).saveId(uid(applicant));
        MainActivity mine = main();
        tap(mine, R.id.btn_dongtai);
        tap(mine, R.id.btn_home);
        tap(mine, R.id.btn_dongtai);
        // Waits for a newly shown dialog rather than the guarantor's dismissed one.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_see_order).performClick();
        Intent details = started(mine, FQOrderDetailsActivity.class);
        assertEquals(order.get("oid").getAsString(), details.getStringExtra("oid"));
        // The order's oid and status 1 are passed to the details screen.
        assertEquals(1, details.getIntExtra("status", 0));
    }

    @Test
    public void searchShowsOnlyTheNewResultsAndOpensOne() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", 1);
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        search(screen, "龙井");
        waitFor(() -> shows(screen, "西湖龙井"));
        search(screen, "茶杯");
        waitFor(() -> shows(screen, "青瓷茶杯"));
        assertFalse("a new search replaces the results", shows(screen, "西湖龙井"));
        tap(screen, "青瓷茶杯");
        assertTrue(started(screen, ShopWebActivity.class).getStringExtra("url").contains("indexDetail.html?ios=1&type=1&id=107&uid="));

        // An empty keyword returns all 7 products.
        search(screen, "");
        RecyclerView list = screen.findViewById(R.id.rec_all);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        search(screen, "乌龙");
        // A search with no match toasts, shows iv_none and must also clear the rows of the
        // previous list.
        waitForToast("暂无相关商品");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_none).getVisibility());
        assertFalse(shows(screen, "紫砂壶"));
    }

    @Test
    public void search1ShowsHotNamesAndSearchesByTag() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search1Activity.class).putExtra("type", 3);
        Search1Activity screen = Robolectric.buildActivity(Search1Activity.class, intent).setup().get();
        waitFor(() -> shows(screen, "白茶"));
        tap(screen, "白茶");
        waitFor(() -> shows(screen, "福鼎白茶"));
        // The hot-search heading is hidden once results are shown.
        assertFalse(shows(screen, "热门搜索"));
        tap(screen, "福鼎白茶");
        // Search1 with type 3 opens products on the indexRedDetail page, here id 105.
        assertTrue(started(screen, ShopWebActivity.class).getStringExtra("url").contains("indexRedDetail.html?ios=1&type=1&id=105&uid="));
    }

    @Test
    public void search1WithNoResultsLeavesNoOldRows() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search1Activity.class).putExtra("type", 3);
        Search1Activity screen = Robolectric.buildActivity(Search1Activity.class, intent).setup().get();
        search(screen, "白茶");
        waitFor(() -> shows(screen, "福鼎白茶"));
        search(screen, "乌龙");
        waitForToast("暂无相关商品");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_none).getVisibility());
        assertFalse("the empty result leaves no old rows", shows(screen, "福鼎白茶"));
    }

    @Test
    public void baoZhiListsMerchantsByCategoryTab() {
        signIn();
        BaoZhiActivity screen = Robolectric.setupActivity(BaoZhiActivity.class);
        waitFor(() -> shows(screen, "清风茶馆"));
        assertTrue(shows(screen, "一叶茶庄"));
        // Merchants outside 郑州 are not listed.
        assertFalse("city 郑州 only", shows(screen, "洛阳茶社"));
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());

        // Selecting the second tab reloads the list for that category, so 清风茶馆 leaves and 一叶茶庄
        // remains with its address.
        tabs.getTabAt(1).select();
        waitFor(() -> !shows(screen, "清风茶馆"));
        waitFor(() -> shows(screen, "一叶茶庄"));
        assertTrue(shows(screen, "郑州市二七区大学路8号"));
    }

    @Test
    public void recommendedMerchantsNearestFirstOpenTheMerchantPage() {
        String uid = uid(signIn());
        // "loc" is "longitude,latitude" and ends up unchanged in the merchant url, along with city
        // and uid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XHWorkActivity.class)
                .putExtra("title", "商家推荐").putExtra("cate_id", "").putExtra("city", "郑州").putExtra("loc", "113.64,34.72");
        XHWorkActivity screen = Robolectric.buildActivity(XHWorkActivity.class, intent).setup().get();
        waitFor(() -> shows(screen, "清风茶馆"));
        List<String> shown = texts(screen.getWindow().getDecorView());
        // For this location 一叶茶庄 is nearer, so it is shown above 清风茶馆.
        assertTrue(shown.indexOf("一叶茶庄") < shown.indexOf("清风茶馆"));
        assertTrue(shows(screen, "包间"));
        tap(screen, "一叶茶庄");
        assertEquals("http://shop.example/index.php/Mobile/Glele/IlmshopDetail.html?sid=2&ios=1&type=1&uid="
                + uid + "&location=113.64,34.72&city=郑州", started(screen, ShopWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void yunLevelShowsGrowthTowardsTheNextLevel() {
        JsonObject user = signIn();
        // The shown growth is 150, the order price, not price × num (300). The progress bar runs
        // from 150 toward the next level at 1000.
        paidOrder(user, "150.00", "111", 2);
        YCMsgActivity screen = Robolectric.setupActivity(YCMsgActivity.class);
        waitFor(() -> shows(screen, "当前等级：一级云仓"));
        assertTrue(shows(screen, "二级云仓"));
        assertTrue(shows(screen, "成长值达1000升级"));
        assertTrue(shows(screen, "当前成长值：150"));
        ProgressBar pb = screen.findViewById(R.id.pb);
        assertEquals(1000, pb.getMax());
        assertEquals(150, pb.getProgress());
    }
}
