/*
 * Connects a PersonCenterFragment to the views of an inflated layout, and later disconnects it.
 * The constructor looks up each view id under source, casts the view to the declared type and
 * stores it in the matching field of target. Twelve of those views also get a click listener that
 * forwards to target.onViewClicked. This object keeps the clickable views in its own fields, so
 * that unbind can remove their listeners after it has nulled every target field. Construction must
 * come first, and unbind may run only once: a second call finds target already null and throws.
 */
package com.sc.jianlitea.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.sc.jianlitea.view.ImageViewPlus;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that is also how a
   * repeated unbind is detected.
   */
  private PersonCenterFragment target;

  /**
   * Each of these twelve fields holds a view that got a click listener, so unbind can detach the
   * listener even after the fragment's own field for that view has been cleared.
   */
  private View ivRightView;
  private View tvSeeAllOrderView;
  private View tvNoPayView;
  private View ivZhanzhangView;
  private View llAppleView;
  private View llXxView;
  private View llHzView;
  private View cvYjView;
  private View cvTeamView;
  private View tvOrderSendView;
  private View tvOrderReceiveView;
  private View tvOrderDoneView;

  /**
   * source is the root to search, normally the fragment's inflated layout. Every lookup is
   * required, so ButterKnife throws here if the layout lacks any of these ids or holds one of a
   * different type, rather than leaving a null field.
   */
  public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the lookup or cast fails.
    target.ivTou = Utils.findRequiredViewAsType(source, R.id.iv_tou, "field 'ivTou'", ImageViewPlus.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tvDaili = Utils.findRequiredViewAsType(source, R.id.tv_daili, "field 'tvDaili'", TextView.class);
    // Reused for every clickable view: the view is found once as a plain View, cast for the
    // fragment field, kept for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself on the
    // main thread, so a double tap reaches onViewClicked once. All twelve listeners call the same
    // method, so the passed view is the only thing that tells the handler which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.tvAppleNum = Utils.findRequiredViewAsType(source, R.id.tv_apple_num, "field 'tvAppleNum'", TextView.class);
    target.tvXxNum = Utils.findRequiredViewAsType(source, R.id.tv_xx_num, "field 'tvXxNum'", TextView.class);
    target.tvHzNum = Utils.findRequiredViewAsType(source, R.id.tv_hz_num, "field 'tvHzNum'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    // Same pattern as ivRight: a required lookup, a cast, the view kept for unbind, then the
    // shared click forwarding.
    view = Utils.findRequiredView(source, R.id.tv_see_all_order, "field 'tvSeeAllOrder' and method 'onViewClicked'");
    target.tvSeeAllOrder = Utils.castView(view, R.id.tv_see_all_order, "field 'tvSeeAllOrder'", TextView.class);
    tvSeeAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_pay, "field 'tvNoPay' and method 'onViewClicked'");
    target.tvNoPay = Utils.castView(view, R.id.tv_no_pay, "field 'tvNoPay'", TextView.class);
    tvNoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonXiaofei = Utils.findRequiredViewAsType(source, R.id.tv_person_xiaofei, "field 'tvPersonXiaofei'", TextView.class);
    target.tvMeSc = Utils.findRequiredViewAsType(source, R.id.tv_me_sc, "field 'tvMeSc'", TextView.class);
    target.tvScYj = Utils.findRequiredViewAsType(source, R.id.tv_sc_yj, "field 'tvScYj'", TextView.class);
    target.ivMeTemaNum = Utils.findRequiredViewAsType(source, R.id.iv_me_tema_num, "field 'ivMeTemaNum'", ImageView.class);
    target.ivMeTemaPrice = Utils.findRequiredViewAsType(source, R.id.iv_me_tema_price, "field 'ivMeTemaPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_zhanzhang, "field 'ivZhanzhang' and method 'onViewClicked'");
    target.ivZhanzhang = Utils.castView(view, R.id.iv_zhanzhang, "field 'ivZhanzhang'", ImageViewPlus.class);
    ivZhanzhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'rvCenter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_apple, "field 'llApple' and method 'onViewClicked'");
    target.llApple = Utils.castView(view, R.id.ll_apple, "field 'llApple'", LinearLayout.class);
    llAppleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xx, "field 'llXx' and method 'onViewClicked'");
    target.llXx = Utils.castView(view, R.id.ll_xx, "field 'llXx'", LinearLayout.class);
    llXxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hz, "field 'llHz' and method 'onViewClicked'");
    target.llHz = Utils.castView(view, R.id.ll_hz, "field 'llHz'", LinearLayout.class);
    llHzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_yj, "field 'cvYj' and method 'onViewClicked'");
    target.cvYj = Utils.castView(view, R.id.cv_yj, "field 'cvYj'", CardView.class);
    cvYjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_team, "field 'cvTeam' and method 'onViewClicked'");
    target.cvTeam = Utils.castView(view, R.id.cv_team, "field 'cvTeam'", CardView.class);
    cvTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_send, "field 'tvOrderSend' and method 'onViewClicked'");
    target.tvOrderSend = Utils.castView(view, R.id.tv_order_send, "field 'tvOrderSend'", TextView.class);
    tvOrderSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_receive, "field 'tvOrderReceive' and method 'onViewClicked'");
    target.tvOrderReceive = Utils.castView(view, R.id.tv_order_receive, "field 'tvOrderReceive'", TextView.class);
    tvOrderReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_done, "field 'tvOrderDone' and method 'onViewClicked'");
    target.tvOrderDone = Utils.castView(view, R.id.tv_order_done, "field 'tvOrderDone'", TextView.class);
    tvOrderDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no listener only need the typed lookup. They are not kept here, because
    // unbind only has to clear them on target.
    target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'tvTeamNum'", TextView.class);
    target.tvTeamPrice = Utils.findRequiredViewAsType(source, R.id.tv_team_price, "field 'tvTeamPrice'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
  }

  /**
   * Clears every bound field on the fragment and detaches all twelve listeners, so the views can
   * be collected along with the layout. A second call throws IllegalStateException because target
   * is already null.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // fragment.
    PersonCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the check above instead of running
    // again.
    this.target = null;

    target.ivTou = null;
    target.tvNickname = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tvDaili = null;
    target.ivRight = null;
    target.llShow = null;
    target.tvAppleNum = null;
    target.tvXxNum = null;
    target.tvHzNum = null;
    target.llCenter = null;
    target.tvSeeAllOrder = null;
    target.tvNoPay = null;
    target.tvPersonXiaofei = null;
    target.tvMeSc = null;
    target.tvScYj = null;
    target.ivMeTemaNum = null;
    target.ivMeTemaPrice = null;
    target.ivZhanzhang = null;
    target.rvCenter = null;
    target.llApple = null;
    target.llXx = null;
    target.llHz = null;
    target.cvYj = null;
    target.cvTeam = null;
    target.tvOrderSend = null;
    target.tvOrderReceive = null;
    target.tvOrderDone = null;
    target.tvTeamNum = null;
    target.tvTeamPrice = null;
    target.iv3 = null;

    // Each anonymous listener holds the fragment, so removing it stops a retained view from
    // keeping the fragment alive. The saved views are used here because the target fields are
    // already null.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvSeeAllOrderView.setOnClickListener(null);
    tvSeeAllOrderView = null;
    tvNoPayView.setOnClickListener(null);
    tvNoPayView = null;
    ivZhanzhangView.setOnClickListener(null);
    ivZhanzhangView = null;
    llAppleView.setOnClickListener(null);
    llAppleView = null;
    llXxView.setOnClickListener(null);
    llXxView = null;
    llHzView.setOnClickListener(null);
    llHzView = null;
    cvYjView.setOnClickListener(null);
    cvYjView = null;
    cvTeamView.setOnClickListener(null);
    cvTeamView = null;
    tvOrderSendView.setOnClickListener(null);
    tvOrderSendView = null;
    tvOrderReceiveView.setOnClickListener(null);
    tvOrderReceiveView = null;
    tvOrderDoneView.setOnClickListener(null);
    tvOrderDoneView = null;
  }
}
