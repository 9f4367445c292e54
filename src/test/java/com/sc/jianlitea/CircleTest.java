/*
 * Drives the tea-circle screens end to end under Robolectric against the in-process test server,
 * checking both what the views render and what the server's Circle state holds. The static helpers
 * are shared steps: openCircle goes from MainActivity's sign1 entry to a loaded feed, publish
 * takes over a release screen the caller has already started for result and hands its result code
 * back to that caller, and send fills and sends the reply bar. Tests that change server.state or
 * rebind a route restore the earlier handler in a finally block so later tests see the default
 * data. The @Before resets GridImage2Adapter.type because that static outlives each test.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.sc.jianlitea.activity.CircleActivity;
import com.sc.jianlitea.activity.CircleMsgActivity;
import com.sc.jianlitea.activity.MessageListActivity;
import com.sc.jianlitea.activity.MyCollActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.CircleAdapter;
import com.sc.jianlitea.adapter.GridImage2Adapter;
import com.sc.jianlitea.fragment.CircleFragment;
import com.sc.jianlitea.activity.RleaseCircleActivity;
import com.sc.jianlitea.server.Circle;
import com.sc.jianlitea.server.StandInServer;
import com.sc.jianlitea.utils.SharedHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The circle: feed, publishing, likes, collections, comments, messages. */
public class CircleTest extends AppTest {

    /** The release screen keeps its image/video choice in a static: each test starts with images. */
    @Before
    public void imagesChosen() {
        // Without this reset, a test that tapped rb_video could leave another value behind and the
        // next release screen would not start with images.
        GridImage2Adapter.type = 1;
    }

    /** A picker result as the PictureSelector stand-in hands it back: one file per name. */
    private static Intent picked(String mime, String... names) throws IOException {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each name gets a file built from one server-held sample, video1.mp4 when the mime
            // starts with "video" and post.png otherwise, so the names only tell the files apart.
            files[i] = file(names[i], server.state.files.get(mime.startsWith("video") ? "video1.mp4" : "post.png"));
        }
        return picked(mime, files);
    }

    /** On the release screen the caller started: picks two images (or a video), writes, publishes. */
    static Circle.Post publish(Activity caller, String text, boolean video) throws IOException {
        // The caller must already have called startActivityForResult for the release screen; this
        // intent builds the screen here and routes its result back at the end.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        RleaseCircleActivity release = Robolectric.buildActivity(RleaseCircleActivity.class, started.intent).setup().get();
        if (video) {
            tap(release.findViewById(R.id.rb_video));
        }
        // While nothing is picked, child 0 of the image grid is the add cell, and tapping it
        // starts the picker for result.
        tap(((RecyclerView) release.findViewById(R.id.rec_eva_img)).getChildAt(0));
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the files to the release screen's onActivityResult as if the picker returned
        // RESULT_OK.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK,
                video ? picked("video/mp4", "tea.mp4") : picked("image/png", "tea1.png", "tea2.png"));
        // Lets the work the pick starts finish before the grid is inspected or tapped again.
        waitForLoading();
        if (!video) {
            // A second pick the user cancels keeps the two images (and their add cell).
            tap(((RecyclerView) release.findViewById(R.id.rec_eva_img)).getChildAt(2));
            shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            // Three items are the two images plus the add cell, so a cancelled pick neither clears
            // nor adds images.
            assertEquals(3, count(release, R.id.rec_eva_img));
        }
        ((EditText) release.findViewById(R.id.et_option)).setText(text);
        tap(release.findViewById(R.id.btn_confirm));
        // The release screen finishes only after publishing goes through, so its result code is
        // read only once it has been set.
        waitFor(release::isFinishing);
        // Passes the release screen's own result code to the caller, the same path a real return
        // takes, so a feed caller can reload.
        shadowOf(caller).receiveResult(started.intent, shadowOf(release).getResultCode(), null);
        // Relies on the server listing the newest post at index 0.
        return Circle.of(server).posts.get(0);
    }

    /**
     * Counts adapter items rather than laid-out children, so rows off screen are included.
     */
    static int count(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /** From the start screen's home tab, NJSelfFragment's 圈子 entry (sign1): the feed. */
    static CircleActivity openCircle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Runs the pending main-looper tasks without moving the clock, so the home tab's views
        // exist before sign1 is tapped.
        idleFor(Duration.ZERO);
        tap(main.findViewById(R.id.sign1));
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The feed loads asynchronously; returning only once it has a row lets callers index row 0
        // at once.
        waitFor(() -> count(circle, R.id.rec_all) > 0);
        return circle;
    }

    /** Types into the reply bar once it shows, and sends. */
    private static void send(Activity screen, String text) {
        // Gives the reply bar opened by the caller's tap time to show before its field is filled.
        idleFor(Duration.ofMillis(50));
        // Robolectric's Activity.getCurrentFocus reports only what a test sets: the focused field.
        shadowOf(screen).setCurrentFocus(screen.getWindow().getDecorView().findFocus());
        ((EditText) screen.findViewById(R.id.et_input)).setText(text);
        tap(screen.findViewById(R.id.tv_send_message));
    }

    @Test
    public void publishAPostAndSeeItInTheFeed() throws IOException {
        JsonObject me = signIn();
        CircleActivity circle = openCircle();
        tap(circle.findViewById(R.id.tv_release));
        Circle.Post post = publish(circle, "明前龙井", false);
        // signIn returns the user's JSON, and the post's "suid" must equal that user's uid.
        assertEquals(uid(me), post.fields.get("suid").getAsString());
        assertEquals(2, post.fields.getAsJsonArray("imgs").size());
        // The stored image URLs start with the server's upload URL, so the files went through the
        // upload path rather than staying local paths.
        assertTrue(post.fields.getAsJsonArray("imgs").get(0).getAsString().startsWith(server.fileUrl("upload")));
        waitFor(() -> "明前龙井".equals(text(row(circle, R.id.rec_all, 0), R.id.tv_content)));
        RecyclerView images = row(circle, R.id.rec_all, 0).findViewById(R.id.rec_imgs);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second thumbnail in a feed row opens the external picture preview.
        tap(images.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(PictureExternalPreviewActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishAVideoAndWatchIt() throws IOException {
        signIn();
        CircleActivity circle = openCircle();
        tap(circle.findViewById(R.id.tv_release));
        Circle.Post post = publish(circle, "采茶", true);
        // For this video publish the server records the post's "check" field as 2.
        assertEquals(2, post.fields.get("check").getAsInt());
        waitFor(() -> "采茶".equals(text(row(circle, R.id.rec_all, 0), R.id.tv_content)));
        StandardGSYVideoPlayer player = row(circle, R.id.rec_all, 0).findViewById(R.id.detail_player);
        tap(player.getChildAt(0));
        // Tapping the player's first child starts playback under the adapter's tag, which
        // GSYVideoManager reports as its play tag.
        assertEquals(CircleAdapter.TAG, GSYVideoManager.instance().getPlayTag());

        tap(row(circle, R.id.rec_all, 0));
        CircleMsgActivity detail = Robolectric.buildActivity(CircleMsgActivity.class,
                shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
        // The post page loads asynchronously; for a video post it shows the player and hides the
        // image grid.
        waitFor(() -> detail.findViewById(R.id.detail_player).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.rec_imgs).getVisibility());
    }

    @Test
    public void likeAndCollectAPostThenSeeTheAuthorsOwnFeed() throws IOException {
        JsonObject me = signIn();
        // A bare Activity starts the release screen with request code 2, so publish can run before
        // any feed is open; the feed opened afterwards shows the post first.
        Activity caller = Robolectric.setupActivity(Activity.class);
        caller.startActivityForResult(new Intent(caller, RleaseCircleActivity.class), 2);
        Circle.Post mine = publish(caller, "我的茶", false);
        CircleActivity circle = openCircle();
        tap(row(circle, R.id.rec_all, 0).findViewById(R.id.tv_zan));
        // The like count shows in tv_zan's text and changes only after the server answers.
        waitFor(() -> "1".equals(text(row(circle, R.id.rec_all, 0), R.id.tv_zan)));
        tap(row(circle, R.id.rec_all, 0).findViewById(R.id.tv_coll));
        waitFor(() -> "1".equals(text(row(circle, R.id.rec_all, 0), R.id.tv_coll)));
        // The server-side lists confirm that both taps reached the server, not just the row's
        // counters.
        assertTrue(mine.likes.contains(uid(me)));
        assertTrue(mine.collectors.contains(uid(me)));

        // The post's page, then its author's own feed ("suid").
        tap(row(circle, R.id.rec_all, 0));
        CircleMsgActivity detail = Robolectric.buildActivity(CircleMsgActivity.class,
                shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> "我的茶".equals(text(detail.getWindow().getDecorView(), R.id.tv_content)));
        // Tapping the author's name opens a CircleActivity holding only that author's posts.
        tap(detail.findViewById(R.id.tv_name));
        CircleActivity own = Robolectric.buildActivity(CircleActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> count(own, R.id.rec_all) > 0);
        // The author has published just this one post, so the author's own feed has exactly one
        // row.
        assertEquals(1, count(own, R.id.rec_all));
    }

    @Test
    public void commentReplyAndGetItInTheMessageList() throws IOException {
        JsonObject author = signIn();
        Activity caller = Robolectric.setupActivity(Activity.class);
        caller.startActivityForResult(new Intent(caller, RleaseCircleActivity.class), 2);
        Circle.Post post = publish(caller, "新茶到了", false);

        // Another user comments on the post's page (as the feed opens it).
        JsonObject reader = signIn();
        // The "type" and "id" extras are the ones the feed passes when it opens a post.
        Intent open = new Intent(caller, CircleMsgActivity.class).putExtra("type", 1).putExtra("id", post.id());
        CircleMsgActivity detail = Robolectric.buildActivity(CircleMsgActivity.class, open).setup().get();
        // Waiting for the count "0" makes sure the post has loaded before the reply bar is opened.
        waitFor(() -> "0".equals(text(detail.getWindow().getDecorView(), R.id.tv_message_num)));
        tap(detail.findViewById(R.id.tv_message_num));
        send(detail, "好茶");
        waitFor(() -> count(detail, R.id.rec_message) == 1);
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_message_num));

        // The author's circle tab (CircleFragment, hosted on its own: README) shows the unread dot
        // and opens the message list, where the comment is; the author replies inline.
        new SharedHelper(caller).saveId(uid(author));
        CircleFragment tab = NewsTest.host(new CircleFragment());
        waitFor(() -> tab.getView().findViewById(R.id.iv_message).getVisibility() == View.VISIBLE);
        tap(tab.getView().findViewById(R.id.ll_message));
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Built directly, since the intent the fragment started has only been checked for its
        // target class.
        MessageListActivity messages = Robolectric.setupActivity(MessageListActivity.class);
        waitFor(() -> count(messages, R.id.rec_all) == 1);
        assertEquals("好茶", text(row(messages, R.id.rec_all, 0), R.id.tv_content));
        // The placeholder is INVISIBLE, not GONE, while the list has a row.
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.iv_none).getVisibility());
        // Sent with no view holding focus, as the hidden bar leaves it (send() sets one by hand).
        tap(row(messages, R.id.rec_all, 0).findViewById(R.id.tv_huifu));
        ((EditText) messages.findViewById(R.id.et_input)).setText("谢谢");
        // Sends without setCurrentFocus, so the send path also runs while getCurrentFocus returns
        // null.
        tap(messages.findViewById(R.id.tv_send_message));
        waitFor(() -> post.comments.size() == 2);
        // The reply's "tid" is the reader's uid: replying to a comment addresses that comment's
        // writer.
        assertEquals(uid(reader), post.comments.get(1).get("tid").getAsString());

        // The reader replies to that reply on the post's page, and the author gets it too.
        new SharedHelper(caller).saveId(uid(reader));
        MessageListActivity readers = Robolectric.setupActivity(MessageListActivity.class);
        waitFor(() -> count(readers, R.id.rec_all) == 1);
        assertEquals("谢谢", text(row(readers, R.id.rec_all, 0), R.id.tv_content));
        CircleMsgActivity again = Robolectric.buildActivity(CircleMsgActivity.class, open).setup().get();
        waitFor(() -> count(again, R.id.rec_message) == 2);
        // Scrolling the page while the reply bar is open closes the bar.
        tap(again.findViewById(R.id.tv_message_num));
        // Scrolling the page while the reply bar is open hides ll_huifu.
        again.findViewById(R.id.nsv).scrollTo(0, 100);
        assertEquals(View.GONE, again.findViewById(R.id.ll_huifu).getVisibility());
        // Row 1 of the comment list is the author's reply, so this reply is addressed to the
        // author.
        tap(row(again, R.id.rec_message, 1).findViewById(R.id.tv_huifu));
        send(again, "客气");
        waitFor(() -> post.comments.size() == 3);
        // The third comment's "tid" is the author's uid, so the author gets the reader's answer.
        assertEquals(uid(author), post.comments.get(2).get("tid").getAsString());
    }

    @Test
    public void collectedGoodsAndPosts() {
        JsonObject me = signIn();
        // Locked on server.state because the server threads read that state while the test changes
        // it.
        synchronized (server.state) {
            JsonArray collects = new JsonArray();
            // The product id "101" here must match the id in the product URL checked below.
            collects.add("101"); // collected on the product's page
            me.add("collects", collects);
            Circle.of(server).posts.get(0).collectors.add(uid(me)); // collected in the feed
        }

        // 我的收藏 from the Me tab's grid: goods, then posts.
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.btn_me));
        // Row 1 of the Me tab's grid is the 我的收藏 entry.
        tap(row(main, R.id.rv_center, 1));
        Intent toColl = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollActivity.class.getName(), toColl.getComponent().getClassName());
        MyCollActivity coll = Robolectric.buildActivity(MyCollActivity.class, toColl).setup().get();
        waitFor(() -> count(coll, R.id.rl_coll) == 1);
        assertEquals("西湖龙井", text(row(coll, R.id.rl_coll, 0), R.id.tv_title));
        tap(row(coll, R.id.rl_coll, 0));
        Intent product = shadowOf(coll).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), product.getComponent().getClassName());
        // The product page's URL is built from the collected id, with the query ending as checked
        // here.
        assertTrue(product.getStringExtra("url").endsWith("?id=101&ios=1&type=1"));

        ((ViewPager) coll.findViewById(R.id.vp)).setCurrentItem(1);
        waitFor(() -> count(coll, R.id.rec_all) == 1);
        // Loading more asks for page 2, which is empty: the list keeps its one post.
        List<String> pages = new ArrayList<>();
        // A one-slot array lets the lambda call the handler it replaces: route returns the earlier
        // handler, stored in lists[0], and the wrapper records "page" before passing the request
        // on.
        StandInServer.Handler[] lists = new StandInServer.Handler[1];
        lists[0] = server.route("Admin/API/GetMapList", request -> {
            pages.add(request.str("page"));
            return lists[0].handle(request);
        });
        try {
            ((com.scwang.smart.refresh.layout.SmartRefreshLayout) coll.findViewById(R.id.srl_main)).autoLoadMore();
            // Idling inside the condition moves the looper forward so the load-more request is
            // actually sent.
            waitFor(() -> {
                idleFor(Duration.ofMillis(200));
                return pages.contains("2");
            });
            // Two seconds lets the empty page's answer be applied before the row count is checked.
            idleFor(Duration.ofSeconds(2));
            assertEquals(1, count(coll, R.id.rec_all));
        } finally {
            // Rebinding the saved handler removes the recording wrapper whatever the outcome.
            server.route("Admin/API/GetMapList", lists[0]);
        }
        // Back from the post's page with result 2 the list reloads; a tap on the row meanwhile is harmless.
        View first = row(coll, R.id.rec_all, 0);
        tap(first);
        // Result code 2 from the post page makes the list reload.
        shadowOf(coll).receiveResult(shadowOf(coll).getNextStartedActivityForResult().intent, 2, null);
        // A click on the row captured before the reload must not fail.
        first.performClick();
        // Uncollecting from the list.
        tap(row(coll, R.id.rec_all, 0).findViewById(R.id.tv_coll));
        waitFor(() -> "0".equals(text(row(coll, R.id.rec_all, 0), R.id.tv_coll)));
        // No post on the server still lists this user as a collector.
        assertTrue(Circle.of(server).posts.stream().noneMatch(p -> p.collectors.contains(uid(me))));
    }

    @Test
    public void refusalsAndEmptyStates() {
        signIn();
        // Publishing neither text nor images is refused.
        RleaseCircleActivity release = Robolectric.setupActivity(RleaseCircleActivity.class);
        // Neither text nor images are given, so publishing is refused with a toast.
        tap(release.findViewById(R.id.btn_confirm));
        waitForToast("请输入内容");

        // An empty comment is not sent.
        Intent open = new Intent(release, CircleMsgActivity.class).putExtra("id", Circle.of(server).posts.get(0).id());
        CircleMsgActivity detail = Robolectric.buildActivity(CircleMsgActivity.class, open).setup().get();
        tap(detail.findViewById(R.id.tv_message_num));
        send(detail, "");
        // The toast is raised synchronously by the send tap, so it is checked without waiting.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        // A feed refresh (back from publishing) that comes back empty leaves no old rows.
        CircleActivity circle = openCircle();
        // Every feed request now gets an empty list; route returns the earlier handler, which is
        // restored below.
        StandInServer.Handler feed = server.route("admin/code/messageinfo", request -> StandInServer.ok(new ArrayList<>()));
        try {
            tap(circle.findViewById(R.id.tv_release));
            // Result code 2 makes the feed reload and receive the empty answer.
            shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivityForResult().intent, 2, null);
            waitFor(() -> circle.findViewById(R.id.iv_none).getVisibility() == View.VISIBLE);
        } finally {
            server.route("admin/code/messageinfo", feed);
        }
        idleFor(Duration.ofMillis(50));
        // After a short idle for layout, no stale rows remain on screen.
        assertEquals(0, ((RecyclerView) circle.findViewById(R.id.rec_all)).getChildCount());

        // No messages yet: the placeholder shows.
        MessageListActivity messages = Robolectric.setupActivity(MessageListActivity.class);
        // A new server user has no messages, so the placeholder shows.
        waitFor(() -> messages.findViewById(R.id.iv_none).getVisibility() == View.VISIBLE);
    }
}
