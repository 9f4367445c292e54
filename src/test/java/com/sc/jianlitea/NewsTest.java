/*
 * Drives the news tab, the merchant list, the web-page fragments and the code scanner through
 * their screens under Robolectric, checking what each screen shows and which activities it starts.
 * Fragments that no activity hosts go through host(). Pages are reached through web() and
 * callAndroid(), which call the same JavaScript bridge object the page's script uses. Every news
 * test starts from newsTab(), which opens the start screen and waits until the news list has
 * loaded. The helpers tap, row, text, waitFor, signIn and locatedAt, and the server with its
 * state, are inherited from AppTest.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.activity.UnionActivity;
import com.sc.jianlitea.citypicker.CityPickerActivity;
import com.sc.jianlitea.fragment.CourseWebsFragment;
import com.sc.jianlitea.fragment.NewsFragment;
import com.sc.jianlitea.fragment.UnionFragment;
import com.sc.jianlitea.fragment.ZhanWebsFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vondear.rxtools.activity.ActivityScanerCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** News, merchants, the web fragments and the scanner. */
public class NewsTest extends AppTest {

    /** Hosts a fragment that nothing in the app creates (README) in a plain activity. */
    static <T extends Fragment> T host(T fragment) {
        // A bare AppCompatActivity is enough as a container, because the fragment only needs a
        // FragmentManager and a content view to attach to.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow runs the transaction synchronously, so the fragment's view exists when host
        // returns and callers can look up views at once; a plain commit would leave getView() null
        // until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static WebView web(Fragment fragment) {
        // The layout holds the wrapper WebView class, whose getView() returns the platform WebView
        // it wraps; the Robolectric shadow only knows the platform view, so that is the one
        // returned.
        return (WebView) ((com.tencent.smtt.sdk.WebView) fragment.getView().findViewById(R.id.web)).getView();
    }

    /** What the page's script does: myObj.callAndroid(key, data). */
    private static void callAndroid(Fragment fragment, String key, String data) throws Exception {
        // Robolectric's ShadowWebView records objects passed to addJavascriptInterface, so this is
        // the exact bridge the page's script would call under the name myObj.
        Object bridge = shadowOf(web(fragment)).getJavascriptInterface("myObj");
        Method call = bridge.getClass().getMethod("callAndroid", String.class, String.class);
        // setAccessible lets reflection invoke the method even when the bridge's class is not
        // public.
        call.setAccessible(true);
        call.invoke(bridge, key, data);
    }

    /** The app's start screen (as AdActivity opens it), switched to the news tab (btn_blue). */
    private static MainActivity newsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // btn_blue switches MainActivity to the news tab; until that happens, no NewsFragment is
        // attached and news() would throw.
        tap(main.findViewById(R.id.btn_blue));
        // Both conditions are needed: the tabs come from one load and the list rows from another,
        // and a test that read titles before both arrive would see an empty list.
        waitFor(() -> ((TabLayout) news(main).findViewById(R.id.tab_layout)).getTabCount() == 2 && titles(main).size() > 0);
        return main;
    }

    /** The news tab's own views (the home tab has lists of the same ids). */
    private static View news(MainActivity main) {
        // The first NewsFragment found is used; the home tab's lists share ids such as rec_all, so
        // searching the whole activity could return the wrong list.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no news tab");
    }

    /** The titles the news list shows. */
    private static List<String> titles(MainActivity main) {
        RecyclerView list = news(main).findViewById(R.id.rec_all);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // news(main) is looked up again for each row, so the titles always come from the
            // fragment currently attached.
            titles.add(text(row(news(main), R.id.rec_all, i), R.id.tv_title));
        }
        return titles;
    }

    @Test
    public void readNewsByCategorySearchOpenAndPlay() {
        MainActivity main = newsTab();
        // The unfiltered first tab lists three articles in the order the server returns them.
        assertEquals("[洛阳茶叶节, 郑州茶博会开幕, 春茶上市]", titles(main).toString());

        EditText search = news(main).findViewById(R.id.toolbar_title);
        search.setText("茶博会");
        // The search runs on the Enter key event rather than on text changes, so setting the text
        // alone leaves the list unchanged.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> "[郑州茶博会开幕]".equals(titles(main).toString()));
        // The filtered list has one row; tapping it opens the article in ShopWebActivity with the
        // news URL built from the article id (2 here).
        tap(row(news(main), R.id.rec_all, 0));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://shop.example/index.php/Admin/API/news?id=2", article.getStringExtra("url"));

        // The search text is cleared before switching tabs so that the video tab's list is not
        // filtered by the earlier query.
        search.setText("");
        ((TabLayout) news(main).findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> "[采茶视频]".equals(titles(main).toString()));
        StandardGSYVideoPlayer player = row(news(main), R.id.rec_all, 0).findViewById(R.id.detail_player);
        // The player's first child is its start control; the assertions then read the playing tag
        // and list position (0) from the GSYVideoManager singleton.
        tap(player.getChildAt(0));
        assertEquals("ListNormalAdapter", GSYVideoManager.instance().getPlayTag());
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());
    }

    @Test
    public void pickACityAndHandAScannedCodeToTheApp() {
        MainActivity main = newsTab();
        // tv_city opens CityPickerActivity for a result, and the picked name comes back in the
        // picked_city extra.
        tap(news(main).findViewById(R.id.tv_city));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked_city", "郑州"));
        assertEquals("郑州", ((TextView) news(main).findViewById(R.id.tv_city)).getText().toString());
        // Picking a city reloads the list for that city, so the three articles narrow to the two
        // that match it.
        waitFor(() -> "[郑州茶博会开幕, 春茶上市]".equals(titles(main).toString()));

        // Scanning asks for a login first; signed in, the scanner opens on the activity.
        tap(news(main).findViewById(R.id.iv_scanning));
        // While signed out, the scan button shows a login dialog instead of starting the scanner.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        signIn();
        // A new start screen is built after signing in, and the signed-in scan is checked on that
        // instance.
        MainActivity signedIn = newsTab();
        tap(news(signedIn).findViewById(R.id.iv_scanning));
        Intent scan = shadowOf(signedIn).getNextStartedActivityForResult().intent;
        assertEquals(ActivityScanerCode.class.getName(), scan.getComponent().getClassName());
        // The scanner answers in the SCAN_RESULT extra; a page URL there is opened in
        // ShopWebActivity with the URL unchanged.
        shadowOf(signedIn).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?id=1"));
        Intent opened = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://shop.example/index.php/Mobile/Glele/indexDetail.html?id=1", opened.getStringExtra("url"));
    }

    @Test
    public void merchantsNearTheLocatedPlace() {
        // The location is set before the fragment is hosted, because the merchant request and the
        // detail URLs both carry it, written as "112.45,34.62".
        locatedAt(112.45, 34.62);
        agreedPrivacy();
        signIn();

        UnionFragment union = host(new UnionFragment());
        Activity activity = union.getActivity();
        // Three merchants come back for the located place; choosing a city later narrows them to
        // two.
        waitFor(() -> count(activity) == 3);
        tap(row(activity, R.id.rec_all, 0));
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // The detail URL is assembled from the merchant's sid, the fixed ios=1&type=1 flags, the
        // user's uid and the location, so both checks look only for the fixed parts.
        assertTrue(url, url.startsWith("http://shop.example/index.php/Mobile/Glele/IlmshopDetail.html?sid="));
        assertTrue(url, url.contains("&ios=1&type=1&uid=") && url.contains("&location=112.45,34.62"));
        tap(activity.findViewById(R.id.tv_tuijian_more));
        // The "more recommended" link passes the same longitude,latitude string on in the loc
        // extra.
        assertEquals("112.45,34.62", shadowOf(activity).getNextStartedActivity().getStringExtra("loc"));
        tap(activity.findViewById(R.id.toolbar_title));
        // The title tap starts a screen with type 3; getIntExtra defaults to 0, so a missing extra
        // would fail here.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));

        tap(activity.findViewById(R.id.tv_city));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("picked_city", "郑州"));
        waitFor(() -> count(activity) == 2);

        // The camera permission is granted first, so the scan tap starts the scanner straight away
        // with request code 1 instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(activity.findViewById(R.id.iv_scanning));
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityScanerCode.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1, scan.requestCode);
    }

    private static int count(Activity screen) {
        // Counts adapter items, not laid-out children, so rows that are not yet attached to the
        // RecyclerView are counted too.
        return ((RecyclerView) screen.findViewById(R.id.rec_all)).getAdapter().getItemCount();
    }

    @Test
    public void housePageUploadsPickedImagesAndVideo() throws Exception {
        signIn();
        ZhanWebsFragment page = host(new ZhanWebsFragment());
        Activity activity = page.getActivity();
        // The page loads its own site once hosted; only the prefix is checked because the rest of
        // the URL carries user data.
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("http://main.example/"));

        // The imgsup bridge call starts a picker for a result; the test answers it with a PNG
        // built from the server's news.png bytes.
        callAndroid(page, "imgsup", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked("image/png", file("house.png", server.state.files.get("news.png"))));
        // After the upload finishes, the fragment calls back into the page by loading a
        // javascript: URL that passes the uploaded file's path and the kind "img" to
        // setImageWithPathA.
        waitFor(() -> shadowOf(web(page)).getLastLoadedUrl().endsWith(",img')"));
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("javascript:setImageWithPathA('" + server.fileUrl("upload")));

        callAndroid(page, "shipinup", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked("video/mp4", file("house.mp4", server.state.files.get("video1.mp4"))));
        // The video goes the same way: shipinup starts the picker, and the page is called back
        // with an .mp4 path and the kind "video".
        waitFor(() -> shadowOf(web(page)).getLastLoadedUrl().endsWith(".mp4,video')"));
    }

    @Test
    public void coursePageSharesWhenThePageAsks() throws Exception {
        signIn();
        CourseWebsFragment page = host(new CourseWebsFragment());
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("http://course.example/"));
        // The share data holds four '#'-separated parts (URL, title, description, image); with all
        // four, the share dialog opens.
        callAndroid(page, "share", "http://course.example/c.html?id=1#茶课#第一课#http://course.example/1.png");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).performClick();
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared URL gets &ios=1&type=1 appended, so the text inside the chooser's wrapped
        // intent carries the extended link.
        assertTrue(text.contains("http://course.example/c.html?id=1&ios=1&type=1"));
    }

    @Test
    public void coursePageSharesFromTheBridgeThreadAndSkipsAShortShare() throws Exception {
        signIn();
        CourseWebsFragment page = host(new CourseWebsFragment());
        // With only two '#' parts, no share dialog is built, so the latest dialog has no share
        // buttons.
        callAndroid(page, "share", "http://course.example/c.html?id=1#茶课");
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin));
        // the WebView calls its bridge on a thread of its own
        Thread bridge = new Thread(() -> {
            try {
                callAndroid(page, "share", "http://course.example/c.html?id=1#茶课#第一课#http://course.example/1.png");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // join() makes sure the bridge call has returned before the main looper is drained.
        bridge.start();
        bridge.join();
        // The share dialog is shown only after the main looper runs what the bridge thread posted;
        // without idle() it would not be visible yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).isShown());
    }

    @Test
    public void unionActivitySetsItsTitle() {
        UnionActivity union = Robolectric.setupActivity(UnionActivity.class);
        // UnionActivity sets its own toolbar title.
        assertEquals("联盟商家", text(union, R.id.toolbar_title));
    }
}
