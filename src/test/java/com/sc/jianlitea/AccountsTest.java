/*
 * Drives the account screens under Robolectric from end to end: each test opens a screen, types
 * and taps through the inherited helpers, waits for answers that arrive asynchronously, then
 * checks toasts, started intents, the uid the app saved and the user records in server.state.
 * Tests that need an SMS code request it through the screen and read it back from the server with
 * Accounts.smsCode, and fresh mobiles from a shared counter keep one test's users apart from
 * another's.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.BCZLActivity;
import com.sc.jianlitea.activity.BindMobileActivity;
import com.sc.jianlitea.activity.BindQQActivity;
import com.sc.jianlitea.activity.FindPassOneActivity;
import com.sc.jianlitea.activity.FindPassWordActivity;
import com.sc.jianlitea.activity.LoginActivity;
import com.sc.jianlitea.activity.ModityActivity;
import com.sc.jianlitea.activity.RegActivity;
import com.sc.jianlitea.activity.SetActivity;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.server.Accounts;
import com.sc.jianlitea.utils.SharedHelper;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;
import com.vondear.rxtools.view.dialog.RxWebSureCancel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.lang.reflect.Method;

/** Log in, register, the agreement, reset and change the password. */
public class AccountsTest extends AppTest {
    /**
     * Static, so the count keeps rising across all tests in the run.
     */
    private static int mobiles;

    /** A mobile no test has used. */
    static String newMobile() {
        // Pre-increment, so the first call gives 13700000001 and no two calls in a run return the
        // same number.
        return String.valueOf(13700000000L + ++mobiles);
    }

    /** Asks the screen for an SMS code to mobile and returns the code the stand-in sent. */
    static String code(Activity screen, int button, String mobile) {
        // Counts toasts before the tap, so the wait below only ends on a toast shown after it.
        int toasts = ShadowToast.shownToastCount();
        tap(screen, button);
        // The answer has reached the screen once it toasts ("验证码发送成功").
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The server is asked for the code only after the screen has its answer, so the code
        // already exists.
        return Accounts.smsCode(server, mobile);
    }

    static JsonObject user(String mobile) {
        // Holds the lock on server.state while reading; returns null when no user has that mobile,
        // which registerRefusalsShowTheirReason relies on.
        synchronized (server.state) {
            return server.state.userByMobile(mobile);
        }
    }

    static JsonObject newUser(String pwd) {
        synchronized (server.state) {
            // Creates the user directly in the server state with a fresh mobile, skipping the
            // sign-up screens.
            return server.state.addUser(newMobile(), pwd);
        }
    }

    static String savedUid() {
        // The uid the app saved after signing in; tests compare it with the server record's uid.
        return new SharedHelper(RuntimeEnvironment.getApplication()).readId().get("uid");
    }

    @Test
    public void loginPromptLeadsToLogin() {
        // A guest taps the home tab's search box: the home screen asks to log in first.
        MainActivity main = open(MainActivity.class);
        // The search box is not there as soon as the activity opens, so the test waits for it
        // before tapping.
        waitFor(() -> main.findViewById(R.id.et_search) != null);
        tap(main, R.id.et_search);
        RxDialogSureCancel prompt = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录，请先登录", prompt.getContentView().getText().toString());
        // Confirming closes the prompt and starts the login screen, which opens on its login form.
        prompt.getSureView().performClick();
        assertFalse(prompt.isShowing());
        LoginActivity login = follow(main, LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void registerOnTheLoginScreenSignsIn() {
        LoginActivity login = open(LoginActivity.class);
        // The register tab hides the login form and shows the sign-up fields on the same screen.
        tap(login, R.id.rb_register);
        assertEquals(View.GONE, login.findViewById(R.id.ll_login).getVisibility());
        String mobile = newMobile();
        type(login, R.id.et_reg_mobile, mobile);
        type(login, R.id.et_reg_code, code(login, R.id.btn_reg_code, mobile));
        type(login, R.id.et_reg_login_pwd, "pw1");
        type(login, R.id.et_id, "110101199001011234");
        type(login, R.id.et_real_name, "张三");
        // Without the ticked agreement the register button is refused, as
        // registerRefusalsShowTheirReason checks.
        tap(login, R.id.cb_xieyi);
        tap(login, R.id.btn_reg);
        started(login, MainActivity.class);
        JsonObject user = user(mobile);
        assertEquals("张三", user.get("name").getAsString());
        assertEquals(uid(user), savedUid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInWithMobileAndPassword() {
        JsonObject user = newUser("secret");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_name, user.get("mobile").getAsString());
        type(login, R.id.et_login_password, "secret");
        tap(login, R.id.btn_login);
        Intent main = started(login, MainActivity.class);
        // Both flags clear the task, so going back from the main screen does not return to the
        // login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals(uid(user), savedUid());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        JsonObject user = newUser("secret");
        LoginActivity login = open(LoginActivity.class);
        // Checks run in order: an empty mobile is refused first, then an empty password, both
        // without waiting.
        tap(login, R.id.btn_login);
        assertEquals("请输入手机号/账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_name, user.get("mobile").getAsString());
        tap(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "wrong");
        tap(login, R.id.btn_login);
        // A wrong password is only known from the server's answer, so this toast is waited for,
        // and no screen is started.
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordCanBeShownAndFieldsCleared() {
        LoginActivity login = open(LoginActivity.class);
        EditText pwd = login.findViewById(R.id.et_login_password);
        type(login, R.id.et_login_name, "13800000000");
        pwd.setText("secret");
        tap(login, R.id.iv_show_pwd);
        // The show-password tap removes PasswordTransformationMethod; a second tap puts it back.
        assertFalse(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        tap(login, R.id.iv_show_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        // Each clear button empties its own field.
        tap(login, R.id.clean_password);
        tap(login, R.id.iv_clean_phone);
        assertEquals("", pwd.getText().toString());
        assertEquals("", text(login, R.id.et_login_name));
    }

    @Test
    public void registerRefusalsShowTheirReason() {
        JsonObject taken = newUser("pw");
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.rb_register);
        String mobile = newMobile();
        type(login, R.id.et_reg_mobile, mobile);
        String code = code(login, R.id.btn_reg_code, mobile);
        // Picks a code sure to differ from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        type(login, R.id.et_reg_code, code.equals("000000") ? "111111" : "000000");
        type(login, R.id.et_reg_login_pwd, "pw1");
        // The first attempt lacks the ticked agreement and is refused on the screen before any
        // request.
        tap(login, R.id.btn_reg);
        assertEquals("请阅读并勾选用户协议及隐私声明", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.cb_xieyi);
        tap(login, R.id.btn_reg);
        waitForToast("验证码错误");
        // A wrong code creates no user.
        assertNull(user(mobile));

        String takenMobile = taken.get("mobile").getAsString();
        // Same form, now with a registered mobile and a fresh valid code, so the only reason left
        // is the taken number.
        type(login, R.id.et_reg_mobile, takenMobile);
        type(login, R.id.et_reg_code, code(login, R.id.btn_reg_code, takenMobile));
        tap(login, R.id.btn_reg);
        waitForToast("该手机号已注册");
    }

    @Test
    public void agreementIsRememberedAndAllowsLocation() {
        LoginActivity login = open(LoginActivity.class);
        SharedHelper helper = new SharedHelper(login);
        tap(login, R.id.rb_register);
        tap(login, R.id.cb_xieyi);
        // The tick is saved under isRead and cleared again when unticked.
        assertTrue(helper.readXY().get("isRead"));
        // A location client can be built only after the agreement is accepted; once unticked, the
        // constructor throws and newLocationClient returns null.
        assertNotNull(newLocationClient());
        tap(login, R.id.cb_xieyi);
        assertFalse(helper.readXY().get("isRead"));
        assertNull(newLocationClient());
    }

    private static AMapLocationClient newLocationClient() {
        try {
            return new AMapLocationClient(RuntimeEnvironment.getApplication());
        } catch (Exception refused) {
            return null;
        }
    }

    @Test
    public void agreementPagesAndForgottenPasswordOpen() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.rb_register);
        tap(login, R.id.tv_xieyi);
        WebActivity terms = follow(login, WebActivity.class);
        assertEquals("用户协议", text(terms, R.id.toolbar_title));
        assertEquals("http://shop.example/index.php/mobile/glele/aboutUSXY.html?id=53",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.web)).getLastLoadedUrl());
        // The privacy link starts the same web screen, with its own title.
        tap(login, R.id.tv_ys);
        assertEquals("隐私声明", shadowOf(login).getNextStartedActivity().getStringExtra("title"));
        // The forgotten-password link sits on the login form, so the test switches back to it
        // first.
        tap(login, R.id.rb_login);
        tap(login, R.id.tv_findPwd);
        follow(login, FindPassOneActivity.class);
    }

    @Test
    public void webDialogOpensTheAgreementThePageLinks() throws ReflectiveOperationException {
        LoginActivity login = open(LoginActivity.class);
        RxWebSureCancel dialog = new RxWebSureCancel(login);
        // The dialog's WebView exposes a JavaScript bridge named "myObj"; the test calls its
        // callAndroid method the way the page would.
        Object bridge = shadowOf(dialog.getmWeb()).getJavascriptInterface("myObj");
        Method callAndroid = bridge.getClass().getMethod("callAndroid", String.class, String.class);
        // setAccessible lets the reflective call work even if the bridge class is not public.
        callAndroid.setAccessible(true);
        // The key "yhxy" makes the bridge open the user agreement, as the title asserted below
        // shows.
        callAndroid.invoke(bridge, "yhxy", "http://shop.example/xy.html");
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("用户协议", terms.getStringExtra("title"));
    }

    @Test
    public void thirdPartySignInIsCancelledBySignInService() {
        LoginActivity login = open(LoginActivity.class);
        // Each third-party button ends in a cancel toast and starts no screen.
        tap(login, R.id.tv_login_weixin);
        assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.tv_login_ali);
        assertEquals("已取消支付宝登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerScreenRegistersWithConfirmedPassword() {
        RegActivity reg = open(RegActivity.class);
        String mobile = newMobile();
        type(reg, R.id.et_reg_mobile, mobile);
        type(reg, R.id.et_reg_code, code(reg, R.id.btn_reg_code, mobile));
        type(reg, R.id.et_reg_pwd, "pw1");
        // Mismatched passwords are refused on the screen, so no user is created.
        type(reg, R.id.et_reg_confirm, "pw2");
        tap(reg, R.id.btn_agree_reg);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(user(mobile));
        type(reg, R.id.et_reg_confirm, "pw1");
        tap(reg, R.id.btn_agree_reg);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        // The password stored by the server is exactly the one typed.
        assertEquals("pw1", user(mobile).get("pwd").getAsString());
        tap(reg, R.id.tv_banquan);
        assertEquals("版权声明", shadowOf(reg).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void forgottenPasswordIsResetThenBackToLogin() {
        JsonObject user = newUser("old");
        String mobile = user.get("mobile").getAsString();
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_findPwd);
        FindPassOneActivity find = follow(login, FindPassOneActivity.class);
        type(find, R.id.et_reg_mobile, mobile);
        type(find, R.id.et_reg_code, code(find, R.id.btn_reg_code, mobile));
        type(find, R.id.et_forget_pass, "new1");
        tap(find, R.id.btn_confirm);
        // An empty confirmation is refused at once, while the mismatch below only shows after
        // waiting.
        assertEquals("确认密码为空", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_forget_repit_pass, "new2");
        tap(find, R.id.btn_confirm);
        waitForToast("两次密码不一致");
        type(find, R.id.et_forget_repit_pass, "new1");
        tap(find, R.id.btn_confirm);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started(find, LoginActivity.class).getFlags());
        assertEquals("new1", user(mobile).get("pwd").getAsString());
    }

    @Test
    public void secondStepOfAResetTakesMobileAndCode() {
        JsonObject user = newUser("old");
        String mobile = user.get("mobile").getAsString();
        FindPassOneActivity first = open(FindPassOneActivity.class);
        type(first, R.id.et_reg_mobile, mobile);
        // The code is requested on the first step; the second step is then opened directly with
        // the mobile and code extras it reads.
        code(first, R.id.btn_reg_code, mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPassWordActivity.class)
                .putExtra("mobile", mobile).putExtra("code", Accounts.smsCode(server, mobile));
        FindPassWordActivity find = open(FindPassWordActivity.class, intent);
        type(find, R.id.et_find_pwd, "new1");
        type(find, R.id.et_confirm_pwd, "new1");
        tap(find, R.id.btn_find_submit);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started(find, LoginActivity.class).getFlags());
        assertEquals("new1", user(mobile).get("pwd").getAsString());
    }

    @Test
    public void signedInUserChangesPassword() {
        // signIn leaves a user signed in whose password is 123456, as the second attempt below
        // shows.
        JsonObject user = signIn();
        String mobile = user.get("mobile").getAsString();
        // Me tab -> 系统设置 -> 修改密码
        SetActivity settings = open(SetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetActivity.class).putExtra("mobile", mobile));
        tap(settings, R.id.tv_modity_pwd);
        ModityActivity modity = follow(settings, ModityActivity.class);
        type(modity, R.id.et_mobile, mobile);
        type(modity, R.id.et_code, code(modity, R.id.btn_sencode, mobile));
        type(modity, R.id.et_pass, "wrong");
        type(modity, R.id.et_1, "new1");
        type(modity, R.id.et_2, "new1");
        tap(modity, R.id.btn_confrim);
        // The wrong old password is only refused by the server's answer, so no change is stored
        // yet.
        waitForToast("原密码错误");
        type(modity, R.id.et_pass, "123456");
        tap(modity, R.id.btn_confrim);
        // The screen finishes after a successful change; the success toast is checked only then.
        waitFor(modity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new1", user(mobile).get("pwd").getAsString());
    }

    /**
     * Walks the binding screen through its two refusals, empty mobile and unticked agreement, then
     * submits; callers check where the submit leads.
     */
    private static BindQQActivity bindQQ(String openid, String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindQQActivity.class).putExtra("openid", openid);
        BindQQActivity bind = open(BindQQActivity.class, intent);
        tap(bind, R.id.tv_confirm_modify);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_login_name, mobile);
        type(bind, R.id.et_reg_code, code(bind, R.id.btn_reg_code, mobile));
        tap(bind, R.id.tv_confirm_modify);
        assertEquals("请阅读并勾选用户协议及隐私声明", ShadowToast.getTextOfLatestToast());
        tap(bind, R.id.cb_xieyi);
        tap(bind, R.id.tv_confirm_modify);
        return bind;
    }

    @Test
    public void thirdPartySignInOfAKnownMobileLogsIn() {
        JsonObject user = newUser("pw");
        BindQQActivity bind = bindQQ("wx-openid-3", user.get("mobile").getAsString());
        // A mobile that already has a user signs straight in to the main screen.
        started(bind, MainActivity.class);
        // The record newUser returned now carries the openid, so it is the record the server
        // updated.
        assertEquals("wx-openid-3", user.get("openid").getAsString());
        assertEquals(uid(user), savedUid());
        tap(bind, R.id.tv_xieyi);
        assertEquals("用户协议", shadowOf(bind).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void thirdPartySignInOfANewMobileCompletesTheSignUp() {
        String mobile = newMobile();
        BindQQActivity bind = bindQQ("wx-openid-1", mobile);
        // A mobile with no user goes on to the screen that completes the sign-up.
        BCZLActivity bczl = follow(bind, BCZLActivity.class);
        tap(bczl, R.id.tv_confirm_modify);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(bczl, R.id.et_pwd, "pw1");
        tap(bczl, R.id.tv_confirm_modify);
        // This screen shows its own agreement message, worded differently from the binding
        // screen's.
        assertEquals("请阅读并勾选《用户协议》及《隐私政策》", ShadowToast.getTextOfLatestToast());
        tap(bczl, R.id.cb_xieyi);
        tap(bczl, R.id.tv_confirm_modify);
        started(bczl, MainActivity.class);
        JsonObject user = user(mobile);
        assertEquals("wx-openid-1", user.get("openid").getAsString());
        assertEquals(uid(user), savedUid());
    }

    @Test
    public void passwordCanBeShownWhenCompletingTheSignUp() {
        BCZLActivity bczl = follow(bindQQ("wx-openid-4", newMobile()), BCZLActivity.class);
        EditText pwd = bczl.findViewById(R.id.et_pwd);
        type(bczl, R.id.et_pwd, "pw1");
        // The password starts hidden when typed.
        assertTrue(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        tap(bczl, R.id.iv_show_pwd);
        assertFalse("the tap shows the password", pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        tap(bczl, R.id.iv_show_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    @Test
    public void mobileIsBoundToAThirdPartyAccount() {
        JsonObject user = newUser("pw");
        String mobile = user.get("mobile").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class).putExtra("openid", "ali-openid-2");
        BindMobileActivity bind = open(BindMobileActivity.class, intent);
        type(bind, R.id.et_reg_mobile, mobile);
        // A wrong code first, chosen so it surely differs from the real one.
        type(bind, R.id.et_reg_code, "000000".equals(code(bind, R.id.btn_reg_code, mobile)) ? "111111" : "000000");
        tap(bind, R.id.btn_reg);
        waitForToast("验证码错误");
        // The code sent earlier is still accepted after the failed attempt; no new code is
        // requested.
        type(bind, R.id.et_reg_code, Accounts.smsCode(server, mobile));
        tap(bind, R.id.btn_reg);
        started(bind, MainActivity.class);
        assertEquals("ali-openid-2", user.get("openid").getAsString());
        assertEquals(uid(user), savedUid());
    }
}
