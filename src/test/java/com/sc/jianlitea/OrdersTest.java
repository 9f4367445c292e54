/*
 * Runs the cart, the confirm-order screens, the pay dialog and the deposit and recharge screens
 * against the test server, checking shown totals and the orders and balances the server stores.
 * post() sends a JSON request straight to the server the way the app or a product page would, and
 * addToCart() uses it to create cart rows whose ids are then passed to the confirm screens as
 * extras. The assertions read server.state (its users' cart arrays, stored orders and balance
 * fields) under a lock on that object, because the app's requests update it from other threads.
 * pay() and inDialog() work on whichever dialog was shown last, so they depend on the order in
 * which dialogs appear.
 */
package com.sc.jianlitea;

import static com.sc.jianlitea.AddressTest.userWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sc.jianlitea.activity.AddrActivity;
import com.sc.jianlitea.activity.BaoZhengPriceActivity;
import com.sc.jianlitea.activity.ConfirmOrder1Activity;
import com.sc.jianlitea.activity.ConfirmOrder2Activity;
import com.sc.jianlitea.activity.ConfirmOrder3Activity;
import com.sc.jianlitea.activity.ConfirmOrder6Activity;
import com.sc.jianlitea.activity.ConfirmOrderActivity;
import com.sc.jianlitea.activity.ConfirmRedActivity;
import com.sc.jianlitea.activity.MyOrderActivity;
import com.sc.jianlitea.activity.RechargeAxctivity;
import com.sc.jianlitea.activity.ShopCarActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.activity.SubmitSuccessActivity;
import com.sc.jianlitea.normal.activity.ConfirmOrder7Activity;
import com.sc.jianlitea.view.adderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The cart, checkout and payment. */
public class OrdersTest extends AppTest {

    /** A request to the stand-in as the app (or a product page) sends it; its answer. */
    static JsonObject post(String path, String json) {
        try {
            // The path is appended to the server's base URL, so callers pass it without a leading
            // slash.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // Closing the output stream ends the request body before the answer is read;
            // getInputStream then sends the request and waits for the reply.
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // A Scanner delimited by \A (start of input) returns the whole body as one token,
                // which is then parsed as a JSON object.
                return JsonParser.parseString(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // IOException is turned into AssertionError, so a failed request fails the calling
            // test without each test declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Puts num of product pid in the cart (ispay 1: a buy-now row); returns the row id. */
    static String addToCart(JsonObject user, String pid, int num, boolean buyNow) {
        // The fields are quoted strings, numbers included (num 2 goes as "2"); ispay is 1 for a
        // buy-now row and 0 for a normal cart row, and the server's reply carries the new row's
        // id.
        return post("Admin/API/GetCartList", "{\"uid\":\"" + uid(user) + "\",\"type\":\"1\",\"id\":\"" + pid + "\",\"num\":\""
                + num + "\",\"ispay\":\"" + (buyNow ? 1 : 0) + "\"}").get("id").getAsString();
    }

    /** The user's newest order, a copy. */
    static JsonObject lastOrder(JsonObject user) {
        // Holding the lock on server.state keeps the app's request threads from changing the
        // orders list while it is scanned.
        synchronized (server.state) {
            // The scan runs from the end, so the most recently stored order of the user wins;
            // entries without an oid are skipped.
            for (int i = server.state.orders.size() - 1; i >= 0; i--) {
                if (server.state.orders.get(i).has("oid") && uid(user).equals(server.state.orders.get(i).get("uid").getAsString())) {
                    // deepCopy gives the caller a snapshot, so later changes by the server do not
                    // show up in a JsonObject a test has already read.
                    return server.state.orders.get(i).deepCopy();
                }
            }
        }
        // With no matching order, an empty object is returned rather than null.
        return new JsonObject();
    }

    /** Picks a way in the pay dialog (DialogUtil's pay_dialog) and confirms. */
    static void pay(int way) {
        // The latest dialog is taken to be the pay dialog, so pay must be called right after the
        // tap that opens it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RadioButton) dialog.findViewById(way)).setChecked(true);
        tap(dialog.findViewById(R.id.tv_confirm));
    }

    /** A view of the dialog shown last (null while another one, e.g. the loading dialog, is). */
    static <T extends View> T inDialog(int id) {
        // getLatestDialog is null until a dialog has been shown, and findViewById returns null
        // while another dialog without that id is the latest, so callers poll until it is
        // non-null.
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The service centres near the location have arrived (the list of the picker is filled). */
    static boolean centresFound(ConfirmOrderActivity confirm) {
        try {
            // The centre list is a private field of ConfirmOrderActivity, read by reflection
            // because no view shows it before the picker opens.
            java.lang.reflect.Field f = ConfirmOrderActivity.class.getDeclaredField("serviceBeanList");
            f.setAccessible(true);
            // The server returns two centres near the test location, so a size of 2 means the
            // answer has arrived.
            return ((java.util.List<?>) f.get(confirm)).size() == 2;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cartSelectsTotalsChangesQuantityAndChecksOut() {
        JsonObject user = userWith("张三");
        String tea = addToCart(user, "101", 1, false);
        addToCart(user, "107", 2, false);
        ShopCarActivity cart = open(ShopCarActivity.class, new Intent());
        RecyclerView rows = cart.findViewById(R.id.rl_coll);
        // childCount counts laid-out rows; both cart rows fit on screen, so 2 means both have
        // loaded.
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(shows(cart, "西湖龙井") && shows(cart, "¥ 45.00"));

        // Row 1 is the two cups at 45.00 each, so checking it alone gives 2 × 45 = 90.00.
        tap(rows.getChildAt(1).findViewById(R.id.cb_choice));
        assertEquals("合计：90.00元", text(cart, R.id.tv_price_all));
        // Child 2 of the adderView is its plus button: 3 × 45 = 135.00, and the server's row is
        // updated afterwards.
        tap(((adderView) rows.getChildAt(1).findViewById(R.id.av_add)).getChildAt(2));
        assertEquals("合计：135.00元", text(cart, R.id.tv_price_all));
        waitFor(() -> cartNum(user, 1) == 3);
        tap(cart.findViewById(R.id.rb_all));
        // Select-all adds the tea row: 263 − 135 = 128.00 for the single item 101.
        assertEquals("合计：263.00元", text(cart, R.id.tv_price_all));

        tap(cart.findViewById(R.id.tv_pay));
        Intent toConfirm = started(cart, ConfirmOrder1Activity.class);
        // The confirm screen gets the chosen row ids comma-joined, in either order, so both orders
        // are accepted.
        assertTrue(toConfirm.getStringExtra("id").matches("(" + tea + ",\\d+|\\d+," + tea + ")"));
        rows.getChildAt(0).performClick();
        Intent toPage = started(cart, ShopWebActivity.class);
        // A row tap opens the product page for that row's product with the ios=1&type=1 flags
        // appended.
        assertTrue(toPage.getStringExtra("url").endsWith("indexDetail.html?id=101&ios=1&type=1"));
    }

    @Test
    public void cartLoadsMorePagesOnceAndDeletesInEditMode() {
        JsonObject user = signIn();
        // Twelve products are more than one page of ten, which the load-more step needs.
        for (String pid : "101 102 103 104 105 106 107 111 112 113 121 122".split(" ")) {
            addToCart(user, pid, 1, false);
        }
        ShopCarActivity cart = open(ShopCarActivity.class, new Intent());
        RecyclerView rows = cart.findViewById(R.id.rl_coll);
        // getItemCount is used here because ten rows need not all be laid out.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) cart.findViewById(R.id.srl)).autoLoadMore(0);
        // The idle time lets the refresh layout's load-more animation and request finish.
        idleFor(Duration.ofSeconds(3));
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // Idling again and asserting 12 confirms the second page was appended only once, not
        // loaded twice.
        idleFor(Duration.ofSeconds(3));
        assertEquals(12, rows.getAdapter().getItemCount());
        // pulling up past the last page keeps the cart shown
        ((SmartRefreshLayout) cart.findViewById(R.id.srl)).autoLoadMore(0);
        idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.toolbar_edit).getVisibility());

        // Edit mode turns the pay button into a delete button (its text is checked next); pressing
        // it with nothing selected only shows a toast.
        tap(cart.findViewById(R.id.toolbar_edit));
        assertEquals("删除", text(cart, R.id.tv_pay));
        tap(cart.findViewById(R.id.tv_pay));
        assertEquals("请选择要删除的收藏", ShadowToast.getTextOfLatestToast());
        tap(cart.findViewById(R.id.rb_all));
        tap(cart.findViewById(R.id.tv_pay));
        waitForToast("删除成功");
        synchronized (server.state) {
            // After the delete succeeds, the user's cart array on the server is empty, and the
            // screen then shows its empty view.
            assertEquals(0, user.getAsJsonArray("cart").size());
        }
        waitFor(() -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void checkoutPaidByTheDeductionOpensTheOrders() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "500");
        String tea = addToCart(user, "101", 1, false);
        ConfirmOrder1Activity confirm = open(ConfirmOrder1Activity.class, new Intent().putExtra("id", tea));
        // One tea at 128.00 plus the 10.00 freight gives 138.00.
        waitFor(() -> "¥ 138.00".equals(text(confirm, R.id.tv_price_all)));
        assertEquals("张三", text(confirm, R.id.tv_name));
        assertEquals("¥ 10.00", text(confirm, R.id.tv_fee));
        // The deduction shown is the user's pingguo balance of 500.
        assertEquals("可抵用：500.00", text(confirm, R.id.tv_sag_num));
        tap(confirm.findViewById(R.id.switch_sag));
        // Turning the deduction on brings the total to 0, since 500 covers 138.
        assertEquals("¥ 0", text(confirm, R.id.tv_price_all));
        // a deduction larger than the total leaves nothing to pay, for pickup or delivery
        tap(confirm.findViewById(R.id.tv_fangshi));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        assertEquals("¥ 0", text(confirm, R.id.tv_price_all));
        tap(confirm.findViewById(R.id.tv_fangshi));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_man));
        assertEquals("¥ 0", text(confirm, R.id.tv_price_all));
        ((EditText) confirm.findViewById(R.id.tv_dl_qy)).setText("王经销");
        // Confirming opens the pay dialog; with the total covered, the pay call succeeds and the
        // screen starts MyOrderActivity with order 0.
        tap(confirm.findViewById(R.id.tv_confirm_order));
        pay(R.id.tv_share_ali);
        Intent toOrders = started(confirm, MyOrderActivity.class);
        assertEquals(0, toOrders.getIntExtra("order", -1));
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The balance drops by the full 138.00: 500 − 138 = 362.00, and the dl name typed on
        // screen is stored on the user.
        assertEquals("362.00", field(user, "pingguo"));
        assertEquals("王经销", field(user, "dlname"));
        // The paid order is stored with status 2; the orders screen then finds it under the 待发货
        // label by its oid.
        assertEquals(2, lastOrder(user).get("status").getAsInt());
        String oid = lastOrder(user).get("oid").getAsString();
        MyOrderActivity orders = open(MyOrderActivity.class, toOrders);
        waitFor(() -> shows(orders, "待发货") && shows(orders, "订单号：" + oid));
        // the neighbouring tab loads too; its answer lands before the next test starts
        settle();
    }

    @Test
    public void checkoutWithACouponByAlipayStaysUnpaid() {
        JsonObject user = userWith("张三");
        String cups = addToCart(user, "107", 2, false);
        ConfirmOrder1Activity confirm = open(ConfirmOrder1Activity.class, new Intent().putExtra("id", cups));
        // Two cups at 45.00 plus 10.00 freight give 100.00.
        waitFor(() -> "¥ 100.00".equals(text(confirm, R.id.tv_price_all)));
        tap(confirm.findViewById(R.id.tv_coupon));
        // The coupon dialog loads its list on its own request; the poll waits for that dialog and
        // its single coupon row.
        waitFor(() -> inDialog(R.id.rec_coupon) != null && ((RecyclerView) inDialog(R.id.rec_coupon)).getChildCount() == 1);
        tap(((RecyclerView) inDialog(R.id.rec_coupon)).getChildAt(0));
        assertEquals("- 10.00", text(confirm, R.id.tv_coupon));
        // The 10.00 coupon brings 100.00 down to 90.00.
        assertEquals("90.00", text(confirm, R.id.tv_price_all));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        pay(R.id.tv_share_ali);
        // payOutcome, set in AppTest, reads "cancel" once the tv_share_ali payment is left
        // unfinished; the stored order stays at status 1 and the screen stays open.
        waitFor(() -> "cancel".equals(payOutcome));
        JsonObject order = lastOrder(user);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("90.00", order.get("yingprice").getAsString());
        assertFalse(confirm.isFinishing());

        // WeChat: the same order is asked for again and stays unpaid (no WeChat app pays it)
        tap(confirm.findViewById(R.id.tv_confirm_order));
        pay(R.id.tv_share_weixin);
        // The tv_share_weixin option requests the order again, so the newest order's oid changes
        // while its status stays 1.
        waitFor(() -> !lastOrder(user).get("oid").equals(order.get("oid")));
        assertEquals(1, lastOrder(user).get("status").getAsInt());
        // a coupon the order does not reach is refused, and no order is stored
        assertEquals("优惠券不可用", post("Admin/Loginpay/ios_pay", "{\"uid\":\"" + uid(user) + "\",\"id\":\""
                + addToCart(user, "107", 1, false) + "\",\"pid\":\"2\"}").get("msg").getAsString());
        synchronized (server.state) {
            // Counting by uid shows the refused request stored nothing for the user, and exactly
            // one order for the user is held.
            assertEquals(1, server.state.orders.stream().filter(o -> o.has("uid") && uid(user).equals(uid(o))).count());
        }
    }

    @Test
    public void checkoutNeedsAnAddressAndKnownGoods() {
        JsonObject user = signIn();
        String tea = addToCart(user, "101", 1, false);
        ConfirmOrder1Activity confirm = open(ConfirmOrder1Activity.class, new Intent().putExtra("id", tea));
        // A signed-in user with no saved address sees the empty-address prompt, and confirming is
        // refused with a toast.
        waitFor(() -> "选择添加地址".equals(text(confirm, R.id.tv_add_empty)));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        tap(confirm.findViewById(R.id.rl_choice_address));
        Intent toAddr = started(confirm, AddrActivity.class);
        // type "1" puts AddrActivity in picking mode; the chosen address returns with result code
        // 1 in the name, mobile and desc extras.
        assertEquals("1", toAddr.getStringExtra("type"));
        shadowOf(confirm).receiveResult(toAddr, 1, new Intent().putExtra("name", "李四").putExtra("mobile", "13800000001").putExtra("desc", "上海"));
        assertEquals("李四", text(confirm, R.id.tv_name));

        // Row id 999 matches no goods, so the screen shows a not-found toast, and the deduction
        // and delivery taps below still run with no goods loaded.
        ConfirmOrder1Activity unknown = open(ConfirmOrder1Activity.class, new Intent().putExtra("id", "999"));
        waitForToast("商品不存在");
        // with no goods loaded, the deduction and delivery taps still work
        tap(unknown.findViewById(R.id.switch_sag));
        tap(unknown.findViewById(R.id.tv_fangshi));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        tap(unknown.findViewById(R.id.tv_fangshi));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_man));
    }

    @Test
    public void buyNowFromAProductPageSyncsQuantityAndFreight() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "1000");
        // the product page's buy-now rows, handed over by its "gopay" (ShopWeb1Activity)
        String rows = addToCart(user, "101", 1, true) + "," + addToCart(user, "107", 1, true);
        ConfirmOrder2Activity confirm = open(ConfirmOrder2Activity.class, new Intent().putExtra("id", rows));
        // Two buy-now rows: 128.00 + 45.00 + 10.00 freight = 183.00.
        waitFor(() -> "¥ 183.00".equals(text(confirm, R.id.tv_price_all)));
        RecyclerView lines = confirm.findViewById(R.id.rec_all);
        adderView first = lines.getChildAt(0).findViewById(R.id.addr_view);
        // Raising the first line to 2 (256 + 45) makes the freight 0, and the new quantity is sent
        // to the server row.
        tap(first.getChildAt(2));
        assertEquals("¥ 0", text(confirm, R.id.tv_fee));
        waitFor(() -> cartNum(user, 0) == 2);
        // Child 0 is the minus button; back at one tea, the freight of 10.00 returns.
        tap(first.getChildAt(0));
        assertEquals("¥ 10.00", text(confirm, R.id.tv_fee));
        tap(((adderView) lines.getChildAt(1).findViewById(R.id.addr_view)).getChildAt(2));
        assertEquals("¥ 0", text(confirm, R.id.tv_fee));
        // Raising the cups to 2 instead also clears the freight: 128 + 90 = 218.00.
        assertEquals("¥ 218.00", text(confirm, R.id.tv_price_all));
        waitFor(() -> cartNum(user, 1) == 2 && cartNum(user, 0) == 1);

        tap(confirm.findViewById(R.id.switch_sag));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        pay(R.id.tv_share_weixin);
        Intent toOrders = started(confirm, MyOrderActivity.class);
        // With the deduction on, this screen starts MyOrderActivity with order 1, and 1000 − 218 =
        // 782.00 remains.
        assertEquals(1, toOrders.getIntExtra("order", -1));
        assertEquals("782.00", field(user, "pingguo"));

        // a buy-now line of 2 steps on from 2
        ConfirmOrder2Activity two = open(ConfirmOrder2Activity.class, new Intent().putExtra("id", addToCart(user, "101", 2, true)));
        // One buy-now line of 2 teas: 2 × 128 = 256.00, with no freight.
        waitFor(() -> "¥ 256.00".equals(text(two, R.id.tv_price_all)));
        adderView stepper = ((RecyclerView) two.findViewById(R.id.rec_all)).getChildAt(0).findViewById(R.id.addr_view);
        // Child 1 of the adderView is its count; the line starts at 2, and one plus tap makes the
        // server row 3.
        assertEquals("2", ((TextView) stepper.getChildAt(1)).getText().toString());
        tap(stepper.getChildAt(2));
        waitFor(() -> cartNum(user, 0) == 3);
    }

    static int cartNum(JsonObject user, int index) {
        synchronized (server.state) {
            // index is the position in the user's server-side cart array, in the order the rows
            // were added.
            JsonElement row = user.getAsJsonArray("cart").get(index);
            return row.getAsJsonObject().get("num").getAsInt();
        }
    }

    @Test
    public void instalmentOrderNeedsAReferrerAndTheAgreement() {
        // The referrer signs in first so that an account with that mobile exists for the
        // successful order.
        JsonObject referrer = signIn();
        JsonObject user = userWith("张三");
        String tea = addToCart(user, "103", 1, false);
        ConfirmOrder3Activity confirm = open(ConfirmOrder3Activity.class, new Intent().putExtra("id", tea));
        // Item 103 costs 168.00, split into 3 instalments of 56.00.
        waitFor(() -> "¥ 168.00".equals(text(confirm, R.id.tv_fq_price)));
        assertEquals("¥ 56.00 × 3期", text(confirm, R.id.tv_fq_detail));
        // Checks run in order: the referrer's mobile, then the agreement checkbox, then the
        // server's lookup of the mobile.
        tap(confirm.findViewById(R.id.tv_confirm_order));
        assertEquals("请输入推荐人手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.et_fq_name)).setText("13000000000");
        tap(confirm.findViewById(R.id.tv_confirm_order));
        assertEquals("请勾选并同意工作站订购协议", ShadowToast.getTextOfLatestToast());
        tap(confirm.findViewById(R.id.cb_xieyi));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        // An unknown mobile passes both local checks but is refused by the server.
        waitForToast("推荐人不存在");

        ((EditText) confirm.findViewById(R.id.et_fq_name)).setText(referrer.get("mobile").getAsString());
        tap(confirm.findViewById(R.id.tv_fangshi));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        Intent toDone = started(confirm, SubmitSuccessActivity.class);
        JsonObject order = lastOrder(user);
        // The stored order keeps the referrer's mobile, hexiao "1" for the tv_woman choice, and a
        // three-entry instalment list.
        assertEquals(referrer.get("mobile").getAsString(), order.get("fenqimobile").getAsString());
        assertEquals("1", order.get("hexiao").getAsString());
        assertEquals(3, order.getAsJsonObject("fenqiinfo").getAsJsonArray("list").size());
        open(SubmitSuccessActivity.class, toDone);
    }

    @Test
    public void picksUpAStoredItemToTheChosenAddress() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "1000");
        // This direct ios_pay request with isjin 1 gives the user two of item 111 to pick up.
        post("Admin/Loginpay/ios_pay", "{\"uid\":\"" + uid(user) + "\",\"id\":\"111\",\"isjin\":\"1\",\"num\":\"2\",\"isdikou\":\"1\"}");
        ConfirmOrder6Activity confirm = open(ConfirmOrder6Activity.class, new Intent().putExtra("id", "111"));
        waitFor(() -> "直营信阳毛尖".equals(text(confirm, R.id.tv_title)));
        tap(confirm.findViewById(R.id.rl_choice_address));
        shadowOf(confirm).receiveResult(started(confirm, AddrActivity.class), 1, new Intent().putExtra("name", "李四").putExtra("mobile", "1").putExtra("desc", "郑州"));
        assertEquals("李四", text(confirm, R.id.tv_name));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        // The screen finishes after a successful pickup, which is stored as a tihuo order with the
        // two items.
        waitFor(confirm::isFinishing);
        assertTrue(ShadowToast.showedToast("提货成功，等待发货"));
        assertEquals("tihuo", lastOrder(user).get("kind").getAsString());
        assertEquals(2, lastOrder(user).getAsJsonArray("items").get(0).getAsJsonObject().get("num").getAsInt());

        open(ConfirmOrder6Activity.class, new Intent().putExtra("id", "111"));
        // Once the stored items have been picked up, opening the same item again is refused with a
        // toast.
        waitForToast("云仓中没有该商品");
    }

    @Test
    public void buysAProductDirectlyWithTheDeduction() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "300");
        ConfirmOrder7Activity confirm = open(ConfirmOrder7Activity.class, new Intent().putExtra("id", "104").putExtra("num", "2"));
        // Two of item 104 come to 186.00, which the 300 deduction covers, leaving 114.00.
        waitFor(() -> "¥ 186.00".equals(text(confirm, R.id.tv_price_all)));
        tap(confirm.findViewById(R.id.switch_sag));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        pay(R.id.tv_share_ali);
        waitFor(confirm::isFinishing);
        assertTrue(ShadowToast.showedToast("支付成功"));
        JsonObject order = lastOrder(user);
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("114.00", field(user, "pingguo"));

        ConfirmOrder7Activity unknown = open(ConfirmOrder7Activity.class, new Intent().putExtra("id", "999").putExtra("num", "1"));
        waitForToast("商品不存在");
        tap(unknown.findViewById(R.id.switch_sag));
        // With no goods loaded, the switch stays off when tapped.
        assertFalse(((CompoundButton) unknown.findViewById(R.id.switch_sag)).isChecked());
    }

    @Test
    public void ordersForDeliveryOrPickupAtANearbyServiceCentre() {
        JsonObject user = userWith("张三");
        // The location and privacy consent are set before the screen opens, because the
        // service-centre lookup runs when it starts.
        locatedAt(112.4, 34.6);
        agreedPrivacy();
        String tea = addToCart(user, "102", 1, false);
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, new Intent().putExtra("ids", tea));
        waitFor(() -> "¥ 96.00".equals(text(confirm, R.id.tv_price_all)));
        // Both the total and the centre list load on their own requests, so each is waited for
        // before the picker is opened.
        waitFor(() -> centresFound(confirm));
        tap(confirm.findViewById(R.id.rb_yes));
        waitFor(() -> inDialog(R.id.rec_text) != null && ((RecyclerView) inDialog(R.id.rec_text)).getChildCount() == 2);
        RecyclerView list = inDialog(R.id.rec_text);
        assertEquals("洛阳服务中心", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        tap(list.getChildAt(0));
        // The note with embedded quotes checks that quotes survive the JSON request and come back
        // unchanged in the order's express field.
        type(confirm, R.id.tv_fangshi, "放在\"门卫\"处");
        tap(confirm.findViewById(R.id.tv_confirm_order));
        // The tv_share_qq option is not a working method here, so the pay fails and the order
        // stays at status 1 with a pickup number.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq));
        waitForToast("支付失败");
        assertEquals(1, lastOrder(user).get("status").getAsInt());
        assertTrue(lastOrder(user).has("ztnumber"));
        assertEquals("放在\"门卫\"处", field(lastOrder(user), "express"));
    }

    @Test
    public void exchangesARedItemFromThe香叶Balance() {
        JsonObject user = userWith("张三");
        set(user, "hongzao", "1000");
        // the exchange row the red shop makes (ShopRedItemFragment, SearchActivity, ExchangeActivity)
        ConfirmRedActivity confirm = open(ConfirmRedActivity.class, new Intent().putExtra("id", addToCart(user, "123", 1, true)));
        // The exchange item costs 800 of the hongzao balance of 1000.
        waitFor(() -> "800".equals(text(confirm, R.id.tv_price_all)));
        assertEquals("1000", text(confirm, R.id.tv_zao_num));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        View sure = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A confirmation dialog comes before the exchange; tapping 确认 sends it, leaving 1000 − 800
        // = 200.00 and an order of type 2.
        tap(sure, "确认");
        waitFor(confirm::isFinishing);
        assertTrue(ShadowToast.showedToast("兑换成功"));
        assertEquals("200.00", field(user, "hongzao"));
        assertEquals(2, lastOrder(user).get("type").getAsInt());

        // a cheaper item pays a freight fee: Alipay leaves it unpaid, pickup has none
        String cloth = addToCart(user, "122", 1, true);
        ConfirmRedActivity fee = open(ConfirmRedActivity.class, new Intent().putExtra("id", cloth));
        // The 120 item also asks for freight, so a pay dialog follows the confirmation and the
        // unfinished tv_share_ali payment leaves the order at status 1.
        waitFor(() -> "120".equals(text(fee, R.id.tv_price_all)));
        type(fee, R.id.tv_dl_qy, "郑州代理");
        tap(fee.findViewById(R.id.tv_confirm_order));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        pay(R.id.tv_share_ali);
        waitFor(() -> "cancel".equals(payOutcome));
        assertEquals(1, lastOrder(user).get("status").getAsInt());
        assertEquals("郑州代理", field(user, "dlname"));
        // Switching to tv_woman removes the freight, so the same steps finish the exchange with
        // status 9 and 200 − 120 = 80.00 left.
        tap(fee.findViewById(R.id.tv_fangshi));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        tap(fee.findViewById(R.id.tv_confirm_order));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        pay(R.id.tv_share_ali);
        waitFor(fee::isFinishing);
        assertEquals(9, lastOrder(user).get("status").getAsInt());
        assertEquals("80.00", field(user, "hongzao"));

        String more = addToCart(user, "123", 1, true);
        ConfirmRedActivity poor = open(ConfirmRedActivity.class, new Intent().putExtra("id", more));
        waitFor(() -> "800".equals(text(poor, R.id.tv_price_all)));
        tap(poor.findViewById(R.id.tv_confirm_order));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // 80 left cannot cover 800, so the server refuses and the newest order is still the
        // status-9 one.
        waitForToast("香叶不足");
        assertEquals("the refused exchange stores no order", 9, lastOrder(user).get("status").getAsInt());
    }

    @Test
    public void depositAndRechargeGoToAlipayAndStayUnpaid() {
        JsonObject user = signIn();
        BaoZhengPriceActivity deposit = open(BaoZhengPriceActivity.class, new Intent());
        tap(deposit.findViewById(R.id.rb_ali));
        tap(deposit.findViewById(R.id.btn_pay));
        waitFor(() -> "cancel".equals(payOutcome));
        // An unfinished payment leaves the deposit form shown; opening with check 1 and a paytime
        // hides it and shows the time.
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.ll_pay).getVisibility());
        BaoZhengPriceActivity paid = open(BaoZhengPriceActivity.class, new Intent().putExtra("paytime", "2026-01-02").putExtra("check", 1));
        assertEquals("2026-01-02", text(paid, R.id.tv_jiaona_time));
        assertEquals(View.GONE, paid.findViewById(R.id.ll_pay).getVisibility());

        RechargeAxctivity recharge = open(RechargeAxctivity.class, new Intent());
        tap(recharge.findViewById(R.id.btn_commit));
        // An empty amount is refused on screen before any request; "0" reaches the server's
        // validation.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_money)).setText("0");
        tap(recharge.findViewById(R.id.rb_ali));
        tap(recharge.findViewById(R.id.btn_commit));
        waitForToast("请输入正确的金额");
        // payOutcome is reset so that the wait below needs this recharge's own "cancel", not the
        // value left from the deposit payment.
        payOutcome = null;
        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        tap(recharge.findViewById(R.id.btn_commit));
        waitFor(() -> "cancel".equals(payOutcome));
        assertFalse(recharge.isFinishing());
        // The unfinished recharge adds nothing, so the user still has no pingguo field.
        assertFalse(user.has("pingguo"));
    }
}
