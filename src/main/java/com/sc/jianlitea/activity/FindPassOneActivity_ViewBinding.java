/*
 * Binds FindPassOneActivity's views by id and sends clicks on the code button, the confirm button
 * and the return icon to its onViewClicked(View), which switches on the view id. Each clickable
 * view is also kept in a private field so that unbind can remove its listener before clearing
 * every bound field.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;

public class FindPassOneActivity_ViewBinding implements Unbinder {
  private FindPassOneActivity target;

  /**
   * These three fields hold, in order, btn_reg_code, btn_confirm and ic_return, so unbind can
   * detach their listeners.
   */
  private View view7f0900ae;

  private View view7f09009e;

  private View view7f090170;

  /**
   * Searches from the decor view, so setContentView must already have run.
   */
  public FindPassOneActivity_ViewBinding(FindPassOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPassOneActivity_ViewBinding(final FindPassOneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has a different type.
    target.rbRegister = Utils.findRequiredViewAsType(source, R.id.rb_register, "field 'rbRegister'", TextView.class);
    target.etRegMobile = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile, "field 'etRegMobile'", EditText.class);
    target.etForgetPass = Utils.findRequiredViewAsType(source, R.id.et_forget_pass, "field 'etForgetPass'", EditText.class);
    target.etForgetRepitPass = Utils.findRequiredViewAsType(source, R.id.et_forget_repit_pass, "field 'etForgetRepitPass'", EditText.class);
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reg_code, "field 'btnRegCode' and method 'onViewClicked'");
    // btn_reg_code is cast to TextView to match the activity's field, whose text and clickability
    // the countdown changes.
    target.btnRegCode = Utils.castView(view, R.id.btn_reg_code, "field 'btnRegCode'", TextView.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view7f09009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReg = Utils.findRequiredViewAsType(source, R.id.ll_reg, "field 'llReg'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ic_return, "field 'icReturn' and method 'onViewClicked'");
    target.icReturn = Utils.castView(view, R.id.ic_return, "field 'icReturn'", ImageView.class);
    view7f090170 = view;
    // All three listeners call the same handler, so adding a clickable view here also needs a
    // matching case in the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPassOneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRegister = null;
    target.etRegMobile = null;
    target.etForgetPass = null;
    target.etForgetRepitPass = null;
    target.etRegCode = null;
    target.btnRegCode = null;
    target.btnConfirm = null;
    target.llReg = null;
    target.icReturn = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // activity.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
  }
}
