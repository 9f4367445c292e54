/*
 * Binds RegActivity's views and click targets by id and releases them in unbind. Five views are
 * looked up, stored on the activity and given a debouncing listener that forwards the clicked view
 * to onViewClicked: the code button, the submit button, the two text links and the return control.
 * Each of these five is also kept in a view… field so unbind can detach its listener. The four
 * EditTexts are only stored. A second call to unbind throws.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  private View view2131296407;

  private View view2131296624;

  private View view2131296430;

  private View view2131297186;

  private View view2131297410;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   * RegActivity calls ButterKnife.bind after setContentView.
   */
  public RegActivity_ViewBinding(RegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist in source with the declared class, or Utils throws with the quoted
   * description.
   */
  public RegActivity_ViewBinding(final RegActivity target, View source) {
    this.target = target;

    View view;
    target.etRegMobile = Utils.findRequiredViewAsType(source, R.id.et_reg_mobile, "field 'etRegMobile'", EditText.class);
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reg_code, "field 'btnRegCode' and method 'onViewClicked'");
    target.btnRegCode = Utils.castView(view, R.id.btn_reg_code, "field 'btnRegCode'", Button.class);
    view2131296430 = view;
    // All five listeners forward to the same onViewClicked, which switches on the view id.
    // Debouncing drops a second click that arrives before the first one has been handled, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etRegPwd'", EditText.class);
    target.etRegConfirm = Utils.findRequiredViewAsType(source, R.id.et_reg_confirm, "field 'etRegConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_agree_reg, "field 'btnAgreeReg' and method 'onViewClicked'");
    target.btnAgreeReg = Utils.castView(view, R.id.btn_agree_reg, "field 'btnAgreeReg'", Button.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banquan, "field 'tvBanQuan' and method 'onViewClicked'");
    target.tvBanQuan = Utils.castView(view, R.id.tv_banquan, "field 'tvBanQuan'", TextView.class);
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_return, "field 'icReturn' and method 'onViewClicked'");
    target.icReturn = Utils.castView(view, R.id.ic_return, "field 'icReturn'", TextView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nine bound fields, so the activity holds no views after unbind.
    target.etRegMobile = null;
    target.etRegCode = null;
    target.btnRegCode = null;
    target.etRegPwd = null;
    target.etRegConfirm = null;
    target.btnAgreeReg = null;
    target.tvXieyi = null;
    target.tvBanQuan = null;
    target.icReturn = null;

    // Detaching the listeners drops the reference each anonymous listener holds to the activity,
    // so its views cannot keep it reachable.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
  }
}
