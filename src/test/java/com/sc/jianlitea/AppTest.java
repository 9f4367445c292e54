package com.sc.jianlitea;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.application.App;
import com.sc.jianlitea.pay.PayListenerUtils;
import com.sc.jianlitea.pay.PayResultListener;
import com.sc.jianlitea.server.StandInServer;
import com.sc.jianlitea.utils.SharedHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the server stand-in on loopback, waiting for answers, driving screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;
    /** The outcome PayUtils handed the screens for the last payment ("success", "cancel", "error"). */
    protected static volatile String payOutcome;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted runs; a test that ends right after a
     * click drops that runnable with the looper, so clicks are enabled again around each test.
     */
    @Before
    @After
    public void enableClicks() throws ReflectiveOperationException {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Screens of earlier tests stay registered in the app's shared PayListenerUtils and EventBus,
     * and MainActivity keeps the last location: each test starts without them.
     */
    @Before
    public void forgetEarlierScreens() throws ReflectiveOperationException {
        Field listeners = PayListenerUtils.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(PayListenerUtils.getInstance(null))).clear();
        payOutcome = null;
        PayListenerUtils.getInstance(null).addListener(new PayResultListener() {
            @Override
            public void onPaySuccess() {
                payOutcome = "success";
            }

            @Override
            public void onPayError() {
                payOutcome = "error";
            }

            @Override
            public void onPayCancel() {
                payOutcome = "cancel";
            }
        });
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MainActivity.longitude = 0;
        MainActivity.latitude = 0;
    }

    /** A new user in the stand-in, signed in the way the app does it (SharedHelper.saveId). */
    protected static JsonObject signIn() {
        JsonObject user;
        synchronized (server.state) {
            user = server.state.addUser("1390000" + (server.state.users.size() + 1000), "123456");
        }
        new SharedHelper(RuntimeEnvironment.getApplication()).saveId(uid(user));
        return user;
    }

    protected static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** A field of a user (or order) in the stand-in's state, "" when it has none. */
    protected static String field(JsonObject object, String key) {
        synchronized (server.state) {
            return object.has(key) ? object.get(key).getAsString() : "";
        }
    }

    protected static void set(JsonObject object, String key, String value) {
        synchronized (server.state) {
            object.addProperty(key, value);
        }
    }

    /** A paid order of the user in the stand-in: num of product pid for price (as checkout leaves one). */
    protected static JsonObject paidOrder(JsonObject user, String price, String pid, int num) {
        JsonObject item = new JsonObject();
        item.addProperty("pid", pid);
        item.addProperty("id", pid);
        item.addProperty("num", num);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        synchronized (server.state) {
            order.addProperty("oid", "T" + server.state.nextId("order"));
            order.addProperty("uid", uid(user));
            order.addProperty("status", 2);
            order.addProperty("price", price);
            order.addProperty("dateline", "2026-03-01 10:00");
            order.add("items", items);
            order.add("list", items.deepCopy());
            server.state.orders.add(order);
        }
        return order;
    }

    /** Runs the main looper until the condition holds (answers arrive on it), at most 20 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets answers still on their way arrive (before a test checks that nothing more came). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the screen has shown this toast (earlier or later answers may toast after it). */
    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Waits until the loading dialog a screen shows while its request is out is gone again. */
    protected static void waitForLoading() {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- driving screens ----

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen the activity started last, once it is target (it may start on an answer). */
    protected static Intent started(Activity screen, Class<?> target) {
        waitFor(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && next.getComponent() != null && target.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The screen the activity started next, opened as its Intent asks. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** A tap; the main looper then runs (ButterKnife takes the next tap only after it did). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the shown text the way a user does: on it, or on the row or button that holds it. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("shows " + text, view);
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    protected static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The shown TextView under root with this text, or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under root (the rows of its lists included). */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    protected static boolean shows(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** Row pos of a list under root, once the list has laid it out. */
    protected static View row(View root, int listId, int pos) {
        RecyclerView list = root.findViewById(listId);
        waitFor(() -> {
            idleFor(Duration.ofMillis(50));
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static View row(Activity screen, int listId, int pos) {
        return row(screen.getWindow().getDecorView(), listId, pos);
    }

    // ---- the device ----

    /** A file on the device (in the app's cache) with this content. */
    protected static File file(String name, byte[] content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** What the PictureSelector stand-in hands back when the user picks these files. */
    protected static Intent picked(String mime, File... files) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setCompressPath(file.getAbsolutePath());
            media.setPictureType(mime);
            medias.add(media);
        }
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, medias);
    }

    /** The device may locate the app, and its last fix is at longitude, latitude. */
    protected static void locatedAt(double longitude, double latitude) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The user agreed to the privacy notice earlier, and the app starts again (App.lateInit runs). */
    protected static void agreedPrivacy() {
        App app = (App) RuntimeEnvironment.getApplication();
        new SharedHelper(app).saveRead(true);
        app.onCreate();
    }
}
