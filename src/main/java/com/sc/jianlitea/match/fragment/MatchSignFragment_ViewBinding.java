/*
 * Connects MatchSignFragment's fields to the views of an already inflated layout and sends taps on
 * six of them to the fragment's onViewClicked(View). The constructor looks up each id in source
 * and casts it to the field's type. For each clickable view it keeps the view in a private field
 * and attaches a debouncing listener. unbind() runs after the constructor, at most once: it nulls
 * every fragment field, then removes the six listeners so the views stop holding the fragment.
 */
package com.sc.jianlitea.match.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;

public class MatchSignFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null target marks the bindings as already
   * cleared.
   */
  private MatchSignFragment target;

  /**
   * Clickable views are kept here so unbind() can detach their listeners, because it nulls the
   * matching fragment fields before it gets to the listeners.
   */
  private View tvSignSexView;
  private View tvSignMatchAreaView;
  private View tvSignNumView;
  private View btnSaveView;
  private View tvSignCityView;
  private View ivBackView;

  public MatchSignFragment_ViewBinding(final MatchSignFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, naming the quoted field, when the id is missing
    // from source or the view is not an EditText, so a layout mismatch fails here rather than as a
    // later null.
    target.tvSignName = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'tvSignName'", EditText.class);
    target.tvSignMobile = Utils.findRequiredViewAsType(source, R.id.tv_sign_mobile, "field 'tvSignMobile'", EditText.class);
    // Views that are both a field and a click target are looked up once and then cast, so the same
    // instance gets the field and the listener.
    View view = Utils.findRequiredView(source, R.id.tv_sign_sex, "field 'tvSignSex' and method 'onViewClicked'");
    target.tvSignSex = Utils.castView(view, R.id.tv_sign_sex, "field 'tvSignSex'", TextView.class);
    tvSignSexView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and re-enables it by posting to the view, so a second tap on any bound view before that post
    // runs is dropped. Each tap passes the tapped view to onViewClicked, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignOld = Utils.findRequiredViewAsType(source, R.id.tv_sign_old, "field 'tvSignOld'", EditText.class);
    View view2 = Utils.findRequiredView(source, R.id.tv_sign_match_area, "field 'tvSignMatchArea' and method 'onViewClicked'");
    target.tvSignMatchArea = Utils.castView(view2, R.id.tv_sign_match_area, "field 'tvSignMatchArea'", TextView.class);
    tvSignMatchAreaView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_sign_num, "field 'tvSignNum' and method 'onViewClicked'");
    // Bound as an EditText but still given a click listener, so taps on this input also reach
    // onViewClicked.
    target.tvSignNum = Utils.castView(view3, R.id.tv_sign_num, "field 'tvSignNum'", EditText.class);
    tvSignNumView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recPhoto = Utils.findRequiredViewAsType(source, R.id.rec_photo, "field 'recPhoto'", RecyclerView.class);
    target.tvPhotoTips = Utils.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'tvPhotoTips'", TextView.class);
    target.recVideo = Utils.findRequiredViewAsType(source, R.id.rec_video, "field 'recVideo'", RecyclerView.class);
    target.tvVideoTips = Utils.findRequiredViewAsType(source, R.id.tv_video_tips, "field 'tvVideoTips'", TextView.class);
    target.etOption = Utils.findRequiredViewAsType(source, R.id.et_option, "field 'etOption'", EditText.class);
    View view4 = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view4, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.tv_sign_city, "field 'tvSignCity' and method 'onViewClicked'");
    // Another EditText that also forwards taps to onViewClicked.
    target.tvSignCity = Utils.castView(view5, R.id.tv_sign_city, "field 'tvSignCity'", EditText.class);
    tvSignCityView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignDouNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_dou_num, "field 'tvSignDouNum'", EditText.class);
    target.tvSignOtherNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_other_num, "field 'tvSignOtherNum'", EditText.class);
    View view6 = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view6, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MatchSignFragment target = this.target;
    // A second unbind() throws here instead of failing later on the listener views, which are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any further unbind() hit the check above.
    this.target = null;

    target.tvSignName = null;
    target.tvSignMobile = null;
    target.tvSignSex = null;
    target.tvSignOld = null;
    target.tvSignMatchArea = null;
    target.tvSignNum = null;
    target.recPhoto = null;
    target.tvPhotoTips = null;
    target.recVideo = null;
    target.tvVideoTips = null;
    target.etOption = null;
    target.btnSave = null;
    target.tvSignCity = null;
    target.tvSignDouNum = null;
    target.tvSignOtherNum = null;
    target.ivBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    // Removing each listener drops the anonymous class that captures the fragment, so the views no
    // longer reference it after unbinding.
    tvSignSexView.setOnClickListener(null);
    tvSignSexView = null;
    tvSignMatchAreaView.setOnClickListener(null);
    tvSignMatchAreaView = null;
    tvSignNumView.setOnClickListener(null);
    tvSignNumView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvSignCityView.setOnClickListener(null);
    tvSignCityView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
