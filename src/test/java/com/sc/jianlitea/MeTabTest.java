/*
 * Tests of MainActivity's Me tab and of the settings reached from it. Each test first seeds the
 * signed-in user's server record while holding server.state's lock: fruits, orders, an invite
 * chain, a cart or a pending instalment. It then opens the tab through meTab, which waits until
 * the nickname and all six entry rows are in place. Taps on entries, figures and dialogs are
 * checked through the screens they start, the server fields they change, or the saved login that
 * logout clears.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.AddrActivity;
import com.sc.jianlitea.activity.ModityActivity;
import com.sc.jianlitea.activity.MyCD4Activity;
import com.sc.jianlitea.activity.MyCollActivity;
import com.sc.jianlitea.activity.MyDiamondActivity;
import com.sc.jianlitea.activity.MyOrderActivity;
import com.sc.jianlitea.activity.PersonActivity;
import com.sc.jianlitea.activity.RealNameActivity;
import com.sc.jianlitea.activity.SetActivity;
import com.sc.jianlitea.activity.ShopCarActivity;
import com.sc.jianlitea.activity.ShopRegActivity;
import com.sc.jianlitea.activity.ShopWeb2Activity;
import com.sc.jianlitea.activity.YjCenterActivity;
import com.sc.jianlitea.utils.SharedHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab (PersonCenterFragment on MainActivity's btn_me) and the settings. */
public class MeTabTest extends AppTest {

    @Before
    public void storageGranted() {
        // Storage permissions are granted before each test, so screens that check them are not
        // stopped there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** MainActivity from the start, on the Me tab once its profile arrived. */
    static MainActivity meTab(JsonObject user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.btn_me));
        // The nickname shows the user's mobile. With a null user (logged out), an empty nickname
        // is expected.
        String name = user == null ? "" : field(user, "mobile");
        // Waiting for six rows in rv_center is needed because tapEntry addresses entries 0 to 5 by
        // position.
        waitFor(() -> main.findViewById(R.id.tv_nickname) != null && text(main, R.id.tv_nickname).equals(name)
                && ((RecyclerView) main.findViewById(R.id.rv_center)).getChildCount() == 6);
        return main;
    }

    static void tapEntry(MainActivity main, int position) {
        // The row at that position in rv_center is tapped directly.
        tap(row(main, R.id.rv_center, position));
    }

    @Test
    public void showsTheProfileWithFiguresFromTheStandIn() {
        JsonObject user = signIn();
        // The edits are made under server.state's monitor, so they do not interleave with other
        // code that synchronizes on it.
        synchronized (server.state) {
            user.addProperty("pingguo", "12.50");
            user.addProperty("hongzao", "3");
            user.addProperty("dianpcheck", "1");
            // The user's own paid order is the 100 shown as tv_person_xiaofei.
            paidOrder(user, "100", "101", 1);
            // A direct invitee pays 88 and one of their own invitees pays 12. The expected team
            // total of 100 is 88 + 12, while the team count of 1 matches only the direct invitee.
            JsonObject member = server.state.addUser("13911112222", "123456");
            member.addProperty("invite", uid(user));
            paidOrder(member, "88", "101", 1);
            JsonObject second = server.state.addUser("13911113333", "123456");
            second.addProperty("invite", uid(member));
            paidOrder(second, "12", "101", 1);
            JsonArray cart = new JsonArray();
            // Three cart rows, two of them not bought, give the cart entry's badge of 2.
            for (boolean buy : new boolean[]{false, false, true}) {
                JsonObject row = new JsonObject();
                row.addProperty("id", server.state.nextId("cart"));
                row.addProperty("pid", "1");
                row.addProperty("num", 1);
                row.addProperty("buy", buy);
                cart.add(row);
            }
            user.add("cart", cart);
        }
        MainActivity main = meTab(user);
        assertEquals("12.50", text(main, R.id.tv_apple_num));
        assertEquals("3", text(main, R.id.tv_hz_num));
        assertEquals("0", text(main, R.id.tv_xx_num));
        assertEquals("未实名认证", text(main, R.id.tv_daili));
        assertEquals("100", text(main, R.id.tv_person_xiaofei));
        assertEquals("1", text(main, R.id.tv_me_sc));
        assertEquals("88", text(main, R.id.tv_sc_yj));
        assertEquals("1", text(main, R.id.tv_team_num));
        assertEquals("100", text(main, R.id.tv_team_price));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_2).getVisibility());
        TextView badge = row(main, R.id.rv_center, 0).findViewById(R.id.tv_count);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() {
        JsonObject user = signIn();
        synchronized (server.state) {
            user.add("cart", new JsonArray());
            JsonObject row = new JsonObject();
            row.addProperty("id", "c1");
            row.addProperty("buy", false);
            user.getAsJsonArray("cart").add(row);
            // deepCopy adds a second, separate row with the same id "c1", so the cart holds two
            // items.
            user.getAsJsonArray("cart").add(row.deepCopy());
            user.addProperty("dianpcheck", "1");
        }
        MainActivity main = meTab(user);
        // the cart entry keeps opening the cart with items in it (its key was overwritten by the count)
        tapEntry(main, 0);
        started(main, ShopCarActivity.class);
        tapEntry(main, 1);
        started(main, MyCollActivity.class);
        tapEntry(main, 2);
        started(main, AddrActivity.class);
        tapEntry(main, 4);
        started(main, ShopRegActivity.class);

        tap(main.findViewById(R.id.tv_order_send));
        Intent orders = started(main, MyOrderActivity.class);
        // The order link opens MyOrderActivity with the int extra "order" set to 2.
        assertEquals(2, orders.getExtras().getInt("order"));
        tap(main.findViewById(R.id.iv_right));
        started(main, PersonActivity.class);

        tap(main.findViewById(R.id.ll_apple));
        started(main, MyDiamondActivity.class);
        tap(main.findViewById(R.id.cv_yj));
        started(main, YjCenterActivity.class);
        tap(main.findViewById(R.id.cv_team));
        Intent team = started(main, ShopWeb2Activity.class);
        assertTrue(team.getStringExtra("url").endsWith("UserTdui.html?ios=1&type=1&uid=" + field(user, "uid")));

        // 香叶: MyCD4Activity "cd8"; its 兑换 result (152) switches to the red-leaf shop tab
        tap(main.findViewById(R.id.ll_hz));
        Intent cd8 = started(main, MyCD4Activity.class);
        assertEquals("cd8", cd8.getStringExtra("type"));
        // Sending result code 152 back to MainActivity checks the red-leaf tab button.
        shadowOf(main).receiveResult(cd8, 152, null);
        assertTrue(((RadioButton) main.findViewById(R.id.btn_red)).isChecked());
    }

    @Test
    public void thePosterAsksToCreateAShopFirst() {
        JsonObject user = signIn();
        MainActivity main = meTab(user);
        // Without dianpcheck the team card is hidden, and entry 3 first asks for a shop to be
        // created.
        assertEquals(View.GONE, main.findViewById(R.id.cv_team).getVisibility());
        tapEntry(main, 3);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming opens the shop-name dialog. Submitting stores the name as dianpname and sets
        // dianpcheck to "1" on the server.
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog shopName = ShadowDialog.getLatestDialog();
        ((EditText) shopName.findViewById(R.id.et_content)).setText("茶小铺");
        shopName.findViewById(R.id.tv_sure).performClick();
        waitForToast("操作成功");
        assertEquals("茶小铺", field(user, "dianpname"));
        assertEquals("1", field(user, "dianpcheck"));
    }

    @Test
    public void theStationMasterAgreesToAnInstalmentApplication() {
        JsonObject user = signIn();
        MainActivity main = meTab(user);
        tap(main.findViewById(R.id.iv_zhanzhang));
        // With no pending applications, the button only toasts 暂无新的申请.
        waitForToast("暂无新的申请");

        JsonObject order;
        synchronized (server.state) {
            JsonObject applicant = server.state.addUser("13922223333", "123456");
            order = paidOrder(applicant, "300", "101", 1);
            // Status "0", fenqimobile set to this user's mobile, and fenqicheck "0" make the order
            // a pending instalment application addressed to this user.
            order.addProperty("status", "0");
            order.addProperty("fenqimobile", user.get("mobile").getAsString());
            order.addProperty("fenqicheck", "0");
        }
        tap(main.findViewById(R.id.iv_zhanzhang));
        // The dialog's text view appears only once the application is loaded, so the wait requires
        // both the dialog and tv_sq_text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sq_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户[13922223333]正在申请分期，请核实身份后进行操作", text(dialog.getWindow().getDecorView(), R.id.tv_sq_text));
        dialog.findViewById(R.id.tv_agree_sq).performClick();
        waitForToast("已同意申请");
        // Agreeing sets the order's fenqicheck to "1".
        assertEquals("1", field(order, "fenqicheck"));
    }

    @Test
    public void settingsOpenTheAccountScreensAndLogOut() {
        JsonObject user = signIn();
        MainActivity main = meTab(user);
        tapEntry(main, 5);
        SetActivity settings = follow(main, SetActivity.class);
        assertEquals(field(user, "mobile"), text(settings, R.id.tv_mobile));
        tap(settings, R.id.tv_modity_pwd);
        assertEquals(ModityActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(settings, R.id.tv_real_name);
        assertEquals(RealNameActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Logging out finishes the settings screen and clears the saved uid to an empty string.
        tap(settings, R.id.tv_logout);
        assertTrue(settings.isFinishing());
        assertEquals("", new SharedHelper(settings).readId().get("uid"));
        // back on the Me tab: no profile, and the entries ask to log in
        MainActivity again = meTab(null);
        tap(again.findViewById(R.id.tv_no_pay));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您还没有登录，请先登录", ((TextView) prompt.findViewById(com.vondear.rxtools.R.id.rx_tv_content)).getText().toString());
        // The login prompt replaces navigation, so no screen is started.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
