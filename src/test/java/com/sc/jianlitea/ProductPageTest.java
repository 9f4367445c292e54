/*
 * Robolectric tests for the two product web pages and the commands their script sends to the app
 * through the WebView's "myObj" JavaScript interface. Each test opens a page with a fixed product
 * url, then drives it through call, which invokes callAndroid by reflection and idles the main
 * looper. It then checks the activities, dialogs, toasts, results and loaded urls that follow. The
 * signed-in user's JSON from signIn is the same object the fake server changes, so balance changes
 * can be read back from it.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.sc.jianlitea.activity.ConfirmOrder2Activity;
import com.sc.jianlitea.activity.ExchangeActivity;
import com.sc.jianlitea.activity.PaySuccessActivity;
import com.sc.jianlitea.activity.ShopWeb2Activity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.utils.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;

/** The product pages (ShopWebActivity = ShopWeb1Activity, ShopWeb2Activity) and their JS bridge. */
public class ProductPageTest extends AppTest {
    /**
     * The url ends with an empty uid, so the uid the page works with comes from the signed-in
     * state and not from this string.
     */
    static final String URL = "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id=101&uid=";

    /**
     * Creates, starts and resumes the page with the url in the "url" extra, and returns the
     * controller so callers can later pause, stop and destroy it.
     */
    static ActivityController<? extends Activity> openPage(Class<? extends Activity> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("url", URL);
        return Robolectric.buildActivity(page, intent).setup();
    }

    /** Sends a command through the page's "myObj" bridge, as the page's script does. */
    static void call(Activity page, String command, String data) {
        // Work the bridge posts to the main thread (starting activities, dialogs, toasts) runs
        // only when the looper idles, so the assertions after call can see it.
        script(page, command, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only invokes the bridge and leaves the looper alone, so it can run on a background thread
     * the way the WebView calls its interface.
     */
    private static void script(Activity page, String command, String data) {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web)).getJavascriptInterface("myObj");
        try {
            // getMethod finds only public methods, and invoking one on a class that is not public
            // still fails unless setAccessible is set.
            Method callAndroid = bridge.getClass().getMethod("callAndroid", String.class, String.class);
            callAndroid.setAccessible(true);
            callAndroid.invoke(bridge, command, data);
        } catch (ReflectiveOperationException e) {
            // A missing method or a throwing call surfaces as a test failure and not as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads what the shadow recorded as the last loadUrl, which is how the page's own javascript:
     * calls back into the script are seen.
     */
    static String lastUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void bridgeCommandsOpenTheirScreens() {
        signIn();
        Activity page = openPage(ShopWebActivity.class).get();
        // The page appends "&type=1" to the url it was given before loading it, even though URL
        // already carries type=1.
        assertEquals(URL + "&type=1", lastUrl(page));
        call(page, "tel", "037188886666");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:037188886666", dial.getDataString());
        call(page, "href", "http://shop.example/index.php/Mobile/Glele/help.html");
        assertEquals("http://shop.example/index.php/Mobile/Glele/help.html", started(page, WebActivity.class).getStringExtra("url"));
        call(page, "gopay", "7");
        assertEquals("7", started(page, ConfirmOrder2Activity.class).getStringExtra("id"));
        call(page, "qianggou", "101");
        Intent flash = started(page, ExchangeActivity.class);
        assertEquals("101", flash.getStringExtra("ids"));
        assertNull(flash.getStringExtra("nc"));
        call(page, "duihuan", "121");
        Intent exchange = started(page, ExchangeActivity.class);
        assertEquals("121", exchange.getStringExtra("ids"));
        assertEquals("1", exchange.getStringExtra("nc"));
        // The data reads as longitude, latitude and place name; with no map app installed under
        // Robolectric the page only toasts.
        call(page, "gaode1", "113.6,34.7,清风茶馆");
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
        call(page, "back1", "");
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web)).wasClearHistoryCalled());
        call(page, "nologin", "");
        // A signed-in user gets no login prompt; the assertion only checks that the latest dialog
        // lacks the prompt text.
        assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有登录，请先登录"));
        call(page, "gorder", "");
        // "gorder" finishes the page with result code 1 so the caller can react to it.
        assertEquals(1, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());

        // A fresh page is needed because the first one is already finishing.
        Activity other = openPage(ShopWebActivity.class).get();
        call(other, "back", "");
        assertTrue(other.isFinishing());
    }

    @Test
    public void nologinAsksAGuestToLogIn() {
        // An empty saved id makes the user a guest for the page.
        new SharedHelper(RuntimeEnvironment.getApplication()).saveId("");
        Activity page = openPage(ShopWebActivity.class).get();
        call(page, "nologin", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您还没有登录，请先登录"));
    }

    @Test
    public void payFromTheBalanceOpensPaySuccess() {
        JsonObject user = signIn();
        user.addProperty("pingguo", "150");
        Activity page = openPage(ShopWebActivity.class).get();
        // The data is price, payment method and merchant id; method 3 pays from the balance, so
        // 150 minus 100 leaves the 50 checked below.
        call(page, "pay", "100,3,1");
        Intent success = started(page, PaySuccessActivity.class);
        assertEquals("100", success.getStringExtra("price"));
        assertTrue(page.isFinishing());
        assertEquals("50", user.get("pingguo").getAsString());
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertTrue(shows(done, "¥ 100"));
        tap(done, "完成");
        assertTrue(done.isFinishing());

        Activity again = openPage(ShopWebActivity.class).get();
        // With 50 left, a second 100 payment is refused and the page stays open.
        call(again, "pay", "100,3,1");
        waitForToast("余额不足");
        assertFalse(again.isFinishing());
        // Merchant 99 does not exist on the fake server, so the payment is refused for that reason
        // instead.
        call(again, "pay", "100,3,99");
        waitForToast("商家不存在");
    }

    @Test
    public void payByAlipayOrWeChatStaysUnpaid() {
        signIn();
        Activity page = openPage(ShopWebActivity.class).get();
        // Method 1 ends in a failure toast; method 2 shows loading and then starts nothing.
        call(page, "pay", "30,1,2");
        waitForToast("支付失败");
        assertFalse(page.isFinishing());
        call(page, "pay", "30,2,2");
        waitForLoading();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void inviteSharesTheSignUpLink() {
        String uid = uid(signIn());
        Activity page = openPage(ShopWebActivity.class).get();
        call(page, "invite", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_share_weixin).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("login.html?uid=" + uid));
    }

    @Test
    public void inviteFromTheBridgeThreadSharesOnTheMainThread() throws InterruptedException {
        // Both page kinds are checked, since each handles the bridge call itself.
        for (Class<? extends Activity> kind : new Class[]{ShopWebActivity.class, ShopWeb2Activity.class}) {
            Activity page = openPage(kind).get();
            // the WebView calls its bridge on a thread of its own
            Thread bridge = new Thread(() -> script(page, "invite", ""));
            bridge.start();
            bridge.join();
            // The dialog is posted from the bridge thread and appears only after the main looper
            // runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).isShown());
        }
    }

    @Test
    public void picturesAndVideoUploadAndReturnToThePage() throws IOException {
        signIn();
        Activity page = openPage(ShopWebActivity.class).get();
        call(page, "imgsup", "");
        Intent pick = started(page, PictureSelectorActivity.class);
        // Feeding a picker result back simulates a chosen file; the page uploads it and then calls
        // setImageWithPathA with the uploaded url and kind.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked("image/png", file("a.png", new byte[]{1, 2, 3})));
        waitFor(() -> lastUrl(page).startsWith("javascript:setImageWithPathA('" + server.fileUrl("upload")));
        assertTrue(lastUrl(page).endsWith(".png,img')"));

        call(page, "shipinup", "");
        Intent video = started(page, PictureSelectorActivity.class);
        shadowOf(page).receiveResult(video, Activity.RESULT_OK, picked("video/mp4", file("v.mp4", new byte[]{1, 2, 3})));
        waitFor(() -> lastUrl(page).endsWith(",video')"));
        assertTrue(lastUrl(page).startsWith("javascript:setImageWithPathA('" + server.fileUrl("upload")));
    }

    @Test
    public void paySuccessBroadcastClosesThePageAndLeavingUnregistersIt() {
        signIn();
        for (Class<? extends Activity> kind : new Class[]{ShopWebActivity.class, ShopWeb2Activity.class}) {
            ActivityController<? extends Activity> page = openPage(kind);
            // Both page kinds listen for the app-wide "PaySuccess" broadcast and close on it.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("PaySuccess"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.get().isFinishing());
            page.pause().stop().destroy();
            // After destroy, no receiver for "PaySuccess" is left registered, so a later broadcast
            // cannot reach a dead page.
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("PaySuccess")));
        }
    }

    @Test
    public void secondPageKindSendsTheSameCommands() {
        signIn();
        Activity page = openPage(ShopWeb2Activity.class).get();
        call(page, "duihuan", "122");
        assertEquals("122", started(page, ExchangeActivity.class).getStringExtra("ids"));
        call(page, "gopay", "8");
        assertEquals("8", started(page, ConfirmOrder2Activity.class).getStringExtra("id"));
    }
}
