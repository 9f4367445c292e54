/*
 * Binds MathchMeFragment's fields to views of its inflated layout and wires eight click targets to
 * the fragment's two onViewClicked overloads. Seven text views pass the tapped view to
 * onViewClicked(View). iv_back has no field and calls the no-argument onViewClicked(), which
 * finishes the activity. Each clickable view is kept in a private field, so unbind() can null the
 * fragment's fields and then detach every listener; unbind() may run only once after construction.
 */
package com.sc.jianlitea.match.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.sc.jianlitea.view.ImageViewPlus;

public class MathchMeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings have been cleared.
   */
  private MathchMeFragment target;

  /**
   * The eight clickable views, one per listener. They are kept because unbind() nulls the matching
   * fragment fields first, and iv_back has no fragment field at all.
   */
  private View tvMeZanView;
  private View tvMeGiftView;
  private View tvMessageStudentView;
  private View tvStudentView;
  private View tvRecoardListView;
  private View tvZanListView;
  private View tvMessageNormalView;
  private View ivBackView;

  public MathchMeFragment_ViewBinding(final MathchMeFragment target, View source) {
    this.target = target;

    // ImageViewPlus is the app's own view class; the cast throws, naming ivTou, if the layout's
    // iv_tou is a different type.
    target.ivTou = Utils.findRequiredViewAsType(source, R.id.iv_tou, "field 'ivTou'", ImageViewPlus.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudentState = Utils.findRequiredViewAsType(source, R.id.tv_student_state, "field 'tvStudentState'", TextView.class);
    target.tvHotNum = Utils.findRequiredViewAsType(source, R.id.tv_hot_num, "field 'tvHotNum'", TextView.class);
    // Looked up once and then cast, so the same instance becomes the field and receives the
    // listener; a missing id throws with the quoted description.
    View view = Utils.findRequiredView(source, R.id.tv_me_zan, "field 'tvMeZan' and method 'onViewClicked'");
    target.tvMeZan = Utils.castView(view, R.id.tv_me_zan, "field 'tvMeZan'", TextView.class);
    tvMeZanView = view;
    // Debouncing listeners share one enabled flag that is re-armed by a post to the view, so rapid
    // taps across any of these views reach the fragment only once until that post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_me_gift, "field 'tvMeGift' and method 'onViewClicked'");
    target.tvMeGift = Utils.castView(view2, R.id.tv_me_gift, "field 'tvMeGift'", TextView.class);
    tvMeGiftView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_message_student, "field 'tvMessageStudent' and method 'onViewClicked'");
    target.tvMessageStudent = Utils.castView(view3, R.id.tv_message_student, "field 'tvMessageStudent'", TextView.class);
    tvMessageStudentView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two panel containers are bound as plain fields with no listener; initData's callback
    // toggles their visibility.
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    View view4 = Utils.findRequiredView(source, R.id.tv_student, "field 'tvStudent' and method 'onViewClicked'");
    target.tvStudent = Utils.castView(view4, R.id.tv_student, "field 'tvStudent'", TextView.class);
    tvStudentView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.tv_recoard_list, "field 'tvRecoardList' and method 'onViewClicked'");
    target.tvRecoardList = Utils.castView(view5, R.id.tv_recoard_list, "field 'tvRecoardList'", TextView.class);
    tvRecoardListView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.tv_zan_list, "field 'tvZanList' and method 'onViewClicked'");
    target.tvZanList = Utils.castView(view6, R.id.tv_zan_list, "field 'tvZanList'", TextView.class);
    tvZanListView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.tv_message_normal, "field 'tvMessageNormal' and method 'onViewClicked'");
    target.tvMessageNormal = Utils.castView(view7, R.id.tv_message_normal, "field 'tvMessageNormal'", TextView.class);
    tvMessageNormalView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    // view7 is reused for iv_back only after tv_message_normal's listener is attached, so
    // reassigning it leaves that listener in place.
    view7 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view7;
    // Calls the no-argument overload, which ignores the tapped view and finishes the activity.
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MathchMeFragment target = this.target;
    // A second unbind() throws here rather than on the view fields below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTou = null;
    target.tvName = null;
    target.tvStudentState = null;
    target.tvHotNum = null;
    target.tvMeZan = null;
    target.tvMeGift = null;
    target.tvMessageStudent = null;
    target.llStudent = null;
    target.tvStudent = null;
    target.tvRecoardList = null;
    target.tvZanList = null;
    target.tvMessageNormal = null;
    target.llNormal = null;
    // iv_back has no field in the fragment, so only its listener is cleared below.
    target.tvRankNum = null;

    // Detaching each listener releases the anonymous class that captures the fragment.
    tvMeZanView.setOnClickListener(null);
    tvMeZanView = null;
    tvMeGiftView.setOnClickListener(null);
    tvMeGiftView = null;
    tvMessageStudentView.setOnClickListener(null);
    tvMessageStudentView = null;
    tvStudentView.setOnClickListener(null);
    tvStudentView = null;
    tvRecoardListView.setOnClickListener(null);
    tvRecoardListView = null;
    tvZanListView.setOnClickListener(null);
    tvZanListView = null;
    tvMessageNormalView.setOnClickListener(null);
    tvMessageNormalView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
