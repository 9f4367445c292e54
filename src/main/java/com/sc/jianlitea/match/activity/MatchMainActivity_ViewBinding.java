/*
 * Connects MatchMainActivity's seven bound view fields to views in its layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. Each lookup uses
 * findRequiredViewAsType, which throws an exception naming the field when the id is absent or the
 * view has another type. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.sc.jianlitea.match.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.sc.jianlitea.view.XRadioGroup;

public class MatchMainActivity_ViewBinding implements Unbinder {
  private MatchMainActivity target;

  public MatchMainActivity_ViewBinding(MatchMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchMainActivity_ViewBinding(MatchMainActivity target, View source) {
    this.target = target;

    target.lyContent = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'lyContent'", FrameLayout.class);
    target.btnMain = Utils.findRequiredViewAsType(source, R.id.btn_main, "field 'btnMain'", RadioButton.class);
    target.btnLive = Utils.findRequiredViewAsType(source, R.id.btn_live, "field 'btnLive'", RadioButton.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", RadioButton.class);
    target.btnHot = Utils.findRequiredViewAsType(source, R.id.btn_hot, "field 'btnHot'", RadioButton.class);
    target.btnMe = Utils.findRequiredViewAsType(source, R.id.btn_me, "field 'btnMe'", RadioButton.class);
    target.rgTabBar = Utils.findRequiredViewAsType(source, R.id.rg_tab_bar, "field 'rgTabBar'", XRadioGroup.class);
  }

  @Override
  public void unbind() {
    // The stored target is cleared before its fields are nulled, which is what makes a repeated
    // unbind fail at the check above.
    MatchMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyContent = null;
    target.btnMain = null;
    target.btnLive = null;
    target.btnSign = null;
    target.btnHot = null;
    target.btnMe = null;
    target.rgTabBar = null;
  }
}
