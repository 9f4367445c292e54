/*
 * Connects a ConfirmOrder7Activity to its views using Butter Knife helpers: the constructor looks
 * up each required view by id, casts it, and stores it in the activity's fields. The back button,
 * coupon text and confirm-order text also get click listeners that forward to the activity's
 * onViewClicked. Those three views are kept in fields of this binding so that unbind can detach
 * their listeners later. The expected call order is to construct the binding once the content view
 * exists, then call unbind at most once.
 */
package com.sc.jianlitea.normal.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;

public class ConfirmOrder7Activity_ViewBinding implements Unbinder {
  private ConfirmOrder7Activity target;

  /**
   * Holds the back-button view only so that unbind can clear its click listener.
   */
  private View view7f09019a;

  private View view7f0903bb;

  private View view7f0903b6;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * a missing id makes the required lookups throw.
   */
  public ConfirmOrder7Activity_ViewBinding(ConfirmOrder7Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrder7Activity_ViewBinding(final ConfirmOrder7Activity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here because the raw view is also kept in a field
    // for the listener; the description string is used in the error message if the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09019a = view;
    // The debouncing listener collapses rapid repeated taps into one call, so onViewClicked is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use the combined find-and-cast helper and are not stored in
    // this binding.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recAll = Utils.findRequiredViewAsType(source, R.id.rec_all, "field 'recAll'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSagNum = Utils.findRequiredViewAsType(source, R.id.tv_sag_num, "field 'tvSagNum'", TextView.class);
    target.switchSag = Utils.findRequiredViewAsType(source, R.id.switch_sag, "field 'switchSag'", Switch.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", CheckBox.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'tvConfirmOrder' and method 'onViewClicked'");
    target.tvConfirmOrder = Utils.castView(view, R.id.tv_confirm_order, "field 'tvConfirmOrder'", TextView.class);
    view7f0903b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", RelativeLayout.class);
    target.tvDlQy = Utils.findRequiredViewAsType(source, R.id.tv_dl_qy, "field 'tvDlQy'", EditText.class);
    target.llQy = Utils.findRequiredViewAsType(source, R.id.ll_qy, "field 'llQy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmOrder7Activity target = this.target;
    // Clearing target before anything else makes a second unbind call hit this check and throw
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means any later access from the activity will find them
    // empty instead of reaching detached views.
    target.ivBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.recAll = null;
    target.tvCoupon = null;
    target.tvSagNum = null;
    target.switchSag = null;
    target.tvAll = null;
    target.rbAll = null;
    target.tvPriceAll = null;
    target.tvConfirmOrder = null;
    target.llDel = null;
    target.tvDlQy = null;
    target.llQy = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
    view7f0903b6.setOnClickListener(null);
    view7f0903b6 = null;
  }
}
