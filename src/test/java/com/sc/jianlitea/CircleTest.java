package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.activity.RleaseCircleActivity;
import com.sc.jianlitea.server.Circle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The circle (issue 14): feed, publishing, likes, collections, comments, messages. */
public class CircleTest extends AppTest {

    /** A picker result as the PictureSelector stand-in hands it back: one image file per name. */
    private static Intent picked(String... names) throws IOException {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(server.state.files.get("post.png"));
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setCompressPath(file.getAbsolutePath());
            media.setPictureType("image/png");
            medias.add(media);
        }
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, medias);
    }

    /** Publishes a post with two images from the release screen; returns the stand-in's post. */
    static Circle.Post publish(Activity caller, String text) throws IOException {
        RleaseCircleActivity release = Robolectric.buildActivity(RleaseCircleActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView grid = release.findViewById(R.id.rec_eva_img);
        grid.getChildAt(0).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, picked("tea1.png", "tea2.png"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) release.findViewById(R.id.et_option)).setText(text);
        release.findViewById(R.id.btn_confirm).performClick();
        waitFor(release::isFinishing);
        assertEquals(2, shadowOf(release).getResultCode());
        return Circle.of(server).posts.get(0);
    }

    @Test
    public void publishAPostWithImages() throws IOException {
        JsonObject me = signIn();
        Activity caller = Robolectric.setupActivity(Activity.class);
        caller.startActivityForResult(new Intent(caller, RleaseCircleActivity.class), 2);
        Circle.Post post = publish(caller, "明前龙井");
        assertEquals("明前龙井", post.fields.get("title").getAsString());
        assertEquals(me.get("uid").getAsString(), post.fields.get("suid").getAsString());
        assertEquals(2, post.fields.getAsJsonArray("imgs").size());
        assertTrue(post.fields.getAsJsonArray("imgs").get(0).getAsString().startsWith(server.fileUrl("upload")));
    }

    @Test
    public void publishingNothingIsRefused() {
        signIn();
        RleaseCircleActivity release = Robolectric.setupActivity(RleaseCircleActivity.class);
        release.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
