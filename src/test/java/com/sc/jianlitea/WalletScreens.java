package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.AddAccountActivity;
import com.sc.jianlitea.activity.GiveMiLianActivity;
import com.sc.jianlitea.activity.GiveMiRecoardActivity;
import com.sc.jianlitea.activity.MyCD4Activity;
import com.sc.jianlitea.activity.MyWalletActivity;
import com.sc.jianlitea.activity.RecoardActivity;
import com.sc.jianlitea.activity.TAliActivity;
import com.sc.jianlitea.activity.TiXianAxctivity;
import com.sc.jianlitea.server.Wallet;
import butterknife.internal.DebouncingOnClickListener;
import com.vondear.rxtools.view.dialog.RxDialogEditSureCancel;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/** The wallet and team tests' way of driving screens: start, type, tap, read lists, wait for toasts. */
public abstract class WalletScreens extends AppTest {

    /** ButterKnife's click guard is static: a click whose re-enable a finished test never ran blocks the next. */
    @Before
    @After
    public void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent() : intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** A text in the first row of a list. */
    static String rowText(Activity a, int list, int id) {
        rows(a, list);
        return ((TextView) ((RecyclerView) a.findViewById(list)).getChildAt(0).findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Lays the screen out so that list rows exist, and returns the list's row count. */
    static int rows(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ((RecyclerView) a.findViewById(id)).getChildCount();
    }

    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static void set(JsonObject user, String field, String value) {
        synchronized (server.state) {
            user.addProperty(field, value);
        }
    }

    static String get(JsonObject user, String field) {
        synchronized (server.state) {
            return new BigDecimal(user.get(field).getAsString()).stripTrailingZeros().toPlainString();
        }
    }

    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
