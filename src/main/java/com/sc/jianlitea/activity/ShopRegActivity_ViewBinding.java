/*
 * Binds the views of a ShopRegActivity from a root view into its fields and sends clicks on the
 * back icon, both image pickers and the register button to the activity's one onViewClicked
 * method. The constructor looks up each required view by id and casts it to the field's type. It
 * keeps the four clickable views so that unbind can detach their listeners later. unbind nulls
 * every bound field and may run only once.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.sc.jianlitea.view.ImageViewPlus;

public class ShopRegActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null means the bindings are already cleared.
   */
  private ShopRegActivity target;

  /**
   * The clickable views are kept here as well as in the activity, because unbind nulls the
   * activity fields before it removes the listeners.
   */
  private View ivBackClickView;

  private View ivOneClickView;

  private View ivTwoClickView;

  private View btnRegClickView;

  /**
   * Uses the window's decor view as the root, so the activity must have set its content view
   * before this runs.
   */
  public ShopRegActivity_ViewBinding(ShopRegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopRegActivity_ViewBinding(final ShopRegActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife fails if the id is absent from the layout, and puts the description string in
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so one tap triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'ivOne' and method 'onViewClicked'");
    target.ivOne = Utils.castView(view, R.id.iv_one, "field 'ivOne'", ImageViewPlus.class);
    ivOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_two, "field 'ivTwo' and method 'onViewClicked'");
    target.ivTwo = Utils.castView(view, R.id.iv_two, "field 'ivTwo'", ImageViewPlus.class);
    ivTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onViewClicked'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    btnRegClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReg = Utils.findRequiredViewAsType(source, R.id.ll_reg, "field 'llReg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopRegActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.etRealName = null;
    target.etIdNum = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.btnReg = null;
    target.llReg = null;

    // The listeners are removed through the stored views, because the activity's fields were
    // nulled above.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivOneClickView.setOnClickListener(null);
    ivOneClickView = null;
    ivTwoClickView.setOnClickListener(null);
    ivTwoClickView = null;
    btnRegClickView.setOnClickListener(null);
    btnRegClickView = null;
  }
}
