/*
 * Connects TiXianAxctivity's annotated fields to the views in its layout and sends clicks on the
 * back and submit buttons to onViewClicked. The constructor looks up each view by id under the
 * source view and fails if a required view is missing or has the wrong type. It keeps the two
 * clickable views so unbind can later remove their listeners. unbind nulls every field and
 * listener and may run only once per binding.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;

public class TiXianAxctivity_ViewBinding implements Unbinder {
  private TiXianAxctivity target;

  private View ivBackClickView;

  private View btnCashOutClickView;

  public TiXianAxctivity_ViewBinding(TiXianAxctivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TiXianAxctivity_ViewBinding(final TiXianAxctivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised if the view is missing, naming both the
    // field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap leads to a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mIvTiixanLeft = Utils.findRequiredViewAsType(source, R.id.iv_tiixan_left, "field 'mIvTiixanLeft'", ImageView.class);
    target.mEdCashOutNum = Utils.findRequiredViewAsType(source, R.id.ed_cash_out_num, "field 'mEdCashOutNum'", EditText.class);
    target.mEdCashOutName = Utils.findRequiredViewAsType(source, R.id.ed_cash_out_name, "field 'mEdCashOutName'", EditText.class);
    target.mTvCashOutMax = Utils.findRequiredViewAsType(source, R.id.tv_cash_out_max, "field 'mTvCashOutMax'", TextView.class);
    target.mEtCashOutPrice = Utils.findRequiredViewAsType(source, R.id.et_cash_out_price, "field 'mEtCashOutPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cash_out, "field 'mBtnCashOut' and method 'onViewClicked'");
    target.mBtnCashOut = Utils.castView(view, R.id.btn_cash_out, "field 'mBtnCashOut'", Button.class);
    btnCashOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCashOutTop = Utils.findRequiredViewAsType(source, R.id.tv_cash_out_top, "field 'mTvCashOutTop'", TextView.class);
    target.tvTText = Utils.findRequiredViewAsType(source, R.id.tv_t_text, "field 'tvTText'", TextView.class);
  }

  @Override
  public void unbind() {
    TiXianAxctivity target = this.target;
    // A second unbind finds target already cleared and throws instead of failing on the nulled
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mIvTiixanLeft = null;
    target.mEdCashOutNum = null;
    target.mEdCashOutName = null;
    target.mTvCashOutMax = null;
    target.mEtCashOutPrice = null;
    target.mBtnCashOut = null;
    target.mTvCashOutTop = null;
    target.tvTText = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    btnCashOutClickView.setOnClickListener(null);
    btnCashOutClickView = null;
  }
}
