package com.sc.jianlitea;

import static com.sc.jianlitea.AccountsTest.open;
import static com.sc.jianlitea.AccountsTest.tap;
import static com.sc.jianlitea.AccountsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.ShopMessageActivity;
import com.sc.jianlitea.activity.SignInActivity;
import com.sc.jianlitea.adapter.ShopMsgAdapter;
import com.sc.jianlitea.view.sign.SignDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Daily sign-in, the 同日缘 members and shop messages (issue 16). */
public class MembersTest extends AppTest {

    private static void addSign(JsonObject user, LocalDate day) {
        synchronized (server.state) {
            if (!user.has("signs")) {
                user.add("signs", new JsonArray());
            }
            user.getAsJsonArray("signs").add(day.toString());
        }
    }

    /** Whether the calendar shows day as signed. */
    private static boolean marked(SignDate calendar, int day) {
        ViewGroup grid = (ViewGroup) calendar.getChildAt(2);
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                TextView cell = (TextView) cells.getChildAt(i);
                if (cell.getText().toString().equals(String.valueOf(day))) {
                    return cell.isSelected();
                }
            }
        }
        return false;
    }

    private static View arrow(SignDate calendar, int index) {
        return ((ViewGroup) calendar.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void signInTodayShowsOnTheCalendar() {
        JsonObject user = signIn();
        LocalDate today = LocalDate.now();
        int earlier = today.getDayOfMonth() == 1 ? 2 : 1;
        addSign(user, today.withDayOfMonth(earlier));
        SignInActivity screen = open(SignInActivity.class);
        SignDate calendar = screen.findViewById(R.id.sign_date);
        waitFor(() -> marked(calendar, earlier));
        assertFalse(marked(calendar, today.getDayOfMonth()));

        tap(screen, R.id.btn_save);
        waitForToast("签到成功");
        assertTrue(marked(calendar, today.getDayOfMonth()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(user.getAsJsonArray("signs").toString().contains(today.toString()));

        tap(screen, R.id.btn_save);
        waitForToast("今天已经签到过了");
    }

    @Test
    public void signingAfterBrowsingMarksTodaysMonth() {
        JsonObject user = signIn();
        LocalDate today = LocalDate.now();
        int earlier = today.getDayOfMonth() == 1 ? 2 : 1;
        int lastMonthDay = today.getDayOfMonth() == 28 ? 27 : 28;
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(lastMonthDay);
        addSign(user, today.withDayOfMonth(earlier));
        addSign(user, lastMonth);
        SignInActivity screen = open(SignInActivity.class);
        SignDate calendar = screen.findViewById(R.id.sign_date);
        waitFor(() -> marked(calendar, earlier));

        arrow(calendar, 0).performClick();
        assertEquals(lastMonth.getYear() + "-" + lastMonth.getMonthValue(),
                ((TextView) arrow(calendar, 1)).getText().toString());
        waitFor(() -> marked(calendar, lastMonthDay) && !marked(calendar, earlier));
        arrow(calendar, 2).performClick();
        waitFor(() -> marked(calendar, earlier) && !marked(calendar, lastMonthDay));
        arrow(calendar, 0).performClick();
        waitFor(() -> marked(calendar, lastMonthDay));

        // Signing from last month's page goes back to this month with this month's days.
        tap(screen, R.id.btn_save);
        waitFor(() -> marked(calendar, today.getDayOfMonth()) && marked(calendar, earlier));
        assertFalse(marked(calendar, lastMonthDay));
    }

    @Test
    public void shopMessagesScreenSetsUpItsList() {
        ShopMessageActivity screen = open(ShopMessageActivity.class);
        assertEquals("店铺消息", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rec_all);
        assertTrue(list.getAdapter() instanceof ShopMsgAdapter);
        assertEquals(0, list.getAdapter().getItemCount());
        tap(screen, R.id.iv_back);
        assertTrue(screen.isFinishing());
    }
}
