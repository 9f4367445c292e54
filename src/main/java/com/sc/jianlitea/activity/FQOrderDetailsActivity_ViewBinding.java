/*
 * Connects FQOrderDetailsActivity's view fields to the views in a layout and sends their clicks to
 * its onViewClicked handlers, then undoes both in unbind. The constructor looks up each required
 * view by id in the source tree, casts it to the field's type and stores it on the target. Views
 * that also take clicks are kept in private fields here so that unbind can detach their listeners.
 * unbind may run only once; after it, every bound field on the target is null.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;

public class FQOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FQOrderDetailsActivity target;

  /**
   * These seven View fields hold, in order, the iv_back, ll_wuliu, ll_quan, tv_surplus_num, btn_1,
   * btn_2 and btn_3 views, so unbind can remove the listener attached to each one.
   */
  private View view7f09019a;

  private View view7f090217;

  private View view7f09020b;

  private View view7f09046f;

  private View view7f090092;

  private View view7f090093;

  private View view7f090094;

  /**
   * Searches from the window's decor view, so the activity must already have called
   * setContentView, or every required lookup fails.
   */
  public FQOrderDetailsActivity_ViewBinding(FQOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FQOrderDetailsActivity_ViewBinding(final FQOrderDetailsActivity target, View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable view: it is found once, cast into the
    // target's field, saved for unbind and given a listener.
    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09019a = view;
    // DebouncingOnClickListener swallows a repeat click that arrives before the previous one has
    // been handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the back view calls the no-argument onViewClicked; every other clickable view below
        // calls onViewClicked(View), which can tell them apart by the view it is given.
        target.onViewClicked();
      }
    });
    // Views without click handling are found and cast in one call, which throws if the id is
    // missing or the view has a different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOrderDetailState = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_state, "field 'tvOrderDetailState'", TextView.class);
    target.tvOrderDetailTips = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_tips, "field 'tvOrderDetailTips'", TextView.class);
    target.ivWuliu = Utils.findRequiredViewAsType(source, R.id.iv_wuliu, "field 'ivWuliu'", ImageView.class);
    target.tvKdName = Utils.findRequiredViewAsType(source, R.id.tv_kd_name, "field 'tvKdName'", TextView.class);
    target.tvKdNum = Utils.findRequiredViewAsType(source, R.id.tv_kd_num, "field 'tvKdNum'", TextView.class);
    // ll_wuliu is cast to RelativeLayout, while ll_quan below is cast to LinearLayout, so each
    // must match the element type in the layout.
    view = Utils.findRequiredView(source, R.id.ll_wuliu, "field 'llWuliu' and method 'onViewClicked'");
    target.llWuliu = Utils.castView(view, R.id.ll_wuliu, "field 'llWuliu'", RelativeLayout.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLoc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "field 'ivLoc'", ImageView.class);
    target.tvAddEmpty = Utils.findRequiredViewAsType(source, R.id.tv_add_empty, "field 'tvAddEmpty'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.rlChoiceAddress = Utils.findRequiredViewAsType(source, R.id.rl_choice_address, "field 'rlChoiceAddress'", RelativeLayout.class);
    target.tvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'tvQuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_quan, "field 'llQuan' and method 'onViewClicked'");
    target.llQuan = Utils.castView(view, R.id.ll_quan, "field 'llQuan'", LinearLayout.class);
    view7f09020b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlColl = Utils.findRequiredViewAsType(source, R.id.rl_coll, "field 'rlColl'", RecyclerView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvSurplusPrice = Utils.findRequiredViewAsType(source, R.id.tv_surplus_price, "field 'tvSurplusPrice'", TextView.class);
    target.tvNowNum = Utils.findRequiredViewAsType(source, R.id.tv_now_num, "field 'tvNowNum'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvAccountDetail = Utils.findRequiredViewAsType(source, R.id.tv_account_detail, "field 'tvAccountDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_surplus_num, "field 'tvSurplusNum' and method 'onViewClicked'");
    target.tvSurplusNum = Utils.castView(view, R.id.tv_surplus_num, "field 'tvSurplusNum'", TextView.class);
    view7f09046f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvONum = Utils.findRequiredViewAsType(source, R.id.tv_o_num, "field 'tvONum'", TextView.class);
    target.tvOTime = Utils.findRequiredViewAsType(source, R.id.tv_o_time, "field 'tvOTime'", TextView.class);
    target.recImgs = Utils.findRequiredViewAsType(source, R.id.rec_imgs, "field 'recImgs'", RecyclerView.class);
    // Each of the three bottom buttons gets its own listener instance, but all of them reach the
    // same onViewClicked(View) as the rows above.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", TextView.class);
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", TextView.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", TextView.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first, so a repeated unbind fails the null check and
    // throws instead of clearing a second time.
    FQOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no bound views, and any of its code that reads these fields
    // afterwards gets null.
    target.ivBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvOrderDetailState = null;
    target.tvOrderDetailTips = null;
    target.ivWuliu = null;
    target.tvKdName = null;
    target.tvKdNum = null;
    target.llWuliu = null;
    target.ivLoc = null;
    target.tvAddEmpty = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.llAdd = null;
    target.rlChoiceAddress = null;
    target.tvQuan = null;
    target.llQuan = null;
    target.rlColl = null;
    target.tvAllPrice = null;
    target.tvSurplusPrice = null;
    target.tvNowNum = null;
    target.tvNowPrice = null;
    target.tvAccountDetail = null;
    target.tvSurplusNum = null;
    target.tvEndTime = null;
    target.tvONum = null;
    target.tvOTime = null;
    target.recImgs = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.rlBottom = null;

    // Listeners are detached before the saved references are dropped, because each anonymous
    // listener holds the target activity and the view would otherwise keep it reachable.
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f09020b.setOnClickListener(null);
    view7f09020b = null;
    view7f09046f.setOnClickListener(null);
    view7f09046f = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
  }
}
