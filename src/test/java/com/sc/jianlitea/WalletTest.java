/*
 * Drives the wallet screens against the server state: a test sets or books balances on a user's
 * JSON under the server.state lock, opens a screen and reads back both what it shows and the
 * stored balance through get(), which strips trailing zeros so 30.00 reads as 30. withdrawer()
 * sets up the two conditions withdrawals check, a verified credit record and a paid order, and the
 * tests that remove either one get a dialog instead. For chained screens the child's result code
 * is handed to the parent with receiveResult, so the parent's reaction can be asserted.
 */
package com.sc.jianlitea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sc.jianlitea.activity.AddAccountActivity;
import com.sc.jianlitea.activity.GiveMiLianActivity;
import com.sc.jianlitea.activity.GiveMiRecoardActivity;
import com.sc.jianlitea.activity.MyCD4Activity;
import com.sc.jianlitea.activity.MyDiamondActivity;
import com.sc.jianlitea.activity.MyWalletActivity;
import com.sc.jianlitea.activity.NJTiXianAxctivity;
import com.sc.jianlitea.activity.RechargeAxctivity;
import com.sc.jianlitea.activity.ShopRegActivity;
import com.sc.jianlitea.activity.TxSuccessActivity;
import com.sc.jianlitea.json.RxDialogNotice;
import com.vondear.rxtools.view.dialog.RxDialogSure;
import com.sc.jianlitea.activity.RecoardActivity;
import com.sc.jianlitea.activity.TAliActivity;
import com.sc.jianlitea.activity.TiXianAxctivity;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.server.Wallet;
import com.vondear.rxtools.view.dialog.RxDialogEditSureCancel;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Wallet: accounts, balances and records, transfers and withdrawals. */
public class WalletTest extends WalletScreens {

    /** A user who may withdraw: real-name verified and with a paid order. */
    static JsonObject withdrawer(String balance) {
        JsonObject me = signIn();
        set(me, "pingguo", balance);
        // The credit record and order are added under the lock because the server reads the same
        // objects while answering.
        synchronized (server.state) {
            JsonObject credit = new JsonObject();
            // checkstatus 1 marks the user verified; removing credit, as the unverified test does,
            // leads to the verification dialog.
            credit.addProperty("checkstatus", 1);
            me.add("credit", credit);
            JsonObject order = new JsonObject();
            order.addProperty("uid", uid(me));
            // An order with status 5 for this uid is the purchase withdrawals look for; without
            // one the notice dialog appears instead.
            order.addProperty("status", 5);
            server.state.orders.add(order);
        }
        return me;
    }

    @Test
    public void xiangbeiBalanceRecordsAndRejectionReason() {
        JsonObject me = withdrawer("80");
        synchronized (server.state) {
            // Starting from 80, a −30 withdrawal and a +5 commission give 80 − 30 + 5 = 55.00 on
            // screen; the withdrawal gets an errorinfo that the row's detail icon later shows in a
            // dialog.
            Wallet.of(server).book(me, "pingguo", new BigDecimal("-30"), "提现到支付宝", Wallet.TX)
                    .addProperty("errorinfo", "账户信息有误");
            Wallet.of(server).book(me, "pingguo", new BigDecimal("5"), "分佣", Wallet.FY);
        }
        MyDiamondActivity diamond = open(MyDiamondActivity.class);
        waitFor(() -> text(diamond, R.id.tv_diamond_num).equals("55.00"));
        // The first row is the −30.00 withdrawal, the entry that carries the reason.
        assertEquals("-30.00", rowText(diamond, R.id.rl_diamond_data, R.id.tv_num));
        ((RecyclerView) diamond.findViewById(R.id.rl_diamond_data)).getChildAt(0).findViewById(R.id.iv_bh).performClick();
        assertEquals("账户信息有误", ((TextView) dialog(RxDialogSure.class).findViewById(com.vondear.rxtools.R.id.rx_tv_content)).getText().toString());
        tap(diamond, R.id.rb_fy);
        // The commission tab lists only the single commission entry.
        waitFor(() -> rows(diamond, R.id.rl_diamond_data) == 1 && rowText(diamond, R.id.rl_diamond_data, R.id.tv_title).equals("分佣"));

        // Its entries: transfer, withdraw, recharge and the explanation page.
        tap(diamond, R.id.toolbar_edit);
        // The toolbar's transfer is recognised by its type extra, cash-out and recharge by their
        // target classes, and the explanation page by its title extra.
        assertEquals("transfer", shadowOf(diamond).getNextStartedActivityForResult().intent.getStringExtra("type"));
        tap(diamond, R.id.tv_cash);
        assertEquals(NJTiXianAxctivity.class.getName(), shadowOf(diamond).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tap(diamond, R.id.tv_recharge);
        assertEquals(RechargeAxctivity.class.getName(), shadowOf(diamond).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tap(diamond, R.id.tv_apple_xy);
        assertEquals("香贝说明", shadowOf(diamond).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void withdrawingNeedsAPurchase() {
        signIn();
        MyDiamondActivity diamond = open(MyDiamondActivity.class);
        // A fresh user has 0.00 and no paid order.
        waitFor(() -> text(diamond, R.id.tv_diamond_num).equals("0.00"));
        tap(diamond, R.id.tv_cash);
        // The notice dialog stops the withdrawal, so no screen is started.
        assertTrue(dialog(RxDialogNotice.class).isShowing());
        assertNull(shadowOf(diamond).getNextStartedActivity());
    }

    @Test
    public void withdrawThroughAlipayThenTheSuccessScreen() {
        JsonObject me = withdrawer("50");
        NJTiXianAxctivity withdraw = open(NJTiXianAxctivity.class);
        // The minimum shown is ¥ 10; an empty amount is refused at once, 60 over the 50 balance
        // gives an insufficient-balance toast, and 20 goes through.
        waitFor(() -> text(withdraw, R.id.tv_zd).equals("最低提现金额 ¥ 10"));
        tap(withdraw, R.id.btn_commit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_money, "60");
        tap(withdraw, R.id.btn_commit);
        waitForToast("余额不足");
        type(withdraw, R.id.et_money, "20");
        tap(withdraw, R.id.btn_commit);
        waitFor(() -> shadowOf(withdraw).peekNextStartedActivityForResult() != null);
        // 50 − 20 leaves 30 stored before the success screen is opened.
        assertEquals("30", get(me, "pingguo"));
        Intent success = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        TxSuccessActivity done = open(TxSuccessActivity.class, success);
        tap(done, R.id.btn_finish);
        // The finish button sets result 2; handing that to the withdrawal screen makes it finish
        // with 32.
        assertEquals(2, shadowOf(done).getResultCode());
        shadowOf(withdraw).receiveResult(success, 2, null);
        assertEquals(32, shadowOf(withdraw).getResultCode());
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void backFromTheSuccessScreenClosesTheWithdrawalToo() {
        withdrawer("50");
        NJTiXianAxctivity withdraw = open(NJTiXianAxctivity.class);
        waitFor(() -> text(withdraw, R.id.tv_zd).equals("最低提现金额 ¥ 10"));
        type(withdraw, R.id.et_money, "20");
        tap(withdraw, R.id.btn_commit);
        waitFor(() -> shadowOf(withdraw).peekNextStartedActivityForResult() != null);
        Intent success = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        TxSuccessActivity done = open(TxSuccessActivity.class, success);
        // the device's back key rather than the screen's own buttons
        done.onBackPressed();
        assertTrue(done.isFinishing());
        // Back gives the same result 2 as the finish button, and the withdrawal screen closes on
        // it too.
        assertEquals(2, shadowOf(done).getResultCode());
        shadowOf(withdraw).receiveResult(success, shadowOf(done).getResultCode(), null);
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void withdrawingUnverifiedAsksForVerification() {
        JsonObject me = withdrawer("50");
        synchronized (server.state) {
            // Without credit the user counts as unverified.
            me.remove("credit");
        }
        NJTiXianAxctivity withdraw = open(NJTiXianAxctivity.class);
        type(withdraw, R.id.et_money, "20");
        tap(withdraw, R.id.btn_commit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel && ShadowDialog.getLatestDialog().isShowing());
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getCancelView().performClick();
        // The dialog's cancel view leads to ShopRegActivity, and the balance stays at 50 because
        // nothing was withdrawn.
        assertEquals(ShopRegActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        assertEquals("50", get(me, "pingguo"));
    }

    @Test
    public void addPickAndDeleteAWithdrawalAccount() {
        signIn();
        MyWalletActivity wallet = open(MyWalletActivity.class);
        // img_gone is the empty-list placeholder, visible while the user has no accounts.
        waitFor(() -> wallet.findViewById(R.id.img_gone).getVisibility() == View.VISIBLE);
        tap(wallet, R.id.iv_add);
        Intent toAdd = shadowOf(wallet).getNextStartedActivity();
        AddAccountActivity add = open(AddAccountActivity.class, toAdd);
        type(add, R.id.et_ali_name, "张三");
        type(add, R.id.et_ali_mobile, "zs@example.com");
        type(add, R.id.et_confirm_mobile, "zs@example.com");
        // Name, account and its repeat all match, so the add screen saves and closes.
        tap(add, R.id.btn_agree);
        waitFor(add::isFinishing);
        // The wallet is told the add screen was cancelled, yet it must still reload and show the
        // new account.
        shadowOf(wallet).receiveResult(toAdd, Activity.RESULT_CANCELED, null);
        waitFor(() -> rows(wallet, R.id.rl_add_account) == 1);
        assertTrue(text(wallet, R.id.tv_num).contains("zs@example.com"));

        // A caller that starts the wallet for an account picks it.
        MyWalletActivity pick = open(MyWalletActivity.class, new Intent().putExtra("type", 1));
        // Started with type 1 the wallet acts as a picker: tapping a row finishes with result 1
        // and a name extra of name and account joined by a space.
        waitFor(() -> rows(pick, R.id.rl_add_account) == 1);
        ((RecyclerView) pick.findViewById(R.id.rl_add_account)).getChildAt(0).performClick();
        waitFor(pick::isFinishing);
        assertEquals(1, shadowOf(pick).getResultCode());
        assertEquals("张三 zs@example.com", shadowOf(pick).getResultIntent().getStringExtra("name"));

        // The swipe menu's 删除 button deletes it in the stand-in too.
        ViewGroup row = (ViewGroup) ((RecyclerView) wallet.findViewById(R.id.rl_add_account)).getChildAt(0);
        // Scrolling the row by the menu's width opens the swipe menu, whose first child is the
        // delete button.
        row.scrollTo(rightMenu(row).getWidth(), 0);
        rightMenu(row).getChildAt(0).performClick();
        waitForToast("删除成功");
        // The account leaves this adapter at once, and a fresh wallet screen shows it is gone on
        // the server too.
        assertEquals(0, accounts(wallet));
        MyWalletActivity again = open(MyWalletActivity.class);
        waitFor(() -> again.findViewById(R.id.img_gone).getVisibility() == View.VISIBLE);
        assertEquals(0, accounts(again));
    }

    private static int accounts(MyWalletActivity wallet) {
        // Counts adapter items rather than laid-out rows, so no layout pass is needed.
        return ((RecyclerView) wallet.findViewById(R.id.rl_add_account)).getAdapter().getItemCount();
    }

    /**
     * Depth-first search for the first SwipeMenuView that has children; an empty menu is passed
     * over and the search goes on, and null means this subtree has none.
     */
    private static ViewGroup rightMenu(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof SwipeMenuView && ((ViewGroup) child).getChildCount() > 0) {
                return (ViewGroup) child;
            }
            if (child instanceof ViewGroup && rightMenu((ViewGroup) child) != null) {
                return rightMenu((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void addingAnAccountChecksTheFieldsAndTheRepeatAndShowsTheAgreement() {
        signIn();
        AddAccountActivity add = open(AddAccountActivity.class);
        tap(add, R.id.btn_agree);
        // Checks run in order: an empty name is refused first, then an account whose repeat
        // differs is refused and the screen stays open.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_ali_name, "张三");
        type(add, R.id.et_ali_mobile, "zs@example.com");
        type(add, R.id.et_confirm_mobile, "zs@example.org");
        tap(add, R.id.btn_agree);
        waitForToast("两次输入的支付宝账号不一致");
        assertTrue(!add.isFinishing());
        tap(add, R.id.tv_xieyi);
        // The agreement link opens WebActivity.
        started(add, WebActivity.class);
    }

    @Test
    public void transferXiangbeiWithPassword() {
        JsonObject other = signIn();
        JsonObject me = signIn();
        set(me, "pingguo", "50");
        TiXianAxctivity transfer = open(TiXianAxctivity.class, new Intent().putExtra("type", "transfer"));
        // The maximum shown is the 50 pingguo balance.
        waitFor(() -> text(transfer, R.id.tv_cash_out_max).equals("当前最大可转让 50.00"));
        type(transfer, R.id.ed_cash_out_name, other.get("mobile").getAsString());
        type(transfer, R.id.et_cash_out_price, "20");
        tap(transfer, R.id.btn_cash_out);
        // Sending asks for a password in an edit dialog, and 123456 is accepted.
        RxDialogEditSureCancel password = dialog(RxDialogEditSureCancel.class);
        password.getEditText().setText("123456");
        password.getSureView().performClick();
        waitFor(transfer::isFinishing);
        assertEquals(32, shadowOf(transfer).getResultCode());
        // 50 − 20 leaves 30 for me, and the recipient ends with exactly 20.
        assertEquals("30", get(me, "pingguo"));
        assertEquals("20", get(other, "pingguo"));
    }

    @Test
    public void transfersAreRefused() {
        JsonObject other = signIn();
        JsonObject me = signIn();
        set(me, "pingguo", "10");
        TiXianAxctivity transfer = open(TiXianAxctivity.class, new Intent().putExtra("type", "transfer"));
        tap(transfer, R.id.btn_cash_out);
        // Local checks come first, phone then amount, each with its own toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(transfer, R.id.ed_cash_out_name, "13800009999");
        tap(transfer, R.id.btn_cash_out);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Each case gets past the local checks and is refused after the password: an unknown
        // phone, a wrong password, and 11 above the 10 balance.
        String[][] cases = {{"13800009999", "5", "123456", "该用户不存在"},
                {other.get("mobile").getAsString(), "5", "000000", "密码错误"},
                {other.get("mobile").getAsString(), "11", "123456", "余额不足"}};
        for (String[] c : cases) {
            type(transfer, R.id.ed_cash_out_name, c[0]);
            type(transfer, R.id.et_cash_out_price, c[1]);
            tap(transfer, R.id.btn_cash_out);
            RxDialogEditSureCancel password = dialog(RxDialogEditSureCancel.class);
            password.getEditText().setText(c[2]);
            password.getSureView().performClick();
            waitForToast(c[3]);
        }
        // None of the refusals moved any money.
        assertEquals("10", get(me, "pingguo"));
    }

    @Test
    public void xiangjinBalanceTabsAndTransfer() {
        JsonObject other = signIn();
        JsonObject me = signIn();
        set(me, "xiaoxin", "8");
        TiXianAxctivity transfer = open(TiXianAxctivity.class, new Intent().putExtra("type", "transfer1"));
        // The transfer1 type works on the xiaoxin balance, shown as at most 8.00, and in this flow
        // it finishes without a password step.
        waitFor(() -> text(transfer, R.id.tv_cash_out_max).equals("当前最大可转让 8.00"));
        type(transfer, R.id.ed_cash_out_name, other.get("mobile").getAsString());
        type(transfer, R.id.et_cash_out_price, "3");
        tap(transfer, R.id.btn_cash_out);
        waitFor(transfer::isFinishing);
        // The recipient gets 3, leaving 8 − 3 = 5.00 for the cd4 screen below.
        assertEquals("3", get(other, "xiaoxin"));

        // Opened as the Me tab opens it; the 转让明细 tab shows the transfer, 香金明细 too.
        MyCD4Activity cd4 = open(MyCD4Activity.class, new Intent().putExtra("type", "cd4"));
        waitFor(() -> text(cd4, R.id.tv_diamond_num).equals("5.00"));
        // The default tab lists the single transfer, titled with the recipient's mobile.
        assertEquals(1, rows(cd4, R.id.rl_diamond_data));
        assertTrue(rowText(cd4, R.id.rl_diamond_data, R.id.tv_title).contains(other.get("mobile").getAsString()));
        // 全部转化 is not offered for 香金
        assertEquals(View.INVISIBLE, cd4.findViewById(R.id.tv_conversion_sag).getVisibility());
    }

    @Test
    public void aTabShowsItsOwnRecordsOrNone() {
        JsonObject me = signIn();
        synchronized (server.state) {
            Wallet.of(server).book(me, "xiaoxin", new BigDecimal("4"), "奖励", Wallet.CD4);
        }
        MyCD4Activity cd4 = open(MyCD4Activity.class, new Intent().putExtra("type", "cd4"));
        // A reward of 4 booked as CD4 makes the balance 4.00.
        waitFor(() -> text(cd4, R.id.tv_diamond_num).equals("4.00"));
        // 转让明细 is empty: the placeholder shows, no rows.
        assertEquals(View.VISIBLE, cd4.findViewById(R.id.img_gone).getVisibility());
        assertEquals(0, rows(cd4, R.id.rl_diamond_data));
        // rb_zr shows the reward, while rb_tx has nothing, so the placeholder comes back.
        tap(cd4, R.id.rb_zr);
        assertEquals(View.INVISIBLE, cd4.findViewById(R.id.img_gone).getVisibility());
        assertEquals("奖励", rowText(cd4, R.id.rl_diamond_data, R.id.tv_title));
        tap(cd4, R.id.rb_tx);
        assertEquals(View.VISIBLE, cd4.findViewById(R.id.img_gone).getVisibility());
        assertEquals(0, rows(cd4, R.id.rl_diamond_data));
    }

    @Test
    public void aReloadAfterATransferKeepsTheCheckedTabsRecords() {
        JsonObject other = signIn();
        JsonObject me = signIn();
        synchronized (server.state) {
            Wallet.of(server).book(me, "xiaoxin", new BigDecimal("4"), "奖励", Wallet.CD4);
        }
        MyCD4Activity cd4 = open(MyCD4Activity.class, new Intent().putExtra("type", "cd4"));
        waitFor(() -> text(cd4, R.id.tv_diamond_num).equals("4.00"));
        // rb_zr is checked before the transfer so the test can see whether the reload keeps that
        // tab.
        tap(cd4, R.id.rb_zr);
        assertEquals("奖励", rowText(cd4, R.id.rl_diamond_data, R.id.tv_title));
        // 香金明细 stays checked while the user transfers from the toolbar's 转让
        tap(cd4, R.id.toolbar_edit);
        Intent toTransfer = shadowOf(cd4).getNextStartedActivityForResult().intent;
        TiXianAxctivity transfer = open(TiXianAxctivity.class, toTransfer);
        waitFor(() -> text(transfer, R.id.tv_cash_out_max).equals("当前最大可转让 4.00"));
        type(transfer, R.id.ed_cash_out_name, other.get("mobile").getAsString());
        type(transfer, R.id.et_cash_out_price, "3");
        tap(transfer, R.id.btn_cash_out);
        waitFor(transfer::isFinishing);
        // Handing back the transfer's result makes the screen reload, and 4 − 3 leaves 1.00.
        shadowOf(cd4).receiveResult(toTransfer, shadowOf(transfer).getResultCode(), null);
        waitFor(() -> text(cd4, R.id.tv_diamond_num).equals("1.00"));
        // The reload keeps rb_zr checked, and its list now holds both the reward and the transfer.
        assertTrue(((android.widget.RadioButton) cd4.findViewById(R.id.rb_zr)).isChecked());
        assertEquals("香金明细 lists the reward and the transfer", 2, rows(cd4, R.id.rl_diamond_data));
        assertTrue(shows(cd4, "奖励"));
    }

    @Test
    public void xiangyeHandsExchangeBackToTheCaller() {
        JsonObject me = signIn();
        set(me, "hongzao", "812");
        // An exchange order for me: from 812 the screen shows 12.00, and the exchange row shows
        // −800.00.
        String oid = MyOrdersTest.order(me, "123", 1, false, false);
        MyCD4Activity cd8 = open(MyCD4Activity.class, new Intent().putExtra("type", "cd8"));
        waitFor(() -> text(cd8, R.id.tv_diamond_num).equals("12.00"));
        assertEquals("我的香叶", text(cd8, R.id.toolbar_title));
        // the exchange is listed under 兑换明细 and 香叶明细, with its amount and time
        for (int tab : new int[]{R.id.rb_tx, R.id.rb_zr}) {
            tap(cd8, tab);
            assertEquals(1, rows(cd8, R.id.rl_diamond_data));
            assertEquals("兑换订单" + oid, rowText(cd8, R.id.rl_diamond_data, R.id.tv_title));
            assertEquals("-800.00", rowText(cd8, R.id.rl_diamond_data, R.id.tv_num));
            assertTrue(rowText(cd8, R.id.rl_diamond_data, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        }
        tap(cd8, R.id.tv_conversion_sag);
        // The convert button ends the screen with result 152 for the caller.
        assertEquals(152, shadowOf(cd8).getResultCode());
    }

    @Test
    public void withdrawToABankCardAndSeeTheRecord() {
        JsonObject me = withdrawer("100");
        TAliActivity bank = open(TAliActivity.class);
        // Checks run in order: the amount first, then the bank name, then the balance, where 200
        // is over the 100 available.
        tap(bank, R.id.btn_submit);
        waitForToast("请输入正确的金额");
        type(bank, R.id.et_t_price, "200");
        tap(bank, R.id.btn_submit);
        waitForToast("请输入银行名称");
        type(bank, R.id.et_t_bank_name, "示例银行");
        type(bank, R.id.et_t_name, "张三");
        type(bank, R.id.et_t_bank_num, "6222000011112222");
        tap(bank, R.id.btn_submit);
        waitForToast("余额不足");
        type(bank, R.id.et_t_price, "40");
        tap(bank, R.id.btn_submit);
        waitFor(bank::isFinishing);
        assertEquals(32, shadowOf(bank).getResultCode());
        // 100 − 40 leaves 60 stored; the record shows the card number, −40.00 and 60.00 remaining.
        assertEquals("60", get(me, "pingguo"));

        RecoardActivity records = open(RecoardActivity.class);
        waitFor(() -> rows(records, R.id.rl_coll) == 1);
        assertTrue(text(records, R.id.tv_name).contains("6222000011112222"));
        assertEquals("-40.00", text(records, R.id.tv_price));
        assertEquals("60.00", text(records, R.id.tv_yu));
    }

    @Test
    public void transferNuojinAndSeeTheRecords() {
        JsonObject other = signIn();
        JsonObject me = signIn();
        set(me, "miliannum", "9");
        // The screen shows the num extra it was started with, 9.
        GiveMiLianActivity give = open(GiveMiLianActivity.class, new Intent().putExtra("num", "9"));
        assertEquals("9", text(give, R.id.tv_diamond_num));
        type(give, R.id.tv_give_mobile, other.get("mobile").getAsString());
        type(give, R.id.tv_give_num, "10");
        tap(give, R.id.btn_commit);
        // 10 exceeds the 9 available and is refused; 4 goes through, leaving me 5 and giving the
        // recipient 4.
        waitForToast("余额不足");
        type(give, R.id.tv_give_num, "4");
        tap(give, R.id.btn_commit);
        waitFor(give::isFinishing);
        assertEquals("5", get(me, "miliannum"));
        assertEquals("4", get(other, "miliannum"));

        // The toolbar entry opens the record list, whose single record names the recipient and
        // shows −4.00.
        tap(give, R.id.toolbar_edit);
        GiveMiRecoardActivity records = open(GiveMiRecoardActivity.class, shadowOf(give).getNextStartedActivity());
        waitFor(() -> rows(records, R.id.rec_all) == 1);
        assertEquals(other.get("mobile").getAsString(), text(records, R.id.tv_name));
        assertEquals("-4.00", text(records, R.id.tv_price));
    }
}
