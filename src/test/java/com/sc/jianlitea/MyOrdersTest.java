/*
 * Drives the order screens against the test server: the seven-tab order list, plain, instalment
 * and 香叶 order details, instalment bills and pickup-code redemption. Orders are created by posting
 * the app's own payment requests directly, and some are then shipped through Orders.ship. Their
 * state is read back from the server's order records by oid, under the server lock. As these tests
 * use them, the tabs are 0 all, 1 unpaid, 2 unsent, 3 shipped, 4 done, 5 pickup and 6 the
 * BackOrderFragment page. The statuses seen are 1 unpaid, 0 cancelled, 2 after payment, 3 shipped,
 * 5 received and 6 evaluated.
 */
package com.sc.jianlitea;

import static com.sc.jianlitea.AddressTest.userWith;
import static com.sc.jianlitea.OrdersTest.addToCart;
import static com.sc.jianlitea.OrdersTest.pay;
import static com.sc.jianlitea.OrdersTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.BillDetailActivity;
import com.sc.jianlitea.activity.CommissionActivity;
import com.sc.jianlitea.activity.EvaluateActivity;
import com.sc.jianlitea.activity.FQOrderDetailsActivity;
import com.sc.jianlitea.activity.HeXiaoActivity;
import com.sc.jianlitea.activity.HeXiaoOrderActivity;
import com.sc.jianlitea.activity.MyOrderActivity;
import com.sc.jianlitea.activity.OrderDetailsActivity;
import com.sc.jianlitea.activity.RedOrderDetailsActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.fragment.AlreadyDoneFragment;
import com.sc.jianlitea.fragment.BackOrderFragment;
import com.sc.jianlitea.fragment.UnPayFragment;
import com.sc.jianlitea.fragment.UnSendOrderFragment;
import com.sc.jianlitea.fragment.unReceiveOrderFragment;
import com.sc.jianlitea.fragment.unSelfMentionOrderFragment;
import com.sc.jianlitea.normal.fragment.AllOrderFragment;
import com.sc.jianlitea.server.Orders;
import com.sc.jianlitea.server.StandInServer;
import com.sc.jianlitea.server.State;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

/** My orders: lists by state, details, reviews, instalment bills, pickup codes. */
public class MyOrdersTest extends AppTest {

    /** An order of num x product pid paid through the stand-in (from 香贝 / 香叶 when they cover it). */
    static String order(JsonObject user, String pid, int num, boolean pickup, boolean dikou) {
        // Adds the product to the cart and pays that cart row in one request. isdikou 1 pays from
        // the user's balances and ishexiao 1 makes a pickup order; the new order is the user's
        // latest, and its oid is returned.
        String row = addToCart(user, pid, num, true);
        post("Admin/Loginpay/ios_pay", "{\"uid\":\"" + uid(user) + "\",\"id\":\"" + row + "\",\"isdikou\":\""
                + (dikou ? 1 : 0) + "\",\"ishexiao\":\"" + (pickup ? 1 : 0) + "\"}");
        return OrdersTest.lastOrder(user).get("oid").getAsString();
    }

    /**
     * Returns the status stored on the server; parseInt throws if the field is not numeric.
     */
    static int status(String oid) {
        return Integer.parseInt(field(oid, "status"));
    }

    /**
     * Called with an oid string, this reads an order record under the server lock. Calls passing a
     * JsonObject user, such as field(user, "pingguo"), resolve to the other overload.
     */
    static String field(String oid, String field) {
        synchronized (server.state) {
            return State.find(server.state.orders, "oid", oid).get(field).getAsString();
        }
    }

    /**
     * The int extra "order" picks the tab the screen opens on.
     */
    static MyOrderActivity myOrders(int tab) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("order", tab);
        return open(MyOrderActivity.class, new Intent().putExtras(bundle));
    }

    /** The list of the tab's fragment, once it shows rows. */
    static RecyclerView rows(MyOrderActivity screen, Class<? extends Fragment> page, int count) {
        // Takes the first fragment of the requested page class and waits until both the adapter
        // count and the laid-out child count equal count. getChildAt can then index rows safely,
        // and a duplicated load fails the wait.
        Fragment fragment = screen.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        RecyclerView rows = fragment.getView().findViewById(R.id.rl_coll);
        waitFor(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
        return rows;
    }

    static String dialogText(int id) {
        // Returns an empty string when no such view is in the dialog, so comparisons fail plainly
        // instead of throwing.
        android.widget.TextView view = OrdersTest.inDialog(id);
        return view == null ? "" : view.getText().toString();
    }

    static void confirmDialog(String label) {
        // Taps the view labelled with that text in the latest dialog.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    @Test
    public void myOrdersOpensTheTabItsStarterNames() {
        JsonObject user = userWith("张三");
        String oid = order(user, "101", 1, false, false);
        MyOrderActivity screen = myOrders(1);
        // Tab 1 is selected out of seven. Its single row shows the oid and a 128.00 total, and
        // tapping the row opens details with the oid and status 1.
        assertEquals(1, ((SlidingTabLayout) screen.findViewById(R.id.stl_order)).getCurrentTab());
        assertEquals(7, ((SlidingTabLayout) screen.findViewById(R.id.stl_order)).getTabCount());
        RecyclerView rows = rows(screen, UnPayFragment.class, 1);
        assertTrue(shows(screen, "订单号：" + oid));
        assertTrue(shows(screen, "合计 ¥ 128.00"));
        rows.getChildAt(0).performClick();
        Intent toDetails = started(screen, OrderDetailsActivity.class);
        assertEquals(oid, toDetails.getStringExtra("oid"));
        assertEquals(1, toDetails.getIntExtra("status", 0));
    }

    /** The stand-in answers order requests only once answered completes: until then the loads stay out. */
    static StandInServer.Handler holdOrders(CompletableFuture<Boolean> answered) {
        // route returns the handler it replaces, which is put back later, and a one-element array
        // lets the lambda built before route returns delegate to it. Each request blocks its
        // server thread on answered.join() until the test completes the future.
        StandInServer.Handler[] orders = new StandInServer.Handler[1];
        orders[0] = server.route("Admin/Code/GetOrderInfo", request -> {
            answered.join();
            return orders[0].handle(request);
        });
        return orders[0];
    }

    /** Back on the order list before its first load answered: the list reloads while that load is out. */
    static RecyclerView reloadedWhileLoading(int tab, Class<? extends Fragment> page, String oid) {
        CompletableFuture<Boolean> answered = new CompletableFuture<>();
        StandInServer.Handler orders = holdOrders(answered);
        try {
            ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("order", tab)).setup();
            // setup() sends the first load, which is held. Pause then resume makes the list load
            // again while that one is still out, and only then are both answered.
            controller.pause().resume();
            answered.complete(true);
            MyOrderActivity screen = controller.get();
            // Waiting for the oid and then settling lets both held loads land before the list is
            // read.
            waitFor(() -> shows(screen, "订单号：" + oid));
            settle();
            Fragment fragment = screen.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
            return fragment.getView().findViewById(R.id.rl_coll);
        } finally {
            // Completing an already-completed future does nothing, and here it releases held
            // requests if an assertion threw. Putting the saved handler back makes the route
            // answer normally again.
            answered.complete(true);
            server.route("Admin/Code/GetOrderInfo", orders);
        }
    }

    @Test
    public void unpaidOrdersShowOnceWhenReloadedWhileLoading() {
        JsonObject user = userWith("张三");
        String oid = order(user, "101", 1, false, false);
        // There is one order, so there must be one row; two would mean both loads were appended.
        assertEquals(1, reloadedWhileLoading(1, UnPayFragment.class, oid).getAdapter().getItemCount());
    }

    @Test
    public void unsentOrdersShowOnceWhenReloadedWhileLoading() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "200");
        String oid = order(user, "107", 1, false, true);
        assertEquals(1, reloadedWhileLoading(2, UnSendOrderFragment.class, oid).getAdapter().getItemCount());
    }

    @Test
    public void unpaidOrdersAreCancelledOrSentToAlipay() {
        JsonObject user = userWith("张三");
        String first = order(user, "101", 1, false, false);
        String second = order(user, "102", 1, false, false);
        MyOrderActivity screen = myOrders(1);
        RecyclerView rows = rows(screen, UnPayFragment.class, 2);
        // Rows are newest first, so row 0 is the second order. Paying it through Alipay ends with
        // payOutcome "cancel", no success toast, and the order still at status 1.
        tap(rows.getChildAt(0).findViewById(R.id.tv_2));
        pay(R.id.tv_share_ali);
        waitFor(() -> "cancel".equals(payOutcome));
        assertFalse(ShadowToast.showedToast("成功"));
        assertEquals(1, status(second));

        // tv_1 cancels the row's order: status 0, the list drops to one row, and the first order
        // is untouched.
        tap(rows.getChildAt(0).findViewById(R.id.tv_1));
        waitForToast("订单已取消");
        assertEquals(0, status(second));
        rows(screen, UnPayFragment.class, 1);
        assertEquals(1, status(first));

        // an approved instalment order pays its first bill from 香贝 (the third pay option)
        String fenqi = instalment(user, "104");
        set(user, "pingguo", "50");
        // The instalment order is now newest, at row 0. Paying its first bill from a pingguo of 50
        // sets status 2 and leaves 17.34, so that bill was 32.66.
        RecyclerView both = rows(myOrders(1), UnPayFragment.class, 2);
        tap(both.getChildAt(0).findViewById(R.id.tv_2));
        pay(R.id.tv_share_yu);
        waitFor(() -> status(fenqi) == 2);
        assertEquals("17.34", field(user, "pingguo"));
    }

    /** An instalment order of pid that its referrer approved (as the Me/331 tabs' dialog does). */
    static String instalment(JsonObject user, String pid) {
        JsonObject referrer;
        synchronized (server.state) {
            // Each call makes a fresh referrer whose mobile is 1370000 followed by the user count
            // plus 1000. With 5 users that is 13700001005, so the number differs whenever the user
            // count has changed.
            referrer = server.state.addUser("1370000" + (server.state.users.size() + 1000), "123456");
        }
        // Requests instalment payment of a new cart row, naming the referrer by mobile.
        // GetFenQiInfo sent as the referrer then approves the order.
        post("Admin/Loginpay/payfenqi", "{\"uid\":\"" + uid(user) + "\",\"id\":\"" + addToCart(user, pid, 1, true)
                + "\",\"fenqimobile\":\"" + referrer.get("mobile").getAsString() + "\",\"ishexiao\":\"0\"}");
        String oid = OrdersTest.lastOrder(user).get("oid").getAsString();
        post("Admin/Loginpay/GetFenQiInfo", "{\"uid\":\"" + uid(referrer) + "\",\"id\":\"" + oid + "\"}");
        return oid;
    }

    @Test
    public void allOrdersConfirmReceiptShowLogisticsAndEvaluate() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "1000");
        String shipped = order(user, "101", 1, false, true);
        Orders.ship(server, shipped);
        String received = order(user, "102", 1, false, true);
        Orders.ship(server, received);
        // The GetOrderInfo request with del 3 moves the second order on to awaiting review. The
        // all tab therefore starts with one shipped row and one 待评价 row.
        post("Admin/Code/GetOrderInfo", "{\"uid\":\"" + uid(user) + "\",\"del\":\"3\",\"oid\":\"" + received + "\"}");
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("order", 0)).setup();
        MyOrderActivity screen = controller.get();
        RecyclerView rows = rows(screen, AllOrderFragment.class, 2);
        assertTrue(shows(screen, "快递号：" + shipped) && shows(screen, "待评价"));

        // Row 1 is the older, shipped order. tv_1 opens tracking with its oid in the URL, and tv_2
        // confirms receipt once the dialog is accepted.
        tap(rows.getChildAt(1).findViewById(R.id.tv_1));
        Intent toTrack = started(screen, ShopWebActivity.class);
        assertTrue(toTrack.getStringExtra("url").contains("id=" + shipped));
        tap(rows.getChildAt(1).findViewById(R.id.tv_2));
        confirmDialog("确认");
        // Both rows then read 待评价, and checking the child count as well catches a reload that
        // appended rows.
        waitFor(() -> texts(rows).stream().filter("待评价"::equals).count() == 2 && rows.getChildCount() == 2);
        assertEquals(5, status(shipped));

        // Row 0's tv_1 opens the review for the other order, and a non-empty review moves that
        // order to status 6.
        tap(rows.getChildAt(0).findViewById(R.id.tv_1));
        Intent toReview = started(screen, EvaluateActivity.class);
        assertEquals(received, toReview.getStringExtra("oid"));
        EvaluateActivity review = open(EvaluateActivity.class, toReview);
        ((EditText) review.findViewById(R.id.ll_eva).findViewById(R.id.et_eva)).setText("好茶");
        tap(review.findViewById(R.id.tv_submit));
        waitFor(review::isFinishing);
        assertEquals(6, status(received));
        // back on the list, it reloads
        controller.pause().resume();
        waitFor(() -> shows(screen, "已完成"));
    }

    @Test
    public void unsentOrdersCanBeCancelledAndRefunded() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "200");
        String oid = order(user, "107", 1, false, true);
        // Paying 107 from pingguo took 55.00. Cancelling the unsent order sets status 0 and
        // refunds the full amount, back to 200.00.
        assertEquals("145.00", field(user, "pingguo"));
        MyOrderActivity screen = myOrders(2);
        RecyclerView rows = rows(screen, UnSendOrderFragment.class, 1);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_1).getVisibility());
        tap(rows.getChildAt(0).findViewById(R.id.tv_1));
        waitFor(() -> status(oid) == 0);
        assertEquals("200.00", field(user, "pingguo"));
    }

    @Test
    public void shippedOrdersConfirmReceiptAndDoneOrdersAreEvaluated() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "1000");
        String oid = order(user, "103", 1, false, true);
        Orders.ship(server, oid);
        MyOrderActivity screen = myOrders(3);
        RecyclerView rows = rows(screen, unReceiveOrderFragment.class, 1);
        tap(rows.getChildAt(0).findViewById(R.id.tv_2));
        // Dismissing the confirm dialog with 取消 leaves status 3, while 确认 sets 5 and shows a
        // toast.
        confirmDialog("取消");
        assertEquals(3, status(oid));
        tap(rows.getChildAt(0).findViewById(R.id.tv_2));
        confirmDialog("确认");
        waitForToast("确认收货成功");
        assertEquals(5, status(oid));

        ((SlidingTabLayout) screen.findViewById(R.id.stl_order)).setCurrentTab(4);
        // Tab 4 shows the received order with a review button. Its review intent carries one item
        // under eva, and an empty review is refused by toast without changing the status.
        RecyclerView done = rows(screen, AlreadyDoneFragment.class, 1);
        assertTrue(shows(screen, "立即评价"));
        tap(done.getChildAt(0).findViewById(R.id.tv_1));
        Intent toReview = started(screen, EvaluateActivity.class);
        assertEquals(1, toReview.getExtras().getParcelableArrayList("eva").size());
        EvaluateActivity review = open(EvaluateActivity.class, toReview);
        tap(review.findViewById(R.id.tv_submit));
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(5, status(oid));
    }

    @Test
    public void pickupOrdersShowTheirCodeAndReturnsListWithoutCrashing() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "1000");
        String oid = order(user, "104", 1, true, true);
        MyOrderActivity screen = myOrders(5);
        RecyclerView rows = rows(screen, unSelfMentionOrderFragment.class, 1);
        tap(rows.getChildAt(0).findViewById(R.id.tv_2));
        // tv_2 on a pickup row shows the order's ztnumber in a dialog.
        assertEquals(field(oid, "ztnumber"), dialogText(R.id.tv_dialog_quan));

        ((SlidingTabLayout) screen.findViewById(R.id.stl_order)).setCurrentTab(6);
        Fragment back = screen.getSupportFragmentManager().getFragments().stream().filter(BackOrderFragment.class::isInstance).findFirst().get();
        // The BackOrderFragment page starts on its empty image. A forced refresh, given three
        // seconds, must leave it empty and not crash.
        waitFor(() -> back.getView().findViewById(R.id.img_gone).getVisibility() == View.VISIBLE);
        ((SmartRefreshLayout) back.getView().findViewById(R.id.srl)).autoRefresh(0);
        idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, back.getView().findViewById(R.id.img_gone).getVisibility());
    }

    @Test
    public void detailsCancelPayAndConfirmByStatus() {
        JsonObject user = userWith("张三");
        String unpaid = order(user, "101", 1, false, false);
        OrderDetailsActivity details = open(OrderDetailsActivity.class, new Intent().putExtra("oid", unpaid).putExtra("status", 1));
        // Details load asynchronously, and the 138.00 total shows they arrived. WeChat pay leaves
        // the order at status 1, and btn_1 then cancels it and closes the screen.
        waitFor(() -> ("¥ 138.00").equals(text(details, R.id.tv_all_price)));
        assertEquals("待付款", text(details, R.id.tv_order_detail_state));
        assertEquals(unpaid, text(details, R.id.tv_o_num));
        tap(details.findViewById(R.id.btn_2));
        pay(R.id.tv_share_weixin);
        waitForLoading();
        assertEquals(1, status(unpaid));
        tap(details.findViewById(R.id.btn_1));
        waitFor(details::isFinishing);
        assertEquals(0, status(unpaid));

        set(user, "pingguo", "1000");
        String shipped = order(user, "102", 1, false, true);
        Orders.ship(server, shipped);
        // Opened with status 3, a shipped order shows its courier name. ll_wuliu opens tracking,
        // and btn_2 confirms receipt, moving the order to status 5.
        OrderDetailsActivity track = open(OrderDetailsActivity.class, new Intent().putExtra("oid", shipped).putExtra("status", 3));
        waitFor(() -> "顺丰速运".equals(text(track, R.id.tv_kd_name)));
        tap(track.findViewById(R.id.ll_wuliu));
        assertTrue(started(track, ShopWebActivity.class).getStringExtra("url").contains("id=" + shipped));
        tap(track.findViewById(R.id.btn_2));
        waitFor(track::isFinishing);
        assertEquals(5, status(shipped));
    }

    @Test
    public void detailsShowThePickupCode() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "1000");
        String pickup = order(user, "104", 1, true, true);
        // Status 9 opens the pickup view. The code appears in tv_quan, and tapping ll_quan shows
        // it in a dialog.
        OrderDetailsActivity code = open(OrderDetailsActivity.class, new Intent().putExtra("oid", pickup).putExtra("status", 9));
        waitFor(() -> field(pickup, "ztnumber").equals(text(code, R.id.tv_quan)));
        tap(code.findViewById(R.id.ll_quan));
        assertEquals(field(pickup, "ztnumber"), dialogText(R.id.tv_dialog_quan));
    }

    @Test
    public void pickupCodeTappedBeforeTheOrderLoadedShowsTheDialog() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "1000");
        String pickup = order(user, "104", 1, true, true);
        CompletableFuture<Boolean> tapped = new CompletableFuture<>();
        StandInServer.Handler orders = holdOrders(tapped);
        try {
            // Both taps happen while the load is held; the screen must not crash and must still
            // show a dialog. After release, btn_2 shows the real code.
            OrderDetailsActivity code = open(OrderDetailsActivity.class, new Intent().putExtra("oid", pickup).putExtra("status", 9));
            tap(code.findViewById(R.id.ll_quan));
            tap(code.findViewById(R.id.btn_2));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            tapped.complete(true);
            waitFor(() -> field(pickup, "ztnumber").equals(text(code, R.id.tv_quan)));
            tap(code.findViewById(R.id.btn_2));
            assertEquals(field(pickup, "ztnumber"), dialogText(R.id.tv_dialog_quan));
        } finally {
            tapped.complete(true);
            server.route("Admin/Code/GetOrderInfo", orders);
        }
    }

    @Test
    public void redOrderDetailsShowThe香叶AmountsAndPickupCode() {
        JsonObject user = userWith("张三");
        set(user, "hongzao", "500");
        // With 500 in hongzao, product 121 is paid as a pickup order priced at 300 香叶 with no
        // freight, and tapping the row opens the 香叶 details screen.
        String oid = order(user, "121", 1, true, false);
        MyOrderActivity screen = myOrders(5);
        RecyclerView rows = rows(screen, unSelfMentionOrderFragment.class, 1);
        assertTrue(shows(screen, "300香叶"));
        rows.getChildAt(0).performClick();
        Intent toDetails = started(screen, RedOrderDetailsActivity.class);
        RedOrderDetailsActivity details = open(RedOrderDetailsActivity.class, toDetails);
        waitFor(() -> field(oid, "ztnumber").equals(text(details, R.id.tv_quan)));
        assertEquals("待自提", text(details, R.id.tv_order_detail_state));
        assertEquals("300 香叶", text(details, R.id.tv_total_price));
        assertEquals("300 香叶", text(details, R.id.tv_all_price));
        assertEquals("¥ 0.00", text(details, R.id.tv_yunfei));
        tap(details.findViewById(R.id.ll_quan));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // delivered, a cheaper item has a freight in cash: the order waits for Alipay/WeChat to pay it
        String fee = order(user, "122", 1, false, false);
        // Product 122 costs 120 香叶 plus ¥10.00 freight, and 10.00 is what the order still has to
        // pay.
        RedOrderDetailsActivity unpaid = open(RedOrderDetailsActivity.class, new Intent().putExtra("oid", fee).putExtra("status", 1));
        waitFor(() -> "120 香叶".equals(text(unpaid, R.id.tv_total_price)));
        assertEquals("120 香叶", text(unpaid, R.id.tv_all_price));
        assertEquals("¥ 10.00", text(unpaid, R.id.tv_yunfei));
        assertEquals("10.00", field(fee, "pay"));
    }

    @Test
    public void instalmentBillsArePaidOnceTheReferrerApproves() {
        // The signed-in user acts as referrer, and a second user places an instalment order of 103
        // that names the first user's mobile.
        JsonObject referrer = signIn();
        JsonObject user = userWith("张三");
        String row = addToCart(user, "103", 1, true);
        post("Admin/Loginpay/payfenqi", "{\"uid\":\"" + uid(user) + "\",\"id\":\"" + row + "\",\"fenqimobile\":\""
                + referrer.get("mobile").getAsString() + "\",\"ishexiao\":\"0\"}");
        String oid = OrdersTest.lastOrder(user).get("oid").getAsString();
        set(user, "pingguo", "100");
        FQOrderDetailsActivity details = open(FQOrderDetailsActivity.class, new Intent().putExtra("oid", oid).putExtra("status", 1));
        // Three bills remain, totalling 178.00. Paying the first one before approval only shows a
        // toast that the referrer must review it.
        waitFor(() -> "第1期".equals(text(details, R.id.tv_now_num)));
        assertEquals("共3笔", text(details, R.id.tv_surplus_num));
        assertEquals("¥ 178.00", text(details, R.id.tv_surplus_price));
        tap(details.findViewById(R.id.btn_3));
        pay(R.id.tv_share_yu);
        waitForToast("分期申请待推荐人审核");

        // After approval, Alipay is cancelled with no success toast. Paying from pingguo then
        // closes the screen, sets status 2 and takes 100.00 down to 40.67, so the first bill was
        // 59.33.
        post("Admin/Loginpay/GetFenQiInfo", "{\"uid\":\"" + uid(referrer) + "\",\"id\":\"" + oid + "\"}");
        tap(details.findViewById(R.id.btn_3));
        pay(R.id.tv_share_ali);
        waitForToast("支付取消");
        assertFalse(ShadowToast.showedToast("成功"));
        tap(details.findViewById(R.id.btn_3));
        pay(R.id.tv_share_yu);
        waitFor(details::isFinishing);
        assertEquals(2, status(oid));
        assertEquals("40.67", field(user, "pingguo"));

        tap(details.findViewById(R.id.tv_surplus_num));
        Intent toBills = started(details, BillDetailActivity.class);
        assertEquals(oid, toBills.getStringExtra("oid"));
        BillDetailActivity bills = open(BillDetailActivity.class, toBills);
        RecyclerView list = bills.findViewById(R.id.rec_bill);
        // There are three bill rows, and the paid first one has a disabled checkbox. Selecting the
        // other two totals 118.67, which is 178.00 minus 59.33 and more than the 40.67 left, hence
        // the shortfall toast.
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(shows(bills, "已还款"));
        assertFalse(list.getChildAt(0).findViewById(R.id.cb_bill).isEnabled());
        tap(list.getChildAt(1).findViewById(R.id.cb_bill));
        tap(list.getChildAt(2).findViewById(R.id.cb_bill));
        assertEquals("合计：118.67元", text(bills, R.id.tv_all_price));
        tap(bills.findViewById(R.id.tv_pay));
        pay(R.id.tv_share_yu);
        waitForToast("香贝不足");
    }

    @Test
    public void aServiceCentreRedeemsAPickupCode() {
        JsonObject user = userWith("张三");
        set(user, "pingguo", "1000");
        String oid = order(user, "106", 1, true, true);
        // This signIn yields the account that does the redeeming.
        JsonObject centre = signIn();
        HeXiaoActivity redeem = open(HeXiaoActivity.class, new Intent());
        ((EditText) redeem.findViewById(R.id.et_hexiao)).setText("123");
        // An unknown code is refused. The order's own ztnumber moves it to status 5 and shows a
        // success dialog.
        tap(redeem.findViewById(R.id.btn_confirm));
        waitForToast("核销码无效");
        ((EditText) redeem.findViewById(R.id.et_hexiao)).setText(field(oid, "ztnumber"));
        tap(redeem.findViewById(R.id.btn_confirm));
        waitFor(() -> status(oid) == 5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "核销成功".equals(dialogText(R.id.tv_hexiao_tips)));

        // The order then shows in the centre's redemption list, the commission list shows +13.00,
        // and the order records the centre's uid in hxuid.
        HeXiaoOrderActivity redeemed = open(HeXiaoOrderActivity.class, new Intent());
        waitFor(() -> shows(redeemed, "订单编号：" + oid));
        CommissionActivity commissions = open(CommissionActivity.class, new Intent());
        waitFor(() -> shows(commissions, "+13.00"));
        assertEquals(uid(centre), field(oid, "hxuid"));
    }
}
