/*
 * Connects BindQQActivity's annotated fields and click handler to its layout. The constructor
 * finds each view by id under the source view, casts it to the field's type and assigns it. It
 * also gives four views a debouncing click listener that forwards to onViewClicked. unbind
 * reverses this by nulling every field and detaching the listeners, and it clears target so a
 * second call throws.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;

public class BindQQActivity_ViewBinding implements Unbinder {
  private BindQQActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View view7f0900ae;

  private View view7f0903b5;

  private View view7f090482;

  private View view7f090485;

  public BindQQActivity_ViewBinding(BindQQActivity target) {
    // With only an activity given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindQQActivity_ViewBinding(final BindQQActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, raises an exception whose message names the field.
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    // ivCleanPhone is bound as a field only and gets no click listener.
    target.ivCleanPhone = Utils.findRequiredViewAsType(source, R.id.iv_clean_phone, "field 'ivCleanPhone'", ImageView.class);
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
    view7f0900ae = Utils.findRequiredView(source, R.id.btn_reg_code, "field 'btnRegCode' and method 'onViewClicked'");
    target.btnRegCode = Utils.castView(view7f0900ae, R.id.btn_reg_code, "field 'btnRegCode'", TextView.class);
    // The debouncing listener drops further taps that arrive before the first has finished being
    // handled, so a fast double tap calls onViewClicked once.
    view7f0900ae.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cbXieyi'", CheckBox.class);
    view7f090482 = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view7f090482, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    view7f090482.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f090485 = Utils.findRequiredView(source, R.id.tv_ys, "field 'tvYs' and method 'onViewClicked'");
    target.tvYs = Utils.castView(view7f090485, R.id.tv_ys, "field 'tvYs'", TextView.class);
    view7f090485.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f0903b5 = Utils.findRequiredView(source, R.id.tv_confirm_modify, "field 'tvConfirmModify' and method 'onViewClicked'");
    target.tvConfirmModify = Utils.castView(view7f0903b5, R.id.tv_confirm_modify, "field 'tvConfirmModify'", TextView.class);
    view7f0903b5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindQQActivity target = this.target;
    // A second call to unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginName = null;
    target.ivCleanPhone = null;
    target.etRegCode = null;
    target.btnRegCode = null;
    target.cbXieyi = null;
    target.tvXieyi = null;
    target.tvYs = null;
    target.tvConfirmModify = null;

    // Detaching the listeners stops the views from referencing the activity through the anonymous
    // listener classes.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f090482.setOnClickListener(null);
    view7f090482 = null;
    view7f090485.setOnClickListener(null);
    view7f090485 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
  }
}
