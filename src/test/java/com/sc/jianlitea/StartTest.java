/*
 * Exercises start-up against the test server: splash to ad screen to MainActivity, the banner
 * cache that decides whether the ad screen waits, its skip button and six-second countdown, a back
 * press that cancels the splash, and a refused banner answer. Tests see one shared banner cache
 * through the application's SharedHelper, read back by cached().
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.sc.jianlitea.activity.AdActivity;
import com.sc.jianlitea.activity.SplashActivity;
import com.sc.jianlitea.normal.bean.AdBean;
import com.sc.jianlitea.server.StandInServer;
import com.sc.jianlitea.utils.SharedHelper;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

public class StartTest extends AppTest {

    /**
     * Goes through the application context, so it sees the list under the img key whichever
     * activity saved it.
     */
    private static List<AdBean> cached() {
        return new SharedHelper(RuntimeEnvironment.getApplication()).getDataList("img");
    }

    @Test
    public void splashLeadsThroughAdToMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toAd = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());

        // No banners cached yet: the ad screen moves straight on and fills the cache.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, toAd).setup().get();
        // Taken without a wait, because the ad screen starts MainActivity during setup while the
        // banner fetch finishes later and is awaited next.
        Intent toMain = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The cache counts as full once it holds as many entries as the server's banner list, and
        // the first entry's image must be the server's URL for banner1.png.
        waitFor(() -> cached().size() == server.state.banners.size());
        assertEquals(server.fileUrl("banner1.png"), cached().get(0).getImg());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(main.findViewById(R.id.btn_home).isShown());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // The splash is also destroyed, so the check below covers a delayed start that would fire
        // after the screen is gone.
        controller.pause().stop().destroy();
        // the splash waits two seconds of real time before it moves on
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Three seconds is one more than the splash's delay, so an empty queue here means the
        // destroyed splash never started anything.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void cachedBannersShowUntilSkipOrCountdown() {
        AdActivity first = Robolectric.setupActivity(AdActivity.class);
        // The first ad screen meets an empty cache, moves on and fills it; only screens opened
        // after that see cached banners.
        waitFor(() -> !cached().isEmpty());
        assertNotNull(shadowOf(first).getNextStartedActivity());

        // With a cache the banners show and the screen waits.
        AdActivity ad = Robolectric.setupActivity(AdActivity.class);
        Banner banner = ad.findViewById(R.id.iv_ad);
        // The Banner's first child is its ViewPager, whose adapter must hold one page per cached
        // banner.
        assertEquals(cached().size(), ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertNull(shadowOf(ad).peekNextStartedActivity());
        ad.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());

        // Without a tap the countdown opens MainActivity after six seconds.
        AdActivity waiting = Robolectric.setupActivity(AdActivity.class);
        // Five idle seconds stay short of the six-second countdown, so nothing starts; two more
        // take the clock to seven, past it.
        idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(waiting).peekNextStartedActivity());
        idleFor(Duration.ofSeconds(2));
        assertNotNull(shadowOf(waiting).getNextStartedActivity());
    }

    @Test
    public void refusedStatusShowsTheServersMsg() {
        // route hands back the handler it replaced, and the finally block restores it so later
        // tests get the normal banner answer; the replacement answers status 0 with the message
        // the toast must show.
        StandInServer.Handler banners = server.route("Admin/code/GetBannerList", request -> StandInServer.answer(0, "维护中", null));
        try {
            Robolectric.setupActivity(AdActivity.class);
            waitForToast("维护中");
        } finally {
            server.route("Admin/code/GetBannerList", banners);
        }
    }
}
