package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The match section (issue 15): from MatchMainActivity, as nothing in the app starts it (README). */
public class MatchTest extends AppTest {

    private static MatchMainActivity openMatch() {
        return Robolectric.buildActivity(MatchMainActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a screen was started", intent != null);
        return intent;
    }

    private static Intent contestant(String name) {
        JsonObject student = State.find(Match.of(server).students, "name", name);
        return new Intent(RuntimeEnvironment.getApplication(), StudentMsgActivity.class)
                .putExtra("id", student.get("student_id").getAsString());
    }

    /** Taps a view and lets the tap settle (the bound views drop a tap while one is pending). */
    private static void tap(View view) {
        assertTrue("shown: " + view, view.isShown());
        view.performClick();
        idleFor(Duration.ofMillis(50));
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View root) {
        idleFor(Duration.ofMillis(20));
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForText(View root, String text) {
        waitFor(() -> texts(root).contains(text));
    }

    /** Taps the list row (or the view) that shows text. */
    private static void tapText(View root, String text) {
        waitForText(root, text);
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView) && view.getParent() instanceof View && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static void waitForLoading() {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeShowsTheMatchImageAndLiveOnlyToasts() {
        signIn();
        MatchMainActivity match = openMatch();
        ImageView image = match.findViewById(R.id.iv_main);
        waitFor(() -> image.getDrawable() != null);

        tap(match.findViewById(R.id.btn_live));
        assertEquals("暂未开通直播功能", ShadowToast.getTextOfLatestToast());
        waitFor(() -> match.findViewById(R.id.web_live) != null);
        WebView live = match.findViewById(R.id.web_live);
        waitFor(() -> "http://shop.example/index.php/Admin/API/live".equals(shadowOf(live).getLastLoadedUrl()));
        assertFalse(live.isShown());
    }

    // ---- sign-up ----

    private static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** The picker hands back these files, as the platform picker would. */
    private static void pickMedia(Activity host, View addCell, String mime, File... files) {
        tap(addCell);
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(f.getAbsolutePath());
            media.setCompressPath(f.getAbsolutePath());
            media.setPictureType(mime);
            picked.add(media);
        }
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        waitForLoading();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the whole form: areas from GetTypeList, two photos and a video uploaded. */
    private static void fillSignUp(MatchMainActivity match, String name, String mobile) throws IOException {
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
        tapText(dialog(), "华东赛区");
        assertEquals("上海市", ((TextView) match.findViewById(R.id.tv_sign_city)).getText().toString());
        tap(match.findViewById(R.id.tv_sign_num));
        tapText(dialog(), "徐汇分区");

        RecyclerView photos = match.findViewById(R.id.rec_photo);
        pickMedia(match, photos.getChildAt(0), "image/jpeg", file("a.jpg", 300), file("b.jpg", 400));
        RecyclerView video = match.findViewById(R.id.rec_video);
        idleFor(Duration.ofMillis(50));
        pickMedia(match, video.getChildAt(0), "video/mp4", file("v.mp4", 5000));
    }

    @Test
    public void signUpWithPhotosAndVideoThenSeeTheProfile() throws IOException {
        String uid = signIn().get("uid").getAsString();
        MatchMainActivity match = openMatch();
        fillSignUp(match, "张小茶", "13912345678");
        tap(match.findViewById(R.id.btn_save));
        waitForToast("报名成功");

        JsonObject student = State.find(Match.of(server).students, "uid", uid);
        assertEquals("张小茶", student.get("name").getAsString());
        assertEquals("华东赛区 上海市 徐汇分区", student.get("addr").getAsString());
        String[] imgs = student.get("imgs").getAsString().split("@#@");
        assertEquals(2, imgs.length);
        assertEquals(400, server.state.files.get(imgs[1].substring(imgs[1].lastIndexOf('/') + 1)).length);
        String video = student.get("video").getAsString();
        assertEquals(5000, server.state.files.get(video.substring(video.lastIndexOf('/') + 1)).length);
        assertEquals("", ((EditText) match.findViewById(R.id.tv_sign_name)).getText().toString());

        tap(match.findViewById(R.id.btn_me));
        View me = match.findViewById(R.id.ll_student);
        waitFor(() -> me != null && me.isShown());
        assertEquals("学员", ((TextView) match.findViewById(R.id.tv_student_state)).getText().toString());
        assertEquals("张小茶", ((TextView) match.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3", ((TextView) match.findViewById(R.id.tv_rank_num)).getText().toString());
    }

    @Test
    public void signUpChecksTheFormThenShowsTheServersRefusal() throws IOException {
        signIn();
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_sign));
        waitFor(() -> match.findViewById(R.id.btn_save) != null);
        tap(match.findViewById(R.id.btn_save));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        fillSignUp(match, "赵六", "1391234");
        int before = Match.of(server).students.size();
        tap(match.findViewById(R.id.btn_save));
        waitForToast("手机号格式不正确");
        assertEquals(before, Match.of(server).students.size());
        assertEquals("赵六", ((EditText) match.findViewById(R.id.tv_sign_name)).getText().toString());
    }

    // ---- hot events ----

    /** The privacy flags as ticking the agreement sets them (LoginActivity), and the device's fix. */
    private static void located(boolean fix) {
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (fix) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLongitude(120.15);
            location.setLatitude(30.28);
            location.setTime(System.currentTimeMillis());
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
    }

    @Test
    public void hotEventsLoadAfterLocatingAndOpenAnEvent() {
        JsonObject user = signIn();
        located(true);
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_hot));
        waitFor(() -> match.findViewById(R.id.rec_all) != null);
        View list = match.findViewById(R.id.rec_all);
        waitForText(list, "西部茶艺赛");
        assertEquals(120.15, user.get("lng").getAsDouble(), 0.001);

        tapText(list, "新茶人大赛");
        Intent event = started();
        assertEquals(MatchHotActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra("id"));
    }

    @Test
    public void theRegionPickerFiltersHotEvents() {
        signIn();
        located(true);
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_hot));
        waitFor(() -> match.findViewById(R.id.rec_all) != null);
        View list = match.findViewById(R.id.rec_all);
        waitForText(list, "西部茶艺赛");

        tap(match.findViewById(R.id.toolbar_edit));
        View picker = dialog();
        ListView provinces = (ListView) ((ViewGroup) ((ViewGroup) find(picker, "确定").getParent().getParent()).getChildAt(1)).getChildAt(0);
        provinces.performItemClick(null, 5, 5); // 广东省, first city 广州市
        tap(find(picker, "确定"));
        waitFor(() -> !texts(list).contains("西部茶艺赛") && texts(list).contains("新茶人大赛"));
    }

    @Test
    public void withoutAFixTheHotListToastsLocatingFailed() {
        signIn();
        located(false);
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_hot));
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
        long count = Match.of(server).students.stream().filter(s -> "1".equals(s.get("event_id").getAsString())).count();
        assertEquals(String.valueOf(count), ((TextView) event.findViewById(R.id.tv_student_num)).getText().toString());
        idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) event.findViewById(R.id.tv_day)).getText().toString().matches("(29|30)天"));

        EditText search = event.findViewById(R.id.et_search);
        search.setText("王");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> !texts(grid).contains("李明") && texts(grid).contains("王芳"));

        tap(event.findViewById(R.id.tv_activity_tip));
        assertEquals("http://shop.example/index.php/Admin/API/matchrule?id=1", started().getStringExtra("url"));

        tapText(grid, "王芳");
        Intent detail = started();
        assertEquals(StudentMsgActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(contestant("王芳").getStringExtra("id"), detail.getStringExtra("id"));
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
        waitFor(() -> partners.getAdapter().getItemCount() == 1);
        idleFor(Duration.ofSeconds(1));
        assertEquals(1, partners.getAdapter().getItemCount());
        tap(partners.getChildAt(0));
        assertEquals("http://partner.example/", started().getStringExtra("url"));

        tabs.getTabAt(2).select();
        Intent rules = started();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://shop.example/index.php/Admin/API/matchsaizhi?id=1", rules.getStringExtra("url"));

        tabs.getTabAt(3).select();
        waitFor(() -> rankPage(event) != null);
        View rank = rankPage(event);
        waitForText(rank, "王芳");
        List<String> shown = texts(rank);
        assertTrue(shown.indexOf("李明") < shown.indexOf("王芳"));
    }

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
        int votes = wang.get("zan").getAsInt();

        tap(detail.findViewById(R.id.iv_toupiao));
        waitForToast("投票成功");
        assertEquals(votes + 1, wang.get("zan").getAsInt());
        tap(detail.findViewById(R.id.iv_toupiao));
        waitForToast("今天已经投过票了");
        assertEquals(votes + 1, wang.get("zan").getAsInt());

        tap(detail.findViewById(R.id.rb_student_toupiao));
        waitForText(detail.findViewById(R.id.ll_content), "139****" + mobile.substring(7) + " 投了一票");

        StudentMsgActivity li = open(StudentMsgActivity.class, contestant("李明"));
        tap(li.findViewById(R.id.rb_student_zan));
        waitForText(li.findViewById(R.id.ll_content), "王芳 送出 鲜花");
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

        tap(detail.findViewById(R.id.tv_send));
        waitForToast("请输入评论内容");
        type(detail, R.id.et_write_comment, "唱得真好");
        tap(detail.findViewById(R.id.tv_send));
        waitForText(content, "唱得真好");
        assertEquals("", ((EditText) detail.findViewById(R.id.et_write_comment)).getText().toString());
    }

    @Test
    public void backLeavesFullScreenVideoBeforeClosing() {
        signIn();
        StudentMsgActivity detail = open(StudentMsgActivity.class, contestant("李明"));
        StandardGSYVideoPlayer player = detail.findViewById(R.id.detail_player);
        waitForLoading();
        tap(player.getFullscreenButton());
        assertTrue(GSYVideoManager.isFullState(detail));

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
        CallActivity call = open(CallActivity.class, started());
        tapText(call.findViewById(R.id.rec_all), "奖杯");
        Intent page = started();
        assertEquals(ShopWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("id=2&sid=" + li.getStringExtra("id")));
    }

    // ---- my profile ----

    @Test
    public void normalUserSeesMyLikesAndMyMessages() {
        signIn();
        StudentMsgActivity detail = open(StudentMsgActivity.class, contestant("王芳"));
        waitForLoading();
        tap(detail.findViewById(R.id.iv_toupiao));
        waitForToast("投票成功");

        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_me));
        waitFor(() -> match.findViewById(R.id.tv_student_state) != null
                && "普通用户".equals(((TextView) match.findViewById(R.id.tv_student_state)).getText().toString()));
        tap(match.findViewById(R.id.tv_zan_list));
        GiftActivity likes = open(GiftActivity.class, started());
        assertEquals("我的点赞", ((TextView) likes.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor(() -> texts(likes.findViewById(R.id.rec_all)).stream().anyMatch(t -> t.endsWith("为 王芳 投了一票")));

        tap(match.findViewById(R.id.tv_message_normal));
        LeaveMsgActivity messages = open(LeaveMsgActivity.class, started());
        waitFor(() -> messages.findViewById(R.id.iv_none).isShown());
    }

    @Test
    public void contestantSeesReceivedGiftsLikesAndMessages() {
        JsonObject user = signIn();
        State.find(Match.of(server).students, "name", "李明").addProperty("uid", user.get("uid").getAsString());
        MatchMainActivity match = openMatch();
        tap(match.findViewById(R.id.btn_me));
        waitFor(() -> match.findViewById(R.id.ll_student) != null && match.findViewById(R.id.ll_student).isShown());

        tap(match.findViewById(R.id.tv_me_gift));
        GiftActivity gifts = open(GiftActivity.class, started());
        assertEquals("收到的礼物", ((TextView) gifts.findViewById(R.id.toolbar_title)).getText().toString());
        waitForText(gifts.findViewById(R.id.rec_all), "王芳 送出 鲜花 ×3 2025-01-02 10:00");

        tap(match.findViewById(R.id.tv_message_student));
        LeaveMsgActivity messages = open(LeaveMsgActivity.class, started());
        waitForText(messages.findViewById(R.id.rec_all), "加油");
    }
}
