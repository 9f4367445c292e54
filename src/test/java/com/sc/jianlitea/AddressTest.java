/*
 * Drives the address list and address form screens against the shared server state, checking both
 * what the screens show and what the server stored. userWith seeds a signed-in user with
 * addresses, openList opens the list and waits for its rows, and addrs takes a snapshot of the
 * stored addresses for assertions. Each test acts through the screens (taps, a swipe, typed
 * fields, activity results) and then reads the views, toasts, result codes and server JSON. Every
 * direct read or write of server.state here sits inside synchronized(server.state), because the
 * server answers requests on other threads.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.AddrActivity;
import com.sc.jianlitea.activity.EditAddrActivity;
import com.sc.jianlitea.utils.SwipeItemLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses (AddrActivity, EditAddrActivity) against the stand-in. */
public class AddressTest extends AppTest {

    /** A user with the given addresses (name, mobile, addr; the first is the default). */
    static JsonObject userWith(String... names) {
        // signIn saves the new user's uid, so the screens opened afterwards request this user's
        // addresses.
        JsonObject user = signIn();
        synchronized (server.state) {
            JsonArray addrs = new JsonArray();
            // The index drives every derived field: for ("张三", "李四") the mobiles are 13800000000
            // and 13800000001 and the addrinfo values are 南京东路0号 and 南京东路1号. Only index 0 gets
            // check 1. Later tests assert exactly these values.
            for (int i = 0; i < names.length; i++) {
                JsonObject a = new JsonObject();
                // Ids come from the server's "addr" counter, so each seeded address can be found
                // by id when the form edits it.
                a.addProperty("id", server.state.nextId("addr"));
                a.addProperty("name", names[i]);
                a.addProperty("mobile", "1380000000" + i);
                a.addProperty("addr", "上海市/上海市/黄浦区");
                a.addProperty("addrinfo", "南京东路" + i + "号");
                a.addProperty("check", i == 0 ? 1 : 0);
                addrs.add(a);
            }
            user.add("addrs", addrs);
        }
        return user;
    }

    static JsonArray addrs(JsonObject user) {
        synchronized (server.state) {
            // The deep copy lets the caller read the array outside the lock while the server keeps
            // changing the live one.
            return user.getAsJsonArray("addrs").deepCopy();
        }
    }

    static AddrActivity openList(Intent intent, int rows) {
        AddrActivity list = Robolectric.buildActivity(AddrActivity.class, intent).setup().get();
        RecyclerView rec = list.findViewById(R.id.rec_all);
        // Both counts are awaited because the adapter can report the rows before the RecyclerView
        // has laid them out, and row() needs laid-out view holders.
        waitFor(() -> rec.getAdapter().getItemCount() == rows && rec.getChildCount() == rows);
        return list;
    }

    @Test
    public void listsTheUsersAddressesAndRefreshes() {
        JsonObject user = userWith("张三", "李四");
        AddrActivity list = openList(new Intent(), 2);
        assertEquals("张三", text(row(list, R.id.rec_all, 0), R.id.tv_name));
        assertEquals("上海市/上海市/黄浦区", text(row(list, R.id.rec_all, 1), R.id.tv_desc));
        assertEquals(View.VISIBLE, row(list, R.id.rec_all, 0).findViewById(R.id.tv_default).getVisibility());
        // The non-default row hides its marker with INVISIBLE, not GONE, so the assertion checks
        // that exact value.
        assertEquals(View.INVISIBLE, row(list, R.id.rec_all, 1).findViewById(R.id.tv_default).getVisibility());

        synchronized (server.state) {
            // The address is removed only on the server, so the row can disappear from the list
            // only through the refresh below.
            user.getAsJsonArray("addrs").remove(0);
        }
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = list.findViewById(R.id.srl_all);
        // A zero delay starts the refresh at once. The wait then needs one row whose name is 李四,
        // proving the list was reloaded and not just trimmed.
        srl.autoRefresh(0);
        RecyclerView rec = list.findViewById(R.id.rec_all);
        waitFor(() -> rec.getAdapter().getItemCount() == 1 && "李四".equals(text(row(list, R.id.rec_all, 0), R.id.tv_name)));
    }

    @Test
    public void addsAnAddressWithTheRegionPicker() {
        JsonObject user = userWith("张三");
        AddrActivity list = openList(new Intent(), 1);
        tap(list.findViewById(R.id.tv_add_addr));
        Intent toForm = shadowOf(list).getNextStartedActivity();
        // An empty "type" extra opens the form for a new address. Editing an address passes "1"
        // instead.
        assertEquals("", toForm.getStringExtra("type"));

        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class, toForm).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900001111");
        ((EditText) form.findViewById(R.id.et_addr)).setText("中关村大街1号");
        // The region picker dialog is confirmed without changing its selection, and that initial
        // selection fills tv_city with the asserted path.
        tap(form.findViewById(R.id.tv_city));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京市/北京市/东城区", text(form, R.id.tv_city));
        tap(form.findViewById(R.id.btn_save));
        waitFor(form::isFinishing);
        // Saving finishes the form with result code 2. The list reloads only when that result is
        // handed back, as done below.
        assertEquals(2, shadowOf(form).getResultCode());

        // The new address is appended after the single seeded one, so it sits at index 1.
        JsonObject added = addrs(user).get(1).getAsJsonObject();
        assertEquals("王五", added.get("name").getAsString());
        assertEquals("中关村大街1号", added.get("addrinfo").getAsString());
        shadowOf(list).receiveResult(toForm, 2, null);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rec_all)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void editsAnAddressAndMakesItTheDefault() {
        JsonObject user = userWith("张三", "李四");
        AddrActivity list = openList(new Intent(), 2);
        tap(row(list, R.id.rec_all, 1).findViewById(R.id.btn_edit));
        Intent toForm = shadowOf(list).getNextStartedActivity();
        assertEquals("1", toForm.getStringExtra("type"));

        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class, toForm).setup().get();
        EditText name = form.findViewById(R.id.et_name);
        // The form fetches the address by id after it opens, so the fields fill asynchronously and
        // must be awaited.
        waitFor(() -> "李四".equals(name.getText().toString()));
        assertEquals("南京东路1号", text(form, R.id.et_addr));
        Switch isDefault = form.findViewById(R.id.switch_default);
        // The second seeded address has check 0, so the default switch starts unchecked.
        assertTrue(!isDefault.isChecked());
        name.setText("李四四");
        isDefault.setChecked(true);
        tap(form.findViewById(R.id.btn_save));
        waitFor(form::isFinishing);

        JsonArray addrs = addrs(user);
        assertEquals("李四四", addrs.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(1, addrs.get(1).getAsJsonObject().get("check").getAsInt());
        // Making address 1 the default clears the flag on address 0, so the server keeps a single
        // default.
        assertEquals(0, addrs.get(0).getAsJsonObject().get("check").getAsInt());
    }

    @Test
    public void swipesARowOpenAndDeletesIt() {
        JsonObject user = userWith("张三", "李四");
        AddrActivity list = openList(new Intent(), 2);
        RecyclerView rec = list.findViewById(R.id.rec_all);
        SwipeItemLayout first = (SwipeItemLayout) row(list, R.id.rec_all, 0);
        // The swipe starts at mid-height of the first row, 20 px from the list's right edge.
        float y = first.getTop() + first.getHeight() / 2f;
        float right = rec.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        // Ten moves, 30 px and 10 ms apart, drag 300 px to the left. The up event at right - 300
        // after 120 ms ends the gesture.
        for (int step = 1; step <= 10; step++) {
            rec.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, right - step * 30, y, 0));
        }
        rec.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, right - 300, y, 0));
        assertTrue(first.isOpen());
        // A fully open row is scrolled by exactly its menu width.
        assertEquals(first.getMenuWidth(), first.getScrollX());

        tap(first.findViewById(R.id.delete));
        waitFor(() -> rec.getAdapter().getItemCount() == 1 && rec.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", text(row(list, R.id.rec_all, 0), R.id.tv_name));
        // The row is gone from the server too, not only from the adapter.
        assertEquals(1, addrs(user).size());
    }

    @Test
    public void picksAnAddressForAnOrderAndMakesItTheDefault() {
        JsonObject user = userWith("张三", "李四");
        // the confirm screens start it for a result with "type" = "1"
        AddrActivity list = openList(new Intent().putExtra("type", "1"), 2);
        // With "type" = "1" a tap on a row's main area picks it: the list finishes with result 1
        // and puts the name, mobile and desc extras in the result.
        tap(row(list, R.id.rec_all, 1).findViewById(R.id.main));
        assertTrue(list.isFinishing());
        assertEquals(1, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("李四", picked.getStringExtra("name"));
        assertEquals("13800000001", picked.getStringExtra("mobile"));
        assertEquals("上海市/上海市/黄浦区", picked.getStringExtra("desc"));
        // Picking also makes the address the default on the server through a request, so the flag
        // change is awaited.
        waitFor(() -> addrs(user).get(1).getAsJsonObject().get("check").getAsInt() == 1);
        assertEquals(0, addrs(user).get(0).getAsJsonObject().get("check").getAsInt());

        // opened from the Me tab (no "type") a tap on a row picks nothing
        AddrActivity plain = openList(new Intent(), 2);
        tap(row(plain, R.id.rec_all, 0).findViewById(R.id.main));
        assertTrue(!plain.isFinishing());
    }

    @Test
    public void theFormRefusesEmptyFieldsInTheCodesOrder() {
        signIn();
        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class, new Intent().putExtra("type", "")).setup().get();
        tap(form.findViewById(R.id.btn_save));
        // The save button checks the receiver name first, then the mobile, then the region. The
        // address detail is filled before the region check, so the third toast concerns the region
        // alone.
        assertEquals("收货人为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        tap(form.findViewById(R.id.btn_save));
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900001111");
        ((EditText) form.findViewById(R.id.et_addr)).setText("1号");
        tap(form.findViewById(R.id.btn_save));
        assertEquals("请选择城市区域", ShadowToast.getTextOfLatestToast());
        // Each refusal keeps the form open.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void anEmptyListShowsThePlaceholderAndARefusalItsMsg() {
        signIn();
        AddrActivity list = Robolectric.buildActivity(AddrActivity.class, new Intent()).setup().get();
        // A freshly signed-in user has no addresses, and the empty answer arrives asynchronously
        // with the toast and the placeholder.
        waitForToast("暂无收货地址");
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_gone).getVisibility());

        // editing an address that is gone: the stand-in refuses, the form shows its msg
        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class,
                new Intent().putExtra("type", "1").putExtra("id", "999999")).setup().get();
        // Id 999999 was never seeded, so the load is refused and its message is toasted while the
        // name field stays empty.
        waitForToast("地址不存在");
        assertEquals("", text(form, R.id.et_name));
    }
}
