/*
 * Connects MyDiamondActivity's annotated fields and its onViewClicked handler to views in the
 * layout, and unbind undoes this. The constructor looks up each view by id, casts it to the
 * field's type and stores it in the activity. The five clickable views also get a debouncing
 * listener that forwards to onViewClicked. Those views are kept here so unbind can detach the same
 * listeners. unbind nulls the activity's fields and these references, so a binding can be unbound
 * only once.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.sc.jianlitea.view.XRadioGroup;

public class MyDiamondActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null target marks a binding that has already
   * been unbound.
   */
  private MyDiamondActivity target;

  /**
   * Saved only so unbind can remove the listener from the same view instance. The four fields
   * below serve the same purpose for their views.
   */
  private View ivBackView;

  private View tvCashView;

  private View toolbarEditView;

  private View tvAppleXyView;

  private View tvRechargeView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * MyDiamondActivity calls setContentView before ButterKnife.bind.
   */
  public MyDiamondActivity_ViewBinding(MyDiamondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDiamondActivity_ViewBinding(final MyDiamondActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // dispatched, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without handlers are found and cast in one call, so a view of the wrong type fails at
    // bind time rather than at first use.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'tvDiamondNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cash, "field 'tvCash' and method 'onViewClicked'");
    target.tvCash = Utils.castView(view, R.id.tv_cash, "field 'tvCash'", TextView.class);
    tvCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDiamondData = Utils.findRequiredViewAsType(source, R.id.rl_diamond_data, "field 'rlDiamondData'", RecyclerView.class);
    target.imgGone = Utils.findRequiredViewAsType(source, R.id.img_gone, "field 'imgGone'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_edit, "field 'toolbarEdit' and method 'onViewClicked'");
    target.toolbarEdit = Utils.castView(view, R.id.toolbar_edit, "field 'toolbarEdit'", TextView.class);
    toolbarEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbTx = Utils.findRequiredViewAsType(source, R.id.rb_tx, "field 'rbTx'", RadioButton.class);
    target.rbFy = Utils.findRequiredViewAsType(source, R.id.rb_fy, "field 'rbFy'", RadioButton.class);
    target.xgAll = Utils.findRequiredViewAsType(source, R.id.xg_all, "field 'xgAll'", XRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_apple_xy, "field 'tvAppleXy' and method 'onViewClicked'");
    target.tvAppleXy = Utils.castView(view, R.id.tv_apple_xy, "field 'tvAppleXy'", TextView.class);
    tvAppleXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbZr = Utils.findRequiredViewAsType(source, R.id.rb_zr, "field 'rbZr'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbRecharge = Utils.findRequiredViewAsType(source, R.id.rb_recharge, "field 'rbRecharge'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MyDiamondActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvDiamondNum = null;
    target.tvCash = null;
    target.rlDiamondData = null;
    target.imgGone = null;
    target.tvTitle = null;
    target.toolbarEdit = null;
    target.rbTx = null;
    target.rbFy = null;
    target.xgAll = null;
    target.tvAppleXy = null;
    target.rbZr = null;
    target.tvRecharge = null;
    target.rbRecharge = null;

    // Each saved clickable view loses its listener, so a later click cannot reach the released
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCashView.setOnClickListener(null);
    tvCashView = null;
    toolbarEditView.setOnClickListener(null);
    toolbarEditView = null;
    tvAppleXyView.setOnClickListener(null);
    tvAppleXyView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
  }
}
