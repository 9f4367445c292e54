package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.activity.UnionActivity;
import com.sc.jianlitea.fragment.CourseWebsFragment;
import com.sc.jianlitea.fragment.ZhanWebsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** News, merchants, the web fragments and the scanner (issue 13). */
public class NewsTest extends AppTest {

    /** Hosts a fragment that nothing in the app creates (README) in a plain activity. */
    private static <T extends Fragment> T host(T fragment) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static WebView web(Fragment fragment) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) fragment.getView().findViewById(R.id.web)).getView();
    }

    /** What the page's script does: myObj.callAndroid(key, data). */
    private static void callAndroid(Fragment fragment, String key, String data) throws Exception {
        Object bridge = shadowOf(web(fragment)).getJavascriptInterface("myObj");
        Method call = bridge.getClass().getMethod("callAndroid", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, key, data);
    }

    /** A picker result as the PictureSelector stand-in hands it back. */
    static Intent picked(String name, String mime) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(server.state.files.get(mime.startsWith("video") ? "video1.mp4" : "news.png"));
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        media.setPictureType(mime);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    @Test
    public void housePageUploadsPickedImagesAndVideo() throws Exception {
        signIn();
        ZhanWebsFragment page = host(new ZhanWebsFragment());
        Activity activity = page.getActivity();
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("http://main.example/"));

        callAndroid(page, "imgsup", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked("house.png", "image/png"));
        waitFor(() -> shadowOf(web(page)).getLastLoadedUrl().endsWith(",img')"));
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("javascript:setImageWithPathA('" + server.fileUrl("upload")));

        callAndroid(page, "shipinup", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked("house.mp4", "video/mp4"));
        waitFor(() -> shadowOf(web(page)).getLastLoadedUrl().endsWith(".mp4,video')"));
    }

    @Test
    public void coursePageSharesWhenThePageAsks() throws Exception {
        signIn();
        CourseWebsFragment page = host(new CourseWebsFragment());
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("http://course.example/"));
        callAndroid(page, "share", "http://course.example/c.html?id=1#茶课#第一课#http://course.example/1.png");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin).performClick();
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("http://course.example/c.html?id=1&ios=1&type=1"));
    }

    @Test
    public void unionActivitySetsItsTitle() {
        UnionActivity union = Robolectric.setupActivity(UnionActivity.class);
        assertEquals("联盟商家", ((TextView) union.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
