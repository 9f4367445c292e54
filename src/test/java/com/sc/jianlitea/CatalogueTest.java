package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.BaoZhiActivity;
import com.sc.jianlitea.activity.YCMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The catalogue, red shop and cloud warehouse (issues 4, 5, 12). */
public class CatalogueTest extends AppTest {

    /** Every text shown under root (the rows of its lists included). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    static boolean shows(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** A paid order of the user: its price adds to the growth, its items go to the warehouse. */
    static JsonObject paidOrder(JsonObject user, String price, String pid, int num) {
        JsonObject order = new JsonObject();
        JsonObject item = new JsonObject();
        item.addProperty("pid", pid);
        item.addProperty("num", num);
        JsonArray items = new JsonArray();
        items.add(item);
        synchronized (server.state) {
            order.addProperty("oid", "T" + server.state.nextId("order"));
            order.addProperty("uid", user.get("uid").getAsString());
            order.addProperty("status", 2);
            order.addProperty("price", price);
            order.add("items", items);
            server.state.orders.add(order);
        }
        return order;
    }

    @Test
    public void baoZhiListsMerchantsByCategoryTab() {
        signIn();
        BaoZhiActivity screen = Robolectric.setupActivity(BaoZhiActivity.class);
        waitFor(() -> shows(screen, "清风茶馆"));
        assertTrue(shows(screen, "一叶茶庄"));
        assertFalse("city 郑州 only", shows(screen, "洛阳茶社"));
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());

        tabs.getTabAt(1).select();
        waitFor(() -> !shows(screen, "清风茶馆"));
        waitFor(() -> shows(screen, "一叶茶庄"));
        assertTrue(shows(screen, "郑州市二七区大学路8号"));
    }

    @Test
    public void yunLevelShowsGrowthTowardsTheNextLevel() {
        JsonObject user = signIn();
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
