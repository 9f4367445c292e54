package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.jianlitea.match.activity.GiftActivity;
import com.sc.jianlitea.match.activity.LeaveMsgActivity;
import com.sc.jianlitea.server.Match;
import com.sc.jianlitea.server.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The match records screens, opened with the type MathchMeFragment sends. */
public class MatchRecordsTest extends AppTest {

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void aContestantSeesReceivedGiftsAndMessages() {
        JsonObject user = signIn();
        State.find(Match.of(server).students, "name", "李明").addProperty("uid", user.get("uid").getAsString());
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("type", 5)).setup().get();
        assertEquals("收到的礼物", ((TextView) gifts.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor(() -> text(gifts.findViewById(R.id.rec_all)).contains("王芳 送出 鲜花 ×3 2025-01-02 10:00"));

        LeaveMsgActivity messages = Robolectric.buildActivity(LeaveMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveMsgActivity.class).putExtra("type", 4)).setup().get();
        waitFor(() -> text(messages.findViewById(R.id.rec_all)).contains("加油"));
    }

    @Test
    public void aNormalUserWithoutRecordsSeesThePlaceholder() {
        signIn();
        GiftActivity likes = Robolectric.buildActivity(GiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("type", 2)).setup().get();
        assertEquals("我的点赞", ((TextView) likes.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor(() -> likes.findViewById(R.id.iv_none).getVisibility() == View.VISIBLE);
    }
}
