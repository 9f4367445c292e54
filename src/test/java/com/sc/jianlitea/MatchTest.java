/*
 * Tests of the match section, starting from MatchMainActivity and the screens it leads to. Each
 * test signs in, drives the views with tap, type and dialog choices, and waits for text or toasts.
 * It then checks the views together with the server's records: students through Match.of(server),
 * uploaded bytes in server.state.files. Screens started from the section's fragments are taken
 * from the application's queue of started intents by started and openStarted. Contestant screens
 * are opened with an intent that contestant builds from a student's server id.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.CallActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.match.activity.GiftActivity;
import com.sc.jianlitea.match.activity.LeaveMsgActivity;
import com.sc.jianlitea.match.activity.MatchHotActivity;
import com.sc.jianlitea.match.activity.MatchMainActivity;
import com.sc.jianlitea.match.activity.StudentMsgActivity;
import com.sc.jianlitea.server.Match;
import com.sc.jianlitea.server.State;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** The match section: from MatchMainActivity, as nothing in the app starts it (README). */
public class MatchTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist when this
     * returns.
     */
    private static MatchMainActivity openMatch() {
        return Robolectric.buildActivity(MatchMainActivity.class).setup().get();
    }

    /** The screen started next (the section's fragments start screens on the application). */
    private static Intent started() {
        // getNextStartedActivity removes the intent it returns. Each call therefore sees the next
        // start, and one start cannot be read twice.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a screen was started", intent != null);
        return intent;
    }

    private static <T extends Activity> T openStarted(Class<T> screen) {
        Intent intent = started();
        // The started component must be the expected class before it is opened, so a wrong screen
        // fails here instead of later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static Intent contestant(String name) {
        // The student is found by name in the server's list, and its student_id becomes the string
        // extra "id" that StudentMsgActivity reads.
        JsonObject student = State.find(Match.of(server).students, "name", name);
        return new Intent(RuntimeEnvironment.getApplication(), StudentMsgActivity.class)
                .putExtra("id", student.get("student_id").getAsString());
    }

    /** Waits until root shows text (its lists and pages lay out as the clock moves). */
    private static void waitForText(View root, String text) {
        waitFor(() -> {
            // Each poll advances the clock 20ms. Without this, lists and pages that lay out on
            // posted work would never show the text.
            idleFor(Duration.ofMillis(20));
            return texts(root).contains(text);
        });
    }

    /** Taps the list row (or the view) that shows text. */
    private static void tapText(View root, String text) {
        waitForText(root, text);
        tap(root, text);
    }

    private static View dialog() {
        // Asserting isShowing keeps a dialog that was already dismissed from being read as the
        // current one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void homeShowsTheMatchImageAndLiveOnlyToasts() {
        signIn();
        MatchMainActivity match = openMatch();
        ImageView image = match.findViewById(R.id.iv_main);
        // The main image arrives later, so the drawable is polled instead of checked at once.
        waitFor(() -> image.getDrawable() != null);

        tap(match.findViewById(R.id.btn_live));
        // The live button only shows this toast. A web_live view still appears and loads the live
        // URL, but it stays hidden (isShown is false).
        assertEquals("暂未开通直播功能", ShadowToast.getTextOfLatestToast());
        waitFor(() -> match.findViewById(R.id.web_live) != null);
        WebView live = match.findViewById(R.id.web_live);
        waitFor(() -> "http://shop.example/index.php/Admin/API/live".equals(shadowOf(live).getLastLoadedUrl()));
        assertFalse(live.isShown());
    }

    // ---- sign-up ----

    /** The picker hands back these files, as the platform picker would. */
    private static void pickMedia(Activity host, View addCell, String mime, File... files) {
        tap(addCell);
        // Tapping the add cell starts a picker for a result. That request is taken, and its intent
        // is answered with RESULT_OK and the files built by picked(mime, files).
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, picked(mime, files));
        // Picking starts uploads, and the form is usable only after they finish.
        waitForLoading();
    }

    /** Fills the whole form: areas from GetTypeList, two photos and a video uploaded. */
    private static void fillSignUp(MatchMainActivity match, String name, String mobile) throws IOException {
        // The sign-up form is created after the tap, so its name field is waited for before
        // typing.
        tap(match.findViewById(R.id.btn_sign));
        waitFor(() -> match.findViewById(R.id.tv_sign_name) != null);
        waitForLoading();
        type(match, R.id.tv_sign_name, name);
        type(match, R.id.tv_sign_mobile, mobile);
        type(match, R.id.tv_sign_old, "22");
        type(match, R.id.tv_sign_dou_num, "dy123");
        type(match, R.id.et_option, "以茶会友");
        tap(match.findViewById(R.id.tv_sign_sex));
        tapText(dialog(), "女");
        tap(match.findViewById(R.id.tv_sign_match_area));
        // Choosing an area also fills the city, shown as 上海市, and that city limits which divisions
        // are offered next.
        tapText(dialog(), "华东赛区");
        assertEquals("上海市", text(match, R.id.tv_sign_city));
        tap(match.findViewById(R.id.tv_sign_num));
        tapText(dialog(), "徐汇分区");

        RecyclerView photos = match.findViewById(R.id.rec_photo);
        // The first cell of each media list is the add cell. The photos get different sizes, 300
        // and 400 bytes, so their order can be checked from stored lengths.
        pickMedia(match, photos.getChildAt(0), "image/jpeg", file("a.jpg", new byte[300]), file("b.jpg", new byte[400]));
        RecyclerView video = match.findViewById(R.id.rec_video);
        // Lets the video list lay out, so that its add cell exists as child 0.
        idleFor(Duration.ofMillis(50));
        pickMedia(match, video.getChildAt(0), "video/mp4", file("v.mp4", new byte[5000]));
    }

    @Test
    public void signUpWithPhotosAndVideoThenSeeTheProfile() throws IOException {
        String uid = uid(signIn());
        MatchMainActivity match = openMatch();
        fillSignUp(match, "张小茶", "13912345678");
        tap(match.findViewById(R.id.btn_save));
        waitForToast("报名成功");

        JsonObject student = State.find(Match.of(server).students, "uid", uid);
        assertEquals("张小茶", student.get("name").getAsString());
        // The address joins area, city and division with single spaces.
        assertEquals("华东赛区 上海市 徐汇分区", student.get("addr").getAsString());
        // imgs holds the uploaded URLs separated by "@#@". The name after the last '/' keys
        // server.state.files, and 400 bytes there proves the second entry is b.jpg.
        String[] imgs = student.get("imgs").getAsString().split("@#@");
        assertEquals(2, imgs.length);
        assertEquals(400, server.state.files.get(imgs[1].substring(imgs[1].lastIndexOf('/') + 1)).length);
        String video = student.get("video").getAsString();
        assertEquals(5000, server.state.files.get(video.substring(video.lastIndexOf('/') + 1)).length);
        // A successful save clears the form.
        assertEquals("", text(match, R.id.tv_sign_name));
        // a second entry starts with no area chosen
        type(match, R.id.tv_sign_name, "李小茶");
        type(match, R.id.tv_sign_mobile, "13912345679");
        type(match, R.id.tv_sign_old, "23");
        type(match, R.id.et_option, "以茶会友");
        tap(match.findViewById(R.id.tv_sign_sex));
        tapText(dialog(), "男");
        tap(match.findViewById(R.id.btn_save));
        // The area chosen for the first entry is not kept, so this save stops at the area check
        // with 请选择赛区.
        assertEquals("请选择赛区", ShadowToast.getTextOfLatestToast());

        tap(match.findViewById(R.id.btn_me));
        View me = match.findViewById(R.id.ll_student);
        // me is looked up once after the tap and polled until it is shown, so a null fails the
        // wait rather than throwing.
        waitFor(() -> me != null && me.isShown());
        assertEquals("学员", text(match, R.id.tv_student_state));
        assertEquals("张小茶", text(match, R.id.tv_name));
        assertEquals("3", text(match, R.id.tv_rank_num));
    }

    @Test
    public void theDivisionListHoldsOnlyTheShownCitysDivisions() {
        signIn();
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_sign));
        waitFor(() -> match.findViewById(R.id.tv_sign_num) != null);
        // the areas come with GetTypeList's answer; until then the dialog opens empty
        waitFor(() -> {
            tap(match.findViewById(R.id.tv_sign_match_area));
            if (texts(dialog()).contains("华东赛区")) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        tap(dialog(), "华东赛区");
        assertEquals("上海市", text(match, R.id.tv_sign_city));
        tap(match.findViewById(R.id.tv_sign_num));
        waitForText(dialog(), "徐汇分区");
        // The message names 杭州市 as the owner of 西湖分区, so that division must not be offered while
        // 上海市 is shown.
        assertFalse("西湖分区 is 杭州市's: " + texts(dialog()), texts(dialog()).contains("西湖分区"));
    }

    @Test
    public void signUpChecksTheFormThenShowsTheServersRefusal() throws IOException {
        signIn();
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_sign));
        waitFor(() -> match.findViewById(R.id.btn_save) != null);
        tap(match.findViewById(R.id.btn_save));
        // With an empty form, the name is checked first.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        // A seven-digit mobile gets past the app's checks. The server refuses it with 手机号格式不正确,
        // adds no student, and the form keeps what was typed.
        fillSignUp(match, "赵六", "1391234");
        int before = Match.of(server).students.size();
        tap(match.findViewById(R.id.btn_save));
        waitForToast("手机号格式不正确");
        assertEquals(before, Match.of(server).students.size());
        assertEquals("赵六", text(match, R.id.tv_sign_name));
    }

    // ---- hot events ----

    @Test
    public void hotEventsLoadAfterLocatingFilterByRegionAndOpenAnEvent() {
        JsonObject user = signIn();
        // The fix and the agreement are set before the screen opens, so locating can succeed when
        // the hot list loads.
        locatedAt(120.15, 30.28);
        agreedPrivacy();
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_hot));
        waitFor(() -> match.findViewById(R.id.rec_all) != null);
        View list = match.findViewById(R.id.rec_all);
        waitForText(list, "西部茶艺赛");
        // The user's stored lng matches the fix, so the app sent its location with the request.
        assertEquals(120.15, user.get("lng").getAsDouble(), 0.001);

        tap(match.findViewById(R.id.toolbar_edit));
        View picker = dialog();
        // Walks from the 确定 button up two parents to the picker's container, then takes its second
        // child's first child as the province list. Any change to that dialog layout breaks this
        // path.
        ListView provinces = (ListView) ((ViewGroup) ((ViewGroup) find(picker, "确定").getParent().getParent()).getChildAt(1)).getChildAt(0);
        provinces.performItemClick(null, 5, 5); // 广东省, first city 广州市
        tap(find(picker, "确定"));
        // After the region changes, the list drops the earlier event and shows one from the chosen
        // region.
        waitFor(() -> !texts(list).contains("西部茶艺赛") && texts(list).contains("新茶人大赛"));

        tapText(list, "新茶人大赛");
        Intent event = started();
        assertEquals(MatchHotActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra("id"));
    }

    @Test
    public void withoutALocationClientTheHotListToastsLocatingFailed() {
        signIn();
        // the privacy notice is not agreed: no location client can be made
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_hot));
        waitFor(() -> match.findViewById(R.id.srl_all) != null);
        ((SmartRefreshLayout) match.findViewById(R.id.srl_all)).autoRefresh(0);
        waitForToast("定位失败");
    }

    // ---- one event ----

    private static MatchHotActivity openEvent(String id) {
        return Robolectric.buildActivity(MatchHotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchHotActivity.class).putExtra("id", id)).setup().get();
    }

    @Test
    public void eventGridCountsSearchCountdownAndContestant() {
        signIn();
        MatchHotActivity event = openEvent("1");
        View grid = event.findViewById(R.id.rec_student);
        waitForText(grid, "李明");
        // The shown contestant count must equal the number of server students whose event_id is
        // "1".
        long count = Match.of(server).students.stream().filter(s -> "1".equals(s.get("event_id").getAsString())).count();
        assertEquals(String.valueOf(count), text(event, R.id.tv_student_num));
        idleFor(Duration.ofSeconds(1));
        // Either 29 or 30 days is accepted.
        assertTrue(text(event, R.id.tv_day).matches("(29|30)天"));

        EditText search = event.findViewById(R.id.et_search);
        search.setText("王");
        // Pressing Enter in the search field starts the search, which replaces the grid with
        // matches for 王.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> !texts(grid).contains("李明") && texts(grid).contains("王芳"));

        tap(event.findViewById(R.id.tv_activity_tip));
        assertEquals("http://shop.example/index.php/Admin/API/matchrule?id=1", started().getStringExtra("url"));

        tapText(grid, "王芳");
        Intent detail = started();
        assertEquals(StudentMsgActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(contestant("王芳").getStringExtra("id"), detail.getStringExtra("id"));
        // Besides the student id, the detail screen receives the event's ad image URL as "img".
        assertEquals(server.fileUrl("match_ad.png"), detail.getStringExtra("img"));
    }

    @Test
    public void partnersShowOnceRulesOpenAndRankingIsByPopularity() {
        signIn();
        MatchHotActivity event = openEvent("1");
        TabLayout tabs = event.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        waitFor(() -> event.findViewById(R.id.rec_cooperation) != null);
        RecyclerView partners = event.findViewById(R.id.rec_cooperation);
        // The partner list is waited for at one item, the clock is settled, and the count is
        // checked again. A second load that appended the same partner would show as two items.
        waitFor(() -> partners.getAdapter().getItemCount() == 1);
        settle();
        assertEquals(1, partners.getAdapter().getItemCount());
        tap(partners.getChildAt(0));
        assertEquals("http://partner.example/", started().getStringExtra("url"));

        // The rules tab starts a WebActivity instead of showing a page, so its intent is checked.
        tabs.getTabAt(2).select();
        Intent rules = started();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://shop.example/index.php/Admin/API/matchsaizhi?id=1", rules.getStringExtra("url"));

        tabs.getTabAt(3).select();
        waitFor(() -> rankPage(event) != null);
        View rank = rankPage(event);
        waitForText(rank, "王芳");
        List<String> shown = texts(rank);
        // The ranking puts 李明 before 王芳, and their rows show positions 1 and 2.
        assertTrue(shown.indexOf("李明") < shown.indexOf("王芳"));
        assertEquals("1", text((View) find(rank, "李明").getParent(), R.id.tv_pos));
        assertEquals("2", text((View) find(rank, "王芳").getParent(), R.id.tv_pos));
    }

    /**
     * Returns the view of the first NewRankFragment in the manager. It is null until that page has
     * been added.
     */
    private static View rankPage(MatchHotActivity event) {
        for (androidx.fragment.app.Fragment page : event.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.sc.jianlitea.match.fragment.NewRankFragment) {
                return page.getView();
            }
        }
        return null;
    }

    @Test
    public void shareSendsTheRegisterLink() {
        signIn();
        MatchHotActivity event = openEvent("1");
        tap(event.findViewById(R.id.iv_add));
        // Sharing to WeChat starts a chooser, and the send intent wrapped in EXTRA_INTENT carries
        // text with the register link.
        tap(dialog().findViewById(R.id.tv_share_weixin));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://shop.example/index.php/Admin/API/Register"));
    }

    // ---- a contestant ----

    @Test
    public void contestantInfoVoteOncePerDayAndRecords() {
        String mobile = signIn().get("mobile").getAsString();
        StudentMsgActivity detail = open(StudentMsgActivity.class, contestant("王芳"));
        waitForText(detail.findViewById(R.id.ll_content), "姓名：王芳");
        JsonObject wang = State.find(Match.of(server).students, "name", "王芳");
        // wang is the server's own record, so reading zan again after a vote shows the new count.
        int votes = wang.get("zan").getAsInt();

        tap(detail.findViewById(R.id.iv_toupiao));
        waitForToast("投票成功");
        assertEquals(votes + 1, wang.get("zan").getAsInt());
        tap(detail.findViewById(R.id.iv_toupiao));
        // A second vote on the same day is refused and zan is unchanged.
        waitForToast("今天已经投过票了");
        assertEquals(votes + 1, wang.get("zan").getAsInt());

        tap(detail.findViewById(R.id.rb_student_toupiao));
        // The voter's mobile is masked as 139, then ****, then the characters from index 7. An
        // 11-digit 13912345678 would show as 139****5678.
        waitForText(detail.findViewById(R.id.ll_content), "139****" + mobile.substring(7) + " 投了一票");

        StudentMsgActivity li = open(StudentMsgActivity.class, contestant("李明"));
        tap(li.findViewById(R.id.rb_student_zan));
        waitForText(li.findViewById(R.id.ll_content), "王芳 送出 鲜花");
        // The gifts tab lists 王芳's flowers, with 3 among its texts.
        assertTrue(texts(li.findViewById(R.id.ll_content)).contains("3"));
    }

    @Test
    public void commentsArePostedAndAnEmptyOneIsRefused() {
        signIn();
        StudentMsgActivity detail = open(StudentMsgActivity.class, contestant("李明"));
        tap(detail.findViewById(R.id.rb_student_comment));
        assertTrue(detail.findViewById(R.id.sv).isShown());
        View content = detail.findViewById(R.id.ll_content);
        waitForText(content, "加油");

        // Sending with an empty box is refused with a toast before anything is posted.
        tap(detail.findViewById(R.id.tv_send));
        waitForToast("请输入评论内容");
        type(detail, R.id.et_write_comment, "唱得真好");
        tap(detail.findViewById(R.id.tv_send));
        waitForText(content, "唱得真好");
        assertEquals("", text(detail, R.id.et_write_comment));
    }

    @Test
    public void aRecreatedContestantPageShowsOnlyThePickedTab() {
        signIn();
        ActivityController<StudentMsgActivity> page = Robolectric.buildActivity(StudentMsgActivity.class, contestant("李明")).setup();
        waitForText(page.get().findViewById(R.id.ll_content), "姓名：李明");
        // recreate() builds a new instance. After it, choosing the comment tab must replace the
        // info tab instead of showing both.
        StudentMsgActivity again = page.recreate().get();
        View content = again.findViewById(R.id.ll_content);
        waitForText(content, "姓名：李明");
        tap(again.findViewById(R.id.rb_student_comment));
        waitForText(content, "加油");
        assertFalse("the info tab still shows: " + texts(content), texts(content).contains("姓名：李明"));
    }

    @Test
    public void backLeavesFullScreenVideoBeforeClosing() {
        signIn();
        StudentMsgActivity detail = open(StudentMsgActivity.class, contestant("李明"));
        StandardGSYVideoPlayer player = detail.findViewById(R.id.detail_player);
        waitForLoading();
        tap(player.getFullscreenButton());
        assertTrue(GSYVideoManager.isFullState(detail));

        // The first back press only leaves full screen, and the activity keeps running. The second
        // one finishes it.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertFalse(GSYVideoManager.isFullState(detail));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void callListsGiftsThatOpenTheirPage() {
        signIn();
        Intent li = contestant("李明");
        StudentMsgActivity detail = open(StudentMsgActivity.class, li);
        waitForLoading();
        tap(detail.findViewById(R.id.iv_call));
        CallActivity call = openStarted(CallActivity.class);
        tapText(call.findViewById(R.id.rec_all), "奖杯");
        Intent page = started();
        assertEquals(ShopWebActivity.class.getName(), page.getComponent().getClassName());
        // Tapping 奖杯 opens the shop page with the gift id 2 and the contestant's id as sid.
        assertTrue(page.getStringExtra("url").contains("id=2&sid=" + li.getStringExtra("id")));
    }

    // ---- my profile ----

    @Test
    public void normalUserSeesMyLikesAndMyMessages() {
        signIn();
        StudentMsgActivity detail = open(StudentMsgActivity.class, contestant("王芳"));
        waitForLoading();
        // This vote is what 我的点赞 lists later.
        tap(detail.findViewById(R.id.iv_toupiao));
        waitForToast("投票成功");

        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_me));
        waitFor(() -> match.findViewById(R.id.tv_student_state) != null
                && "普通用户".equals(text(match, R.id.tv_student_state)));
        tap(match.findViewById(R.id.tv_zan_list));
        GiftActivity likes = openStarted(GiftActivity.class);
        assertEquals("我的点赞", text(likes, R.id.toolbar_title));
        waitFor(() -> texts(likes.findViewById(R.id.rec_all)).stream().anyMatch(t -> t.endsWith("为 王芳 投了一票")));

        tap(match.findViewById(R.id.tv_message_normal));
        LeaveMsgActivity messages = openStarted(LeaveMsgActivity.class);
        // This user has no messages, so the empty view is shown.
        waitFor(() -> messages.findViewById(R.id.iv_none).isShown());
    }

    @Test
    public void contestantSeesReceivedGiftsLikesAndMessages() {
        JsonObject user = signIn();
        // Setting 李明's uid to the signed-in user makes that user the contestant, so the Me tab
        // shows the student profile.
        State.find(Match.of(server).students, "name", "李明").addProperty("uid", uid(user));
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_me));
        waitFor(() -> match.findViewById(R.id.ll_student) != null && match.findViewById(R.id.ll_student).isShown());

        tap(match.findViewById(R.id.tv_me_gift));
        GiftActivity gifts = openStarted(GiftActivity.class);
        assertEquals("收到的礼物", text(gifts, R.id.toolbar_title));
        // One gift row reads sender, gift, count and time as a single line.
        waitForText(gifts.findViewById(R.id.rec_all), "王芳 送出 鲜花 ×3 2025-01-02 10:00");

        tap(match.findViewById(R.id.tv_message_student));
        LeaveMsgActivity messages = openStarted(LeaveMsgActivity.class);
        waitForText(messages.findViewById(R.id.rec_all), "加油");
    }
}
