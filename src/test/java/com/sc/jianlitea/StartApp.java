/*
 * Walks the real screen chain from the splash under Robolectric, taking each intent the current
 * activity started, loading its class by name and building it, until a MainActivity is reached. It
 * then waits on the cached banner list, prints each banner's image and renders the window's decor
 * view into a PNG file.
 */
package com.sc.jianlitea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sc.jianlitea.activity.SplashActivity;
import com.sc.jianlitea.utils.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the app in its host, Robolectric, against the server stand-in.
 * Launches SplashActivity, follows each screen it opens until MainActivity, then prints the screen
 * reached and draws it to target/start-screen.png. Not one of the tests (surefire skips the name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        System.out.println("server stand-in at " + server.baseUrl());
        Activity screen = Robolectric.setupActivity(SplashActivity.class);
        while (!(screen instanceof MainActivity)) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            Activity current = screen;
            // A screen may start its successor later, from a timer or an answer, so the loop waits
            // for a pending intent first; current is a separate effectively final copy because the
            // lambda cannot capture the reassigned screen.
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        SharedHelper cache = new SharedHelper(screen);
        // The cache is read only after its isData check on the img key turns false; each element
        // is then cast to the banner bean to print its image.
        waitFor(() -> !cache.isData("img"));
        for (Object banner : cache.getDataList("img")) {
            System.out.println("start-page banner fetched: " + ((com.sc.jianlitea.normal.bean.AdBean) banner).getImg());
        }
        System.out.println("screen reached: " + screen.getClass().getName());

        View root = screen.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so a window that was never laid out (0 by
        // 0) still gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn to " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Robolectric builds activities from a class, but the intent carries only the
            // component's class name, so it is loaded by reflection and a missing class becomes an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
