/*
 * Wires LoginActivity's views and click handlers to the layout, and later releases them. The
 * constructor finds each view by id under a root view and stores it in a field of the activity.
 * For the clickable views it also installs a listener that forwards to target.onViewClicked, and
 * keeps its own reference to each of these views. unbind clears the activity fields and removes
 * those listeners; it may run only once per binding.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.sc.jianlitea.view.XRadioGroup;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value also marks a binding that has already been released.
   */
  private LoginActivity target;

  /**
   * These views are kept here, apart from the activity's fields, so unbind can still reach them to
   * remove their listeners after it has nulled the activity's fields.
   */
  private View ivCleanPhoneView;
  private View cleanPasswordView;
  private View ivShowPwdView;
  private View btnLoginView;
  private View tvFindPwdView;
  private View tvLoginWeixinView;
  private View tvLoginQqView;
  private View btnRegCodeView;
  private View btnRegView;
  private View tvXieyiView;
  private View tvYsView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the activity's content view must already be set, or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequired* call throws if the id is absent under source or the view is not the
   * requested type, so a layout change that removes or retypes a view fails here, at bind time.
   * The quoted strings are used only in those error messages.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused scratch reference: it holds the untyped view just long enough to cast it into the
    // field, save it for unbind and attach the listener.
    View view;
    target.rbLogin = Utils.findRequiredViewAsType(source, R.id.rb_login, "field 'rbLogin'", RadioButton.class);
    target.rbRegister = Utils.findRequiredViewAsType(source, R.id.rb_register, "field 'rbRegister'", RadioButton.class);
    target.xgMain = Utils.findRequiredViewAsType(source, R.id.xg_main, "field 'xgMain'", XRadioGroup.class);
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    // Clickable views take two steps: an untyped lookup first, because the listener and the saved
    // reference need the plain View, then a cast into the typed field.
    view = Utils.findRequiredView(source, R.id.iv_clean_phone, "field 'ivCleanPhone' and method 'onViewClicked'");
    target.ivCleanPhone = Utils.castView(view, R.id.iv_clean_phone, "field 'ivCleanPhone'", ImageView.class);
    ivCleanPhoneView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being handled on the main thread, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked(View), so the activity has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_password, "field 'cleanPassword' and method 'onViewClicked'");
    target.cleanPassword = Utils.castView(view, R.id.clean_password, "field 'cleanPassword'", ImageView.class);
    cleanPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    ivShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_findPwd, "field 'tvFindPwd' and method 'onViewClicked'");
    target.tvFindPwd = Utils.castView(view, R.id.tv_findPwd, "field 'tvFindPwd'", TextView.class);
    tvFindPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_weixin, "field 'tvLoginWeixin' and method 'onViewClicked'");
    target.tvLoginWeixin = Utils.castView(view, R.id.tv_login_weixin, "field 'tvLoginWeixin'", TextView.class);
    tvLoginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_ali, "field 'tvLoginQq' and method 'onViewClicked'");
    target.tvLoginQq = Utils.castView(view, R.id.tv_login_ali, "field 'tvLoginQq'", TextView.class);
    tvLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only assigned to the activity; no reference is kept here,
    // because unbind has no listener to remove from them.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", NestedScrollView.class);
    target.etRegMobile = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile, "field 'etRegMobile'", EditText.class);
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reg_code, "field 'btnRegCode' and method 'onViewClicked'");
    target.btnRegCode = Utils.castView(view, R.id.btn_reg_code, "field 'btnRegCode'", TextView.class);
    btnRegCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_login_pwd, "field 'etRegLoginPwd'", EditText.class);
    target.etRegYao = Utils.findRequiredViewAsType(source, R.id.et_reg_yao, "field 'etRegYao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onViewClicked'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    btnRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReg = Utils.findRequiredViewAsType(source, R.id.ll_reg, "field 'llReg'", NestedScrollView.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cbXieyi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys, "field 'tvYs' and method 'onViewClicked'");
    target.tvYs = Utils.castView(view, R.id.tv_ys, "field 'tvYs'", TextView.class);
    tvYsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local and nulls the field before clearing anything, so a second
    // unbind hits the guard and throws instead of working on a released binding.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding the view tree after unbind.
    target.rbLogin = null;
    target.rbRegister = null;
    target.xgMain = null;
    target.etLoginName = null;
    target.ivCleanPhone = null;
    target.etLoginPassword = null;
    target.cleanPassword = null;
    target.ivShowPwd = null;
    target.btnLogin = null;
    target.tvFindPwd = null;
    target.tvLoginWeixin = null;
    target.tvLoginQq = null;
    target.linearLayout = null;
    target.llLogin = null;
    target.etRegMobile = null;
    target.etRegCode = null;
    target.btnRegCode = null;
    target.etRegLoginPwd = null;
    target.etRegYao = null;
    target.btnReg = null;
    target.llReg = null;
    target.etId = null;
    target.cbXieyi = null;
    target.tvXieyi = null;
    target.tvYs = null;
    target.etRealName = null;

    // Each listener was built with the final target captured, so removing the listeners from the
    // saved views ends those references to the activity as well.
    ivCleanPhoneView.setOnClickListener(null);
    ivCleanPhoneView = null;
    cleanPasswordView.setOnClickListener(null);
    cleanPasswordView = null;
    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvFindPwdView.setOnClickListener(null);
    tvFindPwdView = null;
    tvLoginWeixinView.setOnClickListener(null);
    tvLoginWeixinView = null;
    tvLoginQqView.setOnClickListener(null);
    tvLoginQqView = null;
    btnRegCodeView.setOnClickListener(null);
    btnRegCodeView = null;
    btnRegView.setOnClickListener(null);
    btnRegView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    tvYsView.setOnClickListener(null);
    tvYsView = null;
  }
}
