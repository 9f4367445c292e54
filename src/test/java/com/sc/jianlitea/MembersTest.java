/*
 * Exercises daily sign-in, the 同日缘 member list, the member profile form and the shop-message
 * screen against the test server. Sign-in tests seed past days straight into the user record. They
 * then read the calendar view's own children to see which day cells are selected, so they rely on
 * its layout: the header row at child 0 and the day grid at child 2. Member tests go through the
 * list adapter's data and real key and click events, and check the clipboard and the member record
 * on the server.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.ShopMessageActivity;
import com.sc.jianlitea.activity.SignInActivity;
import com.sc.jianlitea.activity.TRYListActivity;
import com.sc.jianlitea.activity.WriteMessageActivity;
import com.sc.jianlitea.adapter.ShopMsgAdapter;
import com.sc.jianlitea.adapter.TRYAdapter;
import com.sc.jianlitea.bean.TRYListBean;
import com.sc.jianlitea.server.Accounts;
import com.sc.jianlitea.server.State;
import com.sc.jianlitea.view.sign.SignDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

/** Daily sign-in, the 同日缘 members and shop messages. */
public class MembersTest extends AppTest {

    /**
     * Appends day as an ISO yyyy-MM-dd string to the record's signs array, creating the array on
     * first use, and holds the server lock while changing the shared record.
     */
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

    /**
     * Indexes into the header row at child 0: 0 moves back a month, 1 is the month title, and 2
     * moves forward.
     */
    private static View arrow(SignDate calendar, int index) {
        return ((ViewGroup) calendar.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void signInTodayShowsOnTheCalendar() {
        JsonObject user = signIn();
        LocalDate today = LocalDate.now();
        // The seeded day is the 1st, or the 2nd when today is the 1st, so it never falls on today
        // and the check that today starts unmarked stays meaningful.
        int earlier = today.getDayOfMonth() == 1 ? 2 : 1;
        addSign(user, today.withDayOfMonth(earlier));
        SignInActivity screen = open(SignInActivity.class);
        SignDate calendar = screen.findViewById(R.id.sign_date);
        waitFor(() -> marked(calendar, earlier));
        assertFalse(marked(calendar, today.getDayOfMonth()));

        // A successful sign-in marks today, shows a dialog and stores today's date in signs. A
        // second tap on the same day is refused with a toast.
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
        // The 28th (27th when today is the 28th) exists in every month, so withDayOfMonth cannot
        // throw. Its number also differs from today's and from the seeded 1st or 2nd.
        int lastMonthDay = today.getDayOfMonth() == 28 ? 27 : 28;
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(lastMonthDay);
        addSign(user, today.withDayOfMonth(earlier));
        addSign(user, lastMonth);
        SignInActivity screen = open(SignInActivity.class);
        SignDate calendar = screen.findViewById(R.id.sign_date);
        waitFor(() -> marked(calendar, earlier));

        arrow(calendar, 0).performClick();
        // The title is year-month with the month unpadded, because getMonthValue yields an int.
        assertEquals(lastMonth.getYear() + "-" + lastMonth.getMonthValue(),
                ((TextView) arrow(calendar, 1)).getText().toString());
        // Each page marks only its own month's signs: last month's day is marked here and this
        // month's seeded day is not, and the reverse holds after moving forward.
        waitFor(() -> marked(calendar, lastMonthDay) && !marked(calendar, earlier));
        arrow(calendar, 2).performClick();
        waitFor(() -> marked(calendar, earlier) && !marked(calendar, lastMonthDay));
        arrow(calendar, 0).performClick();
        waitFor(() -> marked(calendar, lastMonthDay));

        // Signing from last month's page goes back to this month with this month's days.
        tap(screen, R.id.btn_save);
        waitFor(() -> marked(calendar, today.getDayOfMonth()) && marked(calendar, earlier));
        // Last month's day is no longer marked, which shows the calendar left the page the user
        // was browsing.
        assertFalse(marked(calendar, lastMonthDay));
    }

    @Test
    public void shopMessagesScreenSetsUpItsList() {
        ShopMessageActivity screen = open(ShopMessageActivity.class);
        assertEquals("店铺消息", text(screen, R.id.toolbar_title));
        RecyclerView list = screen.findViewById(R.id.rec_all);
        assertTrue(list.getAdapter() instanceof ShopMsgAdapter);
        // The adapter is in place but holds no rows, and the back arrow finishes the screen.
        assertEquals(0, list.getAdapter().getItemCount());
        tap(screen, R.id.iv_back);
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads the rows the screen currently holds straight from the TRYAdapter's data.
     */
    private static List<TRYListBean> shown(TRYListActivity screen) {
        return ((TRYAdapter) ((RecyclerView) screen.findViewById(R.id.rec_all)).getAdapter()).getData();
    }

    private static void search(TRYListActivity screen, String key) {
        type(screen, R.id.et_search, key);
        // Typing alone does not search; an Enter key-down on the field starts it.
        screen.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void membersAreListedSearchedAndTheirWeChatCopied() {
        signIn();
        TRYListActivity screen = open(TRYListActivity.class);
        // At least three members load before the search, and the keyword narrows them to two, the
        // first named 李茶.
        waitFor(() -> shown(screen).size() >= 3);
        assertEquals("同日缘", text(screen, R.id.toolbar_title));
        search(screen, "茶艺");
        waitFor(() -> shown(screen).size() == 2);
        assertEquals("李茶", shown(screen).get(0).getName());

        RecyclerView list = screen.findViewById(R.id.rec_all);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The copy button lives in a bound row, hence the wait for its view holder. Tapping it
        // puts that member's WeChat id on the clipboard and shows a toast.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals("licha_88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // A search with no match empties the data and shows the empty-state image.
        search(screen, "没有这个人");
        waitFor(() -> screen.findViewById(R.id.iv_none).getVisibility() == View.VISIBLE);
        assertTrue(shown(screen).isEmpty());
    }

    /**
     * Counts the files the server has stored, read under its lock, so an avatar upload shows as a
     * rise.
     */
    private static int fileCount() {
        synchronized (server.state) {
            return server.state.files.size();
        }
    }

    @Test
    public void ownProfileIsWrittenWithAvatarAndPrefilledLater() throws IOException {
        JsonObject user = signIn();
        TRYListActivity list = open(TRYListActivity.class);
        tap(list, R.id.toolbar_menu);
        WriteMessageActivity form = follow(list, WriteMessageActivity.class);
        // With no profile on record the form opens with a toast, and joining with an empty form is
        // refused for the real name first.
        waitForToast("您还没有填写资料");
        tap(form, R.id.tv_join);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        tap(form, R.id.iv_logo);
        // The avatar pick goes out as a start-for-result. Answering it with a three-byte file
        // typed image/png makes the form upload it, so the file count must rise.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        int files = fileCount();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked("image/png", file("avatar.png", new byte[]{1, 2, 3})));
        waitForLoading();
        assertTrue(fileCount() > files);

        type(form, R.id.et_nickname, "周明");
        type(form, R.id.et_wx, "zhouming");
        type(form, R.id.et_addr, "浙江杭州");
        type(form, R.id.et_ly, "龙井");
        type(form, R.id.et_person_desc, "做茶");
        type(form, R.id.et_mail, "zm@example.com");
        tap(form, R.id.tv_join);
        // With every text field filled, gender is the next missing item. The sex dialog offers 男
        // and 女, and choosing 女 lets the join succeed.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.tv_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        assertEquals("男", text(sex.getWindow().getDecorView(), R.id.tv_man));
        sex.findViewById(R.id.tv_woman).performClick();
        tap(form, R.id.tv_join);
        waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved profile is found by uid among the server's members, with the chosen sex and an
        // uploaded logo URL.
        JsonObject own = State.find(Accounts.members(server), "uid", uid(user));
        assertEquals("女", own.get("sex").getAsString());
        assertTrue(own.get("logo").getAsString().startsWith(server.fileUrl("upload")));

        // Opening the form again with type 1 fills it from the saved profile.
        WriteMessageActivity again = open(WriteMessageActivity.class,
                new Intent(list, WriteMessageActivity.class).putExtra("type", 1));
        waitFor(() -> "周明".equals(text(again, R.id.et_nickname)));
        assertEquals("女", text(again, R.id.tv_sex));
    }
}
