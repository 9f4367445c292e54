package com.sc.jianlitea;

import static com.sc.jianlitea.AddressTest.tap;
import static com.sc.jianlitea.MeTest.text;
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
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the Me tab (PersonCenterFragment on MainActivity's btn_me) and the settings. */
public class MeTabTest extends AppTest {

    @Before
    public void storageGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** MainActivity from the start, on the Me tab once its profile arrived. */
    static MainActivity meTab(JsonObject user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.btn_me));
        String name = user == null ? "" : MeTest.field(user, "mobile");
        waitFor(() -> main.findViewById(R.id.tv_nickname) != null && text(main, R.id.tv_nickname).equals(name)
                && ((RecyclerView) main.findViewById(R.id.rv_center)).getChildCount() == 6);
        return main;
    }

    static void tapEntry(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.rv_center);
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    static String next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static JsonObject order(JsonObject user, String price) {
        JsonObject order = new JsonObject();
        order.addProperty("oid", "T" + server.state.nextId("order"));
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("status", "2");
        order.addProperty("price", price);
        server.state.orders.add(order);
        return order;
    }

    @Test
    public void showsTheProfileWithFiguresFromTheStandIn() {
        JsonObject user = signIn();
        synchronized (server.state) {
            user.addProperty("pingguo", "12.50");
            user.addProperty("hongzao", "3");
            user.addProperty("dianpcheck", "1");
            order(user, "100");
            JsonObject member = server.state.addUser("13911112222", "123456");
            member.addProperty("invite", user.get("uid").getAsString());
            order(member, "88");
            JsonObject second = server.state.addUser("13911113333", "123456");
            second.addProperty("invite", member.get("uid").getAsString());
            order(second, "12");
            JsonArray cart = new JsonArray();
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
        RecyclerView grid = main.findViewById(R.id.rv_center);
        TextView badge = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count);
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
            user.getAsJsonArray("cart").add(row.deepCopy());
            user.addProperty("dianpcheck", "1");
        }
        MainActivity main = meTab(user);
        // the cart entry keeps opening the cart with items in it (its key was overwritten by the count)
        tapEntry(main, 0);
        assertEquals(ShopCarActivity.class.getName(), next(main));
        tapEntry(main, 1);
        assertEquals(MyCollActivity.class.getName(), next(main));
        tapEntry(main, 2);
        assertEquals(AddrActivity.class.getName(), next(main));
        tapEntry(main, 4);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ShopRegActivity.class.getName(), next(main));
        tapEntry(main, 5);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(MeTest.field(user, "mobile"), settings.getStringExtra("mobile"));

        tap(main.findViewById(R.id.tv_order_send));
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getExtras().getInt("order"));
        tap(main.findViewById(R.id.iv_right));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PersonActivity.class.getName(), next(main));

        tap(main.findViewById(R.id.ll_apple));
        assertEquals(MyDiamondActivity.class.getName(), next(main));
        tap(main.findViewById(R.id.cv_yj));
        assertEquals(YjCenterActivity.class.getName(), next(main));
        tap(main.findViewById(R.id.cv_team));
        Intent team = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopWeb2Activity.class.getName(), team.getComponent().getClassName());
        assertTrue(team.getStringExtra("url").endsWith("UserTdui.html?ios=1&type=1&uid=" + MeTest.field(user, "uid")));

        // 香叶: MyCD4Activity "cd8"; its 兑换 result (152) switches to the red-leaf shop tab
        tap(main.findViewById(R.id.ll_hz));
        Intent cd8 = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCD4Activity.class.getName(), cd8.getComponent().getClassName());
        assertEquals("cd8", cd8.getStringExtra("type"));
        shadowOf(main).receiveResult(cd8, 152, null);
        assertTrue(((RadioButton) main.findViewById(R.id.btn_red)).isChecked());
    }

    @Test
    public void loggedOutEntriesAskToLogIn() {
        new SharedHelper(RuntimeEnvironment.getApplication()).clear();
        MainActivity main = meTab(null);
        tap(main.findViewById(R.id.tv_no_pay));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您还没有登录，请先登录", ((TextView) prompt.findViewById(com.vondear.rxtools.R.id.rx_tv_content)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void thePosterAsksToCreateAShopFirst() {
        JsonObject user = signIn();
        MainActivity main = meTab(user);
        assertEquals(View.GONE, main.findViewById(R.id.cv_team).getVisibility());
        tapEntry(main, 3);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog shopName = ShadowDialog.getLatestDialog();
        ((EditText) shopName.findViewById(R.id.et_content)).setText("茶小铺");
        shopName.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("茶小铺", MeTest.field(user, "dianpname"));
        assertEquals("1", MeTest.field(user, "dianpcheck"));
    }

    @Test
    public void theStationMasterAgreesToAnInstalmentApplication() {
        JsonObject user = signIn();
        MainActivity main = meTab(user);
        tap(main.findViewById(R.id.iv_zhanzhang));
        waitFor(() -> "暂无新的申请".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject order;
        synchronized (server.state) {
            JsonObject applicant = server.state.addUser("13922223333", "123456");
            order = order(applicant, "300");
            order.addProperty("status", "0");
            order.addProperty("fenqimobile", user.get("mobile").getAsString());
            order.addProperty("fenqicheck", "0");
        }
        tap(main.findViewById(R.id.iv_zhanzhang));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sq_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户[13922223333]正在申请分期，请核实身份后进行操作", ((TextView) dialog.findViewById(R.id.tv_sq_text)).getText().toString());
        dialog.findViewById(R.id.tv_agree_sq).performClick();
        waitFor(() -> "已同意申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", MeTest.field(order, "fenqicheck"));
    }

    @Test
    public void settingsOpenTheAccountScreensAndLogOut() {
        JsonObject user = signIn();
        MainActivity main = meTab(user);
        tapEntry(main, 5);
        SetActivity settings = MeTest.next(main, SetActivity.class);
        assertEquals(MeTest.field(user, "mobile"), text(settings, R.id.tv_mobile));
        settings.findViewById(R.id.tv_modity_pwd).performClick();
        assertEquals(ModityActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.tv_real_name).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.tv_logout).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("", new SharedHelper(settings).readId().get("uid"));
        // back on the Me tab: no profile, and the entries ask to log in
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity again = meTab(null);
        tap(again.findViewById(R.id.tv_see_all_order));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
