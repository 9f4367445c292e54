package com.sc.jianlitea;

import static com.sc.jianlitea.AddressTest.tap;
import static com.sc.jianlitea.AddressTest.userWith;
import static com.sc.jianlitea.CatalogueTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.ConfirmOrder1Activity;
import com.sc.jianlitea.activity.MyOrderActivity;
import com.sc.jianlitea.activity.ShopCarActivity;
import com.sc.jianlitea.view.adderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The cart, checkout and payment (issue 6). */
public class OrdersTest extends AppTest {

    /** Puts num of product pid in the user's cart as a product page does; returns the row id. */
    static String addToCart(JsonObject user, String pid, int num) {
        synchronized (server.state) {
            JsonArray cart = new JsonArray();
            if (user.has("cart")) {
                cart = user.getAsJsonArray("cart");
            } else {
                user.add("cart", cart);
            }
            JsonObject row = new JsonObject();
            String id = server.state.nextId("cart");
            row.addProperty("id", id);
            row.addProperty("pid", pid);
            row.addProperty("num", num);
            row.addProperty("buy", false);
            cart.add(row);
            return id;
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void cartListsSelectsTotalsChangesQuantityAndChecksOut() {
        JsonObject user = userWith("张三");
        String tea = addToCart(user, "101", 1);
        String cup = addToCart(user, "107", 2);
        ShopCarActivity cart = Robolectric.setupActivity(ShopCarActivity.class);
        RecyclerView rows = list(cart, R.id.rl_coll);
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(shows(cart, "西湖龙井"));
        assertTrue(shows(cart, "¥ 45.00"));

        tap(rows.getChildAt(1).findViewById(R.id.cb_choice));
        assertEquals("合计：90.00元", text(cart, R.id.tv_price_all));
        adderView adder = rows.getChildAt(1).findViewById(R.id.av_add);
        tap(adder.getChildAt(2));
        assertEquals("合计：135.00元", text(cart, R.id.tv_price_all));
        waitFor(() -> row(user, cup).get("num").getAsInt() == 3);
        tap(cart.findViewById(R.id.rb_all));
        assertEquals("合计：263.00元", text(cart, R.id.tv_price_all));

        tap(cart.findViewById(R.id.tv_pay));
        Intent toConfirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrder1Activity.class.getName(), toConfirm.getComponent().getClassName());
        assertEquals(2, toConfirm.getStringExtra("id").split(",").length);
        assertTrue(toConfirm.getStringExtra("id").contains(tea));
    }

    static JsonObject row(JsonObject user, String id) {
        synchronized (server.state) {
            for (com.google.gson.JsonElement e : user.getAsJsonArray("cart")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return new JsonObject();
    }

    @Test
    public void checkoutPaidByTheDeductionOpensTheOrders() {
        JsonObject user = userWith("张三");
        synchronized (server.state) {
            user.addProperty("pingguo", "500");
        }
        String tea = addToCart(user, "101", 1);
        ConfirmOrder1Activity confirm = Robolectric.buildActivity(ConfirmOrder1Activity.class,
                new Intent().putExtra("id", tea)).setup().get();
        waitFor(() -> "¥ 138.00".equals(text(confirm, R.id.tv_price_all)));
        assertEquals("张三", text(confirm, R.id.tv_name));
        assertEquals("¥ 10.00", text(confirm, R.id.tv_fee));
        tap(confirm.findViewById(R.id.switch_sag));
        assertEquals("¥ 0", text(confirm, R.id.tv_price_all));
        tap(confirm.findViewById(R.id.tv_confirm_order));
        View pay = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.RadioButton) pay.findViewById(R.id.tv_share_ali)).setChecked(true);
        tap(pay.findViewById(R.id.tv_confirm));
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent toOrders = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), toOrders.getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertEquals("362.00", user.get("pingguo").getAsString());
        }
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, toOrders).setup().get();
        waitFor(() -> shows(orders, "待发货"));
    }
}
