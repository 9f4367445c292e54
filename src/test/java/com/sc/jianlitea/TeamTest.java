/*
 * Covers the team, performance, agent, endorsed-product, share, help, service-centre and
 * birthday-agent screens against the shared server state. Tests add users and orders straight into
 * server.state, changing it under its lock because the server answers on other threads, then open
 * a screen and read its lists after a forced layout. member() ties a new user to an inviter
 * through the invite field and paidOrder() books paid orders of the first catalogue product, so
 * team sizes, sums and product counts follow from those calls. Any server route a test swaps is
 * put back in a finally block.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.AgentActivity;
import com.sc.jianlitea.activity.HelpActivity;
import com.sc.jianlitea.activity.MyProductsActivity;
import com.sc.jianlitea.activity.MyTeamActivity;
import com.sc.jianlitea.activity.MyZxingActivity;
import com.sc.jianlitea.activity.ProductDetailsActivity;
import com.sc.jianlitea.activity.ServiceAuthenticationActivity;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.activity.YjCenterActivity;
import com.sc.jianlitea.fragment.SecondTeamFragment;
import com.sc.jianlitea.normal.activity.BirthDLActivity;
import com.sc.jianlitea.server.StandInServer;
import com.sc.jianlitea.server.Team;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

/** Team, performance, agent, endorsed products, share card, help and service centre. */
public class TeamTest extends WalletScreens {

    /** A user who signed up with invite as invite code (and lives in city). */
    static JsonObject member(String invite, String city) {
        // The lock keeps reading the user count and adding the user together, so two callers
        // cannot build the same mobile from the same count; with 5 users the new mobile is 1370000
        // followed by 2005.
        synchronized (server.state) {
            JsonObject user = server.state.addUser("1370000" + (server.state.users.size() + 2000), "123456");
            user.addProperty("invite", invite);
            if (city != null) {
                user.addProperty("city", city);
            }
            return user;
        }
    }

    /** A paid order of the user: qty of the first catalogue product for price. */
    static void paidOrder(JsonObject user, String price, int qty) {
        // Always orders the first catalogue product, passing its id to the four-argument overload.
        paidOrder(user, price, server.state.products.get(0).get("id").getAsString(), qty);
    }

    @Test
    public void myTeamListsTheUsersIInvited() {
        JsonObject me = signIn();
        // Builds two levels: me invites a member and second, and second invites a third user who
        // must not appear on my list.
        member(uid(me), null);
        JsonObject second = member(uid(me), null);
        member(uid(second), null);
        MainActivity main = MeTabTest.meTab(me);
        tap(main.findViewById(R.id.cv_yj));
        YjCenterActivity yj = follow(main, YjCenterActivity.class);
        tap(yj, R.id.rl_team_yj);
        MyTeamActivity team = follow(yj, MyTeamActivity.class);
        // Only my two direct invitees are rows; the user second invited belongs to the next level.
        waitFor(() -> rows(team, R.id.rl_team) == 2);
        // Row 1 is second, identified by the mobile shown in its name field.
        assertEquals(second.get("mobile").getAsString(), text(((RecyclerView) team.findViewById(R.id.rl_team)).getChildAt(1), R.id.tv_name));
    }

    /** The second level on My team, after first has brought in members more people. */
    private static SecondTeamFragment secondLevel(JsonObject first, int members) {
        for (int i = 0; i < members; i++) {
            member(uid(first), null);
        }
        // The fragment is put into rl_all by hand, and commitNow makes its view exist as soon as
        // this method returns.
        MyTeamActivity team = open(MyTeamActivity.class);
        SecondTeamFragment second = new SecondTeamFragment();
        team.getSupportFragmentManager().beginTransaction().replace(R.id.rl_all, second).commitNow();
        return second;
    }

    @Test
    public void secondLevelLoadsPageByPage() {
        JsonObject first = member(uid(signIn()), null);
        SecondTeamFragment second = secondLevel(first, 12);
        RecyclerView list = second.getView().findViewById(R.id.rl_team);
        // Twelve members against a first page of ten: ten rows come first, and one load-more
        // brings the other two.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) second.getView().findViewById(R.id.srl)).autoLoadMore(0);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Three further idle seconds check that no later answer appends a page again, so the count
        // must stay at 12.
        idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingMyTeamWhileItRefreshesShowsNoError() {
        JsonObject me = signIn();
        member(uid(me), null);
        ActivityController<MyTeamActivity> screen = Robolectric.buildActivity(MyTeamActivity.class).setup();
        MyTeamActivity team = screen.get();
        waitFor(() -> rows(team, R.id.rl_team) == 1);
        // The refresh's answer is held until the screen is gone.
        CompletableFuture<Void> left = new CompletableFuture<>();
        // A one-element array lets the lambda call the handler that route returns, which does not
        // exist yet when the lambda is written; the wrapper holds the server thread on left, then
        // answers as before.
        StandInServer.Handler[] lists = new StandInServer.Handler[1];
        lists[0] = server.route("Admin/API/rteamList", request -> {
            left.join();
            return lists[0].handle(request);
        });
        try {
            ((SmartRefreshLayout) team.findViewById(R.id.srl)).autoRefresh(0);
            // The refresh empties the adapter while its request is held, which shows the refresh
            // has started before the screen is left.
            waitFor(() -> ((RecyclerView) team.findViewById(R.id.rl_team)).getAdapter().getItemCount() == 0);
            tap(team, R.id.iv_back);
            screen.pause().stop().destroy();
        } finally {
            // The held answer is released only after the screen is destroyed, and the original
            // route comes back even if a step above fails.
            left.complete(null);
            server.route("Admin/API/rteamList", lists[0]);
        }
        // The latest toast is noted before the late answer is handled; if it is the same after
        // settle, the answer that arrived after leaving showed no toast.
        String toast = ShadowToast.getTextOfLatestToast();
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondLevelAsksAgainForAPageThatCameEmpty() {
        JsonObject first = member(uid(signIn()), null);
        SecondTeamFragment second = secondLevel(first, 10);
        RecyclerView list = second.getView().findViewById(R.id.rl_team);
        SmartRefreshLayout srl = second.getView().findViewById(R.id.srl);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        int toasts = ShadowToast.shownToastCount();
        srl.autoLoadMore(0);
        // With exactly ten members page two comes back empty, and the screen reports that with a
        // toast.
        waitFor(() -> ShadowToast.shownToastCount() > toasts); // page 2 is empty
        idleFor(java.time.Duration.ofSeconds(3));

        // Two new members give page two content, so the second load-more must ask again rather
        // than treat the list as finished, ending at 12 rows.
        member(uid(first), null);
        member(uid(first), null);
        srl.autoLoadMore(0);
        // The wait also ends on a further toast, so a refused second request fails at the
        // row-count assertion.
        waitFor(() -> list.getAdapter().getItemCount() == 12 || ShadowToast.shownToastCount() > toasts + 1);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void performanceSumsMyAndMyTeamsOrders() {
        JsonObject me = signIn();
        // My own sales are 100.00 times 1, shown as ¥ 100; the team has two members, one of them
        // with a 50.00 order, so the screen shows 2 people and ¥ 50.
        paidOrder(me, "100.00", 1);
        paidOrder(member(uid(me), "郑州"), "50.00", 1);
        member(uid(me), null);
        YjCenterActivity yj = open(YjCenterActivity.class);
        waitFor(() -> text(yj, R.id.tv_yj_price).equals("¥ 100"));
        assertEquals("2人", text(yj, R.id.tv_team_num));
        assertEquals("¥ 50", text(yj, R.id.tv_team_price));
        // Two rows are expected; the first carries the ordering member's city and that city's ¥
        // 50.
        assertEquals(2, rows(yj, R.id.rec_all));
        assertEquals("郑州", rowText(yj, R.id.rec_all, R.id.tv_item_yj_center));
        assertEquals("¥ 50", rowText(yj, R.id.rec_all, R.id.tv_item_city_price));
    }

    @Test
    public void agentIsWhoInvitedMe() {
        JsonObject agent = signIn();
        synchronized (server.state) {
            agent.addProperty("name", "王经理");
        }
        JsonObject me = signIn();
        AgentActivity none = open(AgentActivity.class);
        // Before any invite link the screen answers with a no-agent toast; setting my invite to
        // the agent's uid makes that user the agent on the next open.
        waitForToast("暂无代理商");
        synchronized (server.state) {
            me.addProperty("invite", uid(agent));
        }
        AgentActivity shown = open(AgentActivity.class);
        waitFor(() -> text(shown, R.id.tv_agent_name).equals("王经理"));
        assertEquals(agent.get("mobile").getAsString(), text(shown, R.id.tv_agent_mobile));
    }

    @Test
    public void endorsedProductsAndTheirRecords() {
        JsonObject me = signIn();
        // Two paid orders of the same first product with quantities 2 and 3: the list has one row,
        // and the details total 2 + 3 = 5 with one record per order, the first showing +3.
        paidOrder(me, "30.00", 2);
        paidOrder(me, "45.00", 3);
        Bundle type = new Bundle();
        type.putInt("type", 1);
        MyProductsActivity products = open(MyProductsActivity.class, new Intent().putExtras(type));
        waitFor(() -> rows(products, R.id.rec_all) == 1);
        assertEquals(server.state.products.get(0).get("name").getAsString(), rowText(products, R.id.rec_all, R.id.tv_title));
        ((RecyclerView) products.findViewById(R.id.rec_all)).getChildAt(0).performClick();
        // The row click starts the details screen, and that started intent is what open builds it
        // from.
        ProductDetailsActivity details = open(ProductDetailsActivity.class, shadowOf(products).getNextStartedActivity());
        waitFor(() -> text(details, R.id.tv_num).equals("5"));
        assertEquals(2, rows(details, R.id.rec_all));
        assertEquals("+3", rowText(details, R.id.rec_all, R.id.tv_num));
    }

    @Test
    public void shareCardShowsAndShares() {
        JsonObject me = signIn();
        MyZxingActivity card = open(MyZxingActivity.class);
        RelativeLayout img = card.findViewById(R.id.rl_img);
        // The card counts as drawn once rl_img holds one child.
        waitFor(() -> img.getChildCount() == 1);
        tap(card, R.id.tv_weixin);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is a chooser wrapping the real intent, and that inner intent's text must end
        // with the user's uid parameter.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("uid=" + uid(me)));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpArticlesOpenInTheWebPage() {
        signIn();
        HelpActivity help = open(HelpActivity.class);
        // The help list has three articles, the first of them about withdrawing.
        waitFor(() -> rows(help, R.id.rec_all) == 3);
        assertEquals("如何提现", rowText(help, R.id.rec_all, R.id.tv_title));
        ((RecyclerView) help.findViewById(R.id.rec_all)).getChildAt(0).performClick();
        Intent web = shadowOf(help).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web page receives the article through its url extra, which for the first article
        // carries id=601.
        assertTrue(web.getStringExtra("url").contains("id=601"));
    }

    @Test
    public void applyForAServiceCentreAndSeeItsState() throws IOException {
        JsonObject me = signIn();
        ServiceAuthenticationActivity form = open(ServiceAuthenticationActivity.class);
        waitFor(() -> form.findViewById(R.id.nsv).getVisibility() == View.VISIBLE);
        tap(form, R.id.btn_renzheng);
        // An empty form fails first on the ID number.
        assertEquals("身份证号码为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_id, "410101199001011234");
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_center_name, "金水服务中心");
        type(form, R.id.et_mobile, "13900002222");
        type(form, R.id.et_sos_name, "李四");
        type(form, R.id.et_sos_mobile, "13900003333");
        type(form, R.id.et_address, "花园路1号");
        tap(form, R.id.tv_city);
        // The city picker opens as a dialog, and tapping its confirm button takes the value it
        // shows.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(form, R.id.btn_renzheng);
        // With every text field and a city filled in, the next missing item is the shop-front
        // photo.
        assertEquals("服务中心的门头为空", ShadowToast.getTextOfLatestToast());

        // The add cell opens the picker; a picked photo is uploaded.
        rows(form, R.id.rec_img);
        ((RecyclerView) form.findViewById(R.id.rec_img)).getChildAt(0).performClick();
        // The photo list was laid out first so its add cell exists; clicking it started a picker
        // for a result, answered here with a picked PNG file whose first bytes are the PNG
        // signature.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked("image/png", file("door.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'})));
        waitForLoading();
        // After the upload the list holds the photo plus the add cell, two cells.
        waitFor(() -> rows(form, R.id.rec_img) == 2);
        tap(form, R.id.btn_renzheng);
        waitFor(form::isFinishing);
        JsonObject service;
        synchronized (server.state) {
            // The application is stored in the team state under the user's uid, and its imgs field
            // holds a URL on the local server.
            service = Team.of(server).services.get(uid(me));
            assertEquals("金水服务中心", service.get("name").getAsString());
            assertTrue(service.get("imgs").getAsString().startsWith("http://127.0.0.1"));
        }

        ServiceAuthenticationActivity pending = open(ServiceAuthenticationActivity.class);
        // A pending application shows the check image and hides both the form and the error block.
        waitFor(() -> pending.findViewById(R.id.iv_check_bg).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.nsv).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.ll_error).getVisibility());

        synchronized (server.state) {
            // check 3 with an errorinfo marks the application refused; the next open shows that
            // reason, and the retry button brings the form back.
            service.addProperty("check", "3");
            service.addProperty("errorinfo", "门头照片不清晰");
        }
        ServiceAuthenticationActivity refused = open(ServiceAuthenticationActivity.class);
        waitFor(() -> refused.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals("门头照片不清晰", text(refused, R.id.tv_error_text));
        tap(refused, R.id.btn_refresh_auth);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.nsv).getVisibility());
    }

    @Test
    public void applyAsBirthdayAgent() {
        JsonObject me = signIn();
        Bundle birthday = new Bundle();
        birthday.putInt("type", 1);
        BirthDLActivity noId = open(BirthDLActivity.class, new Intent().putExtras(birthday));
        waitFor(() -> noId.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        tap(noId, R.id.btn_submit);
        // Without an ID number on the user, submitting gives a verification-first toast.
        waitForToast("请先完成实名认证");

        synchronized (server.state) {
            me.addProperty("idcard", "410101199003151234");
        }
        BirthDLActivity apply = open(BirthDLActivity.class, new Intent().putExtras(birthday));
        // Once the ID number is set, the birthday label comes from the month and day digits inside
        // it.
        waitFor(() -> text(apply, R.id.tv_birth).equals("3月15日"));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.btn_submit).getVisibility());
        tap(apply, R.id.btn_submit);
        waitFor(apply::isFinishing);
        BirthDLActivity agent = open(BirthDLActivity.class, new Intent().putExtras(birthday));
        // After submitting, a fresh open shows the current agency and leaves submit invisible.
        waitFor(() -> agent.findViewById(R.id.tv_dl).getVisibility() == View.VISIBLE);
        assertEquals("当前代理：3月15日", text(agent, R.id.tv_dl));
        assertEquals(View.INVISIBLE, agent.findViewById(R.id.btn_submit).getVisibility());

        Bundle zodiac = new Bundle();
        zodiac.putInt("type", 2);
        // type 2 opens the zodiac variant, which is expected to show the horse as the current
        // agency while its submit stays visible.
        BirthDLActivity sx = open(BirthDLActivity.class, new Intent().putExtras(zodiac));
        waitFor(() -> text(sx, R.id.tv_dl).equals("当前代理：马"));
        assertEquals(View.VISIBLE, sx.findViewById(R.id.btn_submit).getVisibility());
    }
}
