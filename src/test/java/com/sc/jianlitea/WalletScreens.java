package com.sc.jianlitea;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** The wallet and team tests' way of reading lists, dialogs and balances. */
public abstract class WalletScreens extends AppTest {

    /** A text in the first row of a list. */
    static String rowText(Activity a, int list, int id) {
        rows(a, list);
        return ((TextView) ((RecyclerView) a.findViewById(list)).getChildAt(0).findViewById(id)).getText().toString();
    }

    /** Lays the screen out so that list rows exist, and returns the list's row count. */
    static int rows(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ((RecyclerView) a.findViewById(id)).getChildCount();
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static String get(JsonObject user, String field) {
        synchronized (server.state) {
            return new BigDecimal(user.get(field).getAsString()).stripTrailingZeros().toPlainString();
        }
    }
}
