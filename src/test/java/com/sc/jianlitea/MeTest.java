/*
 * Drives the Me-tab screens through Robolectric against the test server. It checks what each
 * screen shows and what ends up in the server's user record. Every test signs in first, builds the
 * screen, types and taps through its form, and polls with waitFor because answers arrive off the
 * main thread. Where one screen starts another for a result, the test opens the started intent
 * itself. It then hands the child's result code and intent back to the parent with receiveResult,
 * since Robolectric does not pass results between activities on its own.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.sc.jianlitea.activity.BankBindActivity;
import com.sc.jianlitea.activity.BindMobile1Activity;
import com.sc.jianlitea.activity.PersonActivity;
import com.sc.jianlitea.activity.RealNameActivity;
import com.sc.jianlitea.activity.SetUserInfoActivity;
import com.sc.jianlitea.activity.ShopRegActivity;
import com.sc.jianlitea.normal.activity.VerifyStatusActiity;
import com.sc.jianlitea.server.Accounts;
import com.sc.jianlitea.server.Me;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The Me tab's screens (profile, mobile, bank card, real-name verification). */
public class MeTest extends AppTest {

    /** The user picks a photo in the platform picker that PictureSelector's screen opens. */
    static void pickPhoto(Activity caller) throws IOException {
        // The tap that opened the picker must come just before this call. getNextStartedActivity
        // takes the caller's oldest unconsumed start, so any earlier start would be returned here
        // and fail the class check.
        Intent pick = shadowOf(caller).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // setup() takes the selector through create, start and resume, and by the time it returns
        // it has launched the platform picker that is read a few lines down.
        ActivityController<PictureSelectorActivity> selector = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup();
        // An 8x8 ARGB bitmap is written as PNG to a temporary file so the selector gets a
        // decodable image at a file URI; the quality of 100 is ignored for lossless PNG.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent getContent = shadowOf(selector.get()).getNextStartedActivity();
        // The platform picker's answer is RESULT_OK with the temp file's URI as data.
        shadowOf(selector.get()).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The selector handles the pick and then finishes itself, and its result is only set by
        // then, so it is read after this wait and not before.
        waitFor(() -> selector.get().isFinishing());
        // The selector's result is forwarded to the caller against the original pick intent, as
        // the framework would do when the selector closes.
        shadowOf(caller).receiveResult(pick, shadowOf(selector.get()).getResultCode(), shadowOf(selector.get()).getResultIntent());
        // the photo uploads while a loading dialog covers the screen
        waitForLoading();
    }

    /**
     * Counts the files the server has stored. The count is read under the same server.state lock
     * the tests hold elsewhere, and callers compare it before and after a pick.
     */
    static int uploads() {
        synchronized (server.state) {
            return server.state.files.size();
        }
    }

    @Test
    public void editsAndSavesTheProfileWithANewAvatar() throws IOException {
        // signIn returns the server's own record for the user, so field reads below see what the
        // screens saved.
        JsonObject user = signIn();
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // A filled mobile field shows the profile load has arrived; the nickname field is then
        // expected to show the mobile too.
        waitFor(() -> text(person, R.id.et_mobile).equals(field(user, "mobile")));
        assertEquals(field(user, "mobile"), text(person, R.id.et_nickname));
        assertEquals(field(user, "uid"), text(person, R.id.et_id));

        // Each avatar pick uploads exactly one file, so the count taken just before must grow by
        // one.
        int before = uploads();
        tap(person.findViewById(R.id.img_tou));
        pickPhoto(person);
        assertEquals(before + 1, uploads());
        type(person, R.id.et_city, "杭州");
        type(person, R.id.et_wx_num, "wx_tea");
        type(person, R.id.et_ali_num, "ali@tea");
        type(person, R.id.et_nickname_dp, "茶小铺");
        // Saving closes the screen and stores each field under its record key: city to city,
        // WeChat to wechatcode, Alipay to alipaycode, shop name to dianpname, and the avatar to
        // logo, which must point into the server's upload area.
        tap(person.findViewById(R.id.btn_save));
        waitFor(person::isFinishing);
        assertEquals("杭州", field(user, "city"));
        assertEquals("wx_tea", field(user, "wechatcode"));
        assertEquals("ali@tea", field(user, "alipaycode"));
        assertEquals("茶小铺", field(user, "dianpname"));
        assertTrue(field(user, "logo").startsWith(server.fileUrl("upload")));
    }

    @Test
    public void changesTheNicknameOnItsOwnScreen() {
        JsonObject user = signIn();
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // The tap waits for the nickname to load, and the edit screen is then expected to start
        // with the mobile as its value.
        waitFor(() -> !text(person, R.id.et_nickname).isEmpty());
        tap(person.findViewById(R.id.et_nickname));
        Intent toEdit = started(person, SetUserInfoActivity.class);
        SetUserInfoActivity edit = open(SetUserInfoActivity.class, toEdit);
        assertEquals(field(user, "mobile"), text(edit, R.id.et_value));

        // An empty value is refused on the spot with a toast and the screen stays open. A
        // non-empty one is saved under name and the screen closes with result code 0x01.
        type(edit, R.id.et_value, "");
        tap(edit.findViewById(R.id.btn_save));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_value, "茶友");
        tap(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        assertEquals(0x01, shadowOf(edit).getResultCode());
        assertEquals("茶友", field(user, "name"));

        // Handing result 0x01 back to the profile makes it refresh, and the nickname field then
        // shows the new value.
        shadowOf(person).receiveResult(toEdit, 0x01, shadowOf(edit).getResultIntent());
        waitFor(() -> text(person, R.id.et_nickname).equals("茶友"));
    }

    @Test
    public void changesTheMobileAfterAnSmsCheckOfTheOldOne() {
        JsonObject user = signIn();
        String uid = field(user, "uid");
        String old = field(user, "mobile");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        waitFor(() -> text(person, R.id.et_mobile).equals(old));
        tap(person.findViewById(R.id.et_mobile));
        // The dialog is only known as the latest one ShadowDialog saw, so its views are reached
        // through the root of its send-code button.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_code).getRootView();
        tap(dialog.findViewById(R.id.tv_send_code));
        // Sending the code shows a loading dialog, and waiting it out ensures the server has
        // issued the code that Me.oldMobileCode reads below.
        waitForLoading();

        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText("000000x");
        tap(dialog.findViewById(R.id.tv_sure));
        // A wrong code is answered with a toast and the flow stops there. The issued code then
        // opens the bind screen, which shows the old number.
        waitForToast("验证码错误");
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(Me.oldMobileCode(server, uid));
        tap(dialog.findViewById(R.id.tv_sure));
        Intent toBind = started(person, BindMobile1Activity.class);
        BindMobile1Activity bind = open(BindMobile1Activity.class, toBind);
        assertEquals("当前手机号：" + old, text(bind, R.id.tv_old_mobile));
        type(bind, R.id.et_mobile, "13712345678");
        tap(bind.findViewById(R.id.tv_send_code));
        // The new number's code is sent off the main thread, so the test polls until the server
        // holds one for that number before typing it.
        waitFor(() -> Accounts.smsCode(server, "13712345678") != null);
        type(bind, R.id.et_code, Accounts.smsCode(server, "13712345678"));
        tap(bind.findViewById(R.id.btn_save));
        waitFor(bind::isFinishing);
        assertEquals("13712345678", field(user, "mobile"));

        // The bind screen's result goes back with code 0x02, after which the profile shows the new
        // number.
        shadowOf(person).receiveResult(toBind, 0x02, shadowOf(bind).getResultIntent());
        waitFor(() -> text(person, R.id.et_mobile).equals("13712345678"));
    }

    @Test
    public void bindsAndThenChangesTheBankCard() {
        JsonObject user = signIn();
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        waitFor(() -> !text(person, R.id.et_mobile).isEmpty());
        // With no card on record only the empty-state entry is visible. After binding, rl_bank
        // appears with the holder name and branch.
        assertEquals(View.VISIBLE, person.findViewById(R.id.tv_bank_empty).getVisibility());
        tap(person.findViewById(R.id.tv_bank_empty));
        Intent toBank = started(person, BankBindActivity.class);
        BankBindActivity bank = open(BankBindActivity.class, toBank);
        type(bank, R.id.et_nickname, "张三");
        type(bank, R.id.et_bank_num, "6222021234567890123");
        type(bank, R.id.et_branch_bank_name, "杭州西湖支行");
        type(bank, R.id.et_mobile, "13800001111");
        tap(bank.findViewById(R.id.btn_save));
        waitFor(bank::isFinishing);
        // Binding closes with result code 2, and handing that back to the profile makes it reload,
        // without any result intent.
        assertEquals(2, shadowOf(bank).getResultCode());
        shadowOf(person).receiveResult(toBank, 2, null);
        waitFor(() -> person.findViewById(R.id.rl_bank).getVisibility() == View.VISIBLE);
        assertEquals("张三", text(person, R.id.tv_name));
        assertEquals("杭州西湖支行", text(person, R.id.tv_bank_name));

        tap(person.findViewById(R.id.tv_modity_bank));
        // Changing the card reopens the same form, pre-filled with the card number once it loads.
        // An 8-digit number is refused with a toast, while 16 digits are accepted, as 19 were on
        // binding.
        BankBindActivity change = follow(person, BankBindActivity.class);
        waitFor(() -> text(change, R.id.et_bank_num).equals("6222021234567890123"));
        type(change, R.id.et_bank_num, "62220212");
        tap(change.findViewById(R.id.btn_save));
        waitForToast("银行卡号格式错误");
        type(change, R.id.et_bank_num, "6222029876543210");
        tap(change.findViewById(R.id.btn_save));
        waitFor(change::isFinishing);
        assertEquals("6222029876543210", field(user, "bankno"));
    }

    @Test
    public void submitsRealNameVerificationAndSeesItsStatus() throws IOException {
        JsonObject user = signIn();
        // 实名认证 from the Me tab: nothing submitted yet, the form stays
        ShopRegActivity reg = Robolectric.buildActivity(ShopRegActivity.class).setup().get();
        // The form first loads the verification state; with nothing submitted it stays open and
        // does not forward.
        waitForLoading();
        assertFalse(reg.isFinishing());
        // The front and back photos each upload once, so the count rises by two.
        int before = uploads();
        tap(reg.findViewById(R.id.iv_one));
        pickPhoto(reg);
        tap(reg.findViewById(R.id.iv_two));
        pickPhoto(reg);
        assertEquals(before + 2, uploads());
        type(reg, R.id.et_real_name, "张三");
        type(reg, R.id.et_id_num, "33010619900101123");
        tap(reg.findViewById(R.id.btn_reg));
        // A 17-character ID number is refused. The 18-character one ending in X is accepted, and
        // the form closes with the success toast.
        waitForToast("身份证号格式错误");
        type(reg, R.id.et_id_num, "33010619900101123X");
        tap(reg.findViewById(R.id.btn_reg));
        waitFor(reg::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // After a submission, reopening the form closes it at once and starts the status page.
        // That page shows the pending message and hides its resubmit button.
        ShopRegActivity again = Robolectric.buildActivity(ShopRegActivity.class).setup().get();
        waitFor(again::isFinishing);
        VerifyStatusActiity pending = follow(again, VerifyStatusActiity.class);
        assertEquals("正在审核中", text(pending, R.id.tv_tips));
        assertEquals(View.GONE, pending.findViewById(R.id.tv_submit).getVisibility());

        // the reviewer turns it down: the status page shows why and offers to resubmit
        synchronized (server.state) {
            // The review outcome is written straight into the credit object under the server lock:
            // checkstatus 3 with an errorinfo text, which the status page then shows as its tip.
            user.getAsJsonObject("credit").addProperty("checkstatus", 3);
            user.getAsJsonObject("credit").addProperty("errorinfo", "照片不清晰");
        }
        ShopRegActivity third = Robolectric.buildActivity(ShopRegActivity.class).setup().get();
        waitFor(third::isFinishing);
        VerifyStatusActiity failed = follow(third, VerifyStatusActiity.class);
        assertEquals("照片不清晰", text(failed, R.id.tv_tips));
        tap(failed.findViewById(R.id.tv_submit));
        Intent resubmit = shadowOf(failed).getNextStartedActivity();
        assertEquals(ShopRegActivity.class.getName(), resubmit.getComponent().getClassName());
        // Resubmitting restarts the form with type 1 in its extras.
        assertEquals(1, resubmit.getExtras().getInt("type"));
    }

    @Test
    public void submitsRealNameVerificationOnThePersonalForm() throws IOException {
        JsonObject user = signIn();
        RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // The form checks the ID number first and the front photo next, each with a toast before
        // anything is sent. With both photos uploaded, submitting stores checkstatus 2, the name
        // and the photo URLs in the credit object.
        tap(form.findViewById(R.id.btn_renzheng));
        assertEquals("身份证号为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_id, "330106199001011234");
        type(form, R.id.et_name, "李四");
        tap(form.findViewById(R.id.btn_renzheng));
        assertEquals("身份证正面为空", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.rl_1));
        pickPhoto(form);
        tap(form.findViewById(R.id.rl_2));
        pickPhoto(form);
        tap(form.findViewById(R.id.btn_renzheng));
        waitFor(form::isFinishing);
        synchronized (server.state) {
            JsonObject credit = user.getAsJsonObject("credit");
            assertEquals(2, credit.get("checkstatus").getAsInt());
            assertEquals("李四", credit.get("name").getAsString());
            assertTrue(credit.get("backimg").getAsString().startsWith(server.fileUrl("upload")));
        }
    }
}
