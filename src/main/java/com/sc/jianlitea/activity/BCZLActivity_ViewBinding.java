/*
 * Wires BCZLActivity's layout views into its fields and sends clicks on four of them to the
 * activity's onViewClicked(View), then undoes all of it in unbind. The constructor finds each view
 * by id under a root view and assigns nine fields on the target. The four clickable views are also
 * kept here so their listeners can be cleared later. unbind must run after the constructor and at
 * most once, and it leaves the target's fields null.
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

public class BCZLActivity_ViewBinding implements Unbinder {
  private BCZLActivity target;

  private View viewIvShowPwd;

  private View viewTvConfirmModify;

  private View viewTvXieyi;

  private View viewTvYs;

  /**
   * Uses the window's decor view as the search root, so the ids can sit anywhere in the activity's
   * layout.
   */
  public BCZLActivity_ViewBinding(BCZLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BCZLActivity_ViewBinding(final BCZLActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.cleanPassword = Utils.findRequiredViewAsType(source, R.id.clean_password, "field 'cleanPassword'", ImageView.class);
    View view;
    // The view is looked up once and used both for the field and for the listener. It is stored in
    // viewIvShowPwd so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    viewIvShowPwd = view;
    // DebouncingOnClickListener drops further clicks until the current one is handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegYao = Utils.findRequiredViewAsType(source, R.id.et_reg_yao, "field 'etRegYao'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_modify, "field 'tvConfirmModify' and method 'onViewClicked'");
    target.tvConfirmModify = Utils.castView(view, R.id.tv_confirm_modify, "field 'tvConfirmModify'", TextView.class);
    viewTvConfirmModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cbXieyi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    viewTvXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys, "field 'tvYs' and method 'onViewClicked'");
    target.tvYs = Utils.castView(view, R.id.tv_ys, "field 'tvYs'", TextView.class);
    viewTvYs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BCZLActivity target = this.target;
    // A second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.cleanPassword = null;
    target.ivShowPwd = null;
    target.etRegYao = null;
    target.etId = null;
    target.tvConfirmModify = null;
    target.cbXieyi = null;
    target.tvXieyi = null;
    target.tvYs = null;

    // The anonymous listeners hold the target activity, so they are removed from the kept views.
    viewIvShowPwd.setOnClickListener(null);
    viewIvShowPwd = null;
    viewTvConfirmModify.setOnClickListener(null);
    viewTvConfirmModify = null;
    viewTvXieyi.setOnClickListener(null);
    viewTvXieyi = null;
    viewTvYs.setOnClickListener(null);
    viewTvYs = null;
  }
}
