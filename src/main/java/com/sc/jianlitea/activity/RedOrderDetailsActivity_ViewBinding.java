/*
 * Connects RedOrderDetailsActivity's layout to its fields and click handlers using ButterKnife,
 * and undoes that wiring in unbind. The constructor finds each view by id inside a source view,
 * casts it to the field's type and stores it on the target activity. Five of those views also get
 * a debouncing click listener that calls back into the target. Those five are also kept in the
 * view… fields, so that unbind can detach their listeners after it has nulled every target field.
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

public class RedOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private RedOrderDetailsActivity target;

  /**
   * Each view… field holds one view that was given a click listener. It is kept only so that
   * unbind can remove that listener later.
   */
  private View view2131296402;

  private View view2131296403;

  private View view2131296779;

  private View view2131296666;

  private View view2131296791;

  /**
   * Convenience form for an activity whose content view is already set. It searches the whole
   * window decor view for every id, so it must not run before setContentView.
   */
  public RedOrderDetailsActivity_ViewBinding(RedOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups go through findRequiredView or findRequiredViewAsType. These throw if an id is missing
   * from source or the view is of the wrong class, so the layout must contain every id bound here.
   * The quoted description only feeds that error message.
   */
  public RedOrderDetailsActivity_ViewBinding(final RedOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296666 = view;
    // The back view calls the no-argument onViewClicked overload. The other four clickable views
    // pass the clicked view, so the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvAddEmpty = Utils.findRequiredViewAsType(source, R.id.tv_add_empty, "field 'tvAddEmpty'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.rlChoiceAddress = Utils.findRequiredViewAsType(source, R.id.rl_choice_address, "field 'rlChoiceAddress'", RelativeLayout.class);
    target.rlColl = Utils.findRequiredViewAsType(source, R.id.rl_coll, "field 'rlColl'", RecyclerView.class);
    target.tvAllScore = Utils.findRequiredViewAsType(source, R.id.tv_all_score, "field 'tvAllScore'", TextView.class);
    target.tvONum = Utils.findRequiredViewAsType(source, R.id.tv_o_num, "field 'tvONum'", TextView.class);
    target.tvOTime = Utils.findRequiredViewAsType(source, R.id.tv_o_time, "field 'tvOTime'", TextView.class);
    // btn1 and btn2 forward to the same handler, and the target tells them apart through the View
    // argument p0.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", TextView.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", TextView.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recImgs = Utils.findRequiredViewAsType(source, R.id.rec_imgs, "field 'recImgs'", RecyclerView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOrderDetailState = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_state, "field 'tvOrderDetailState'", TextView.class);
    target.tvOrderDetailTips = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_tips, "field 'tvOrderDetailTips'", TextView.class);
    target.ivLoc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "field 'ivLoc'", ImageView.class);
    // llQuan is needed both as a field and as a click source, so it is found with findRequiredView
    // and then cast, instead of in a single lookup.
    view = Utils.findRequiredView(source, R.id.ll_quan, "field 'llQuan' and method 'onViewClicked'");
    target.llQuan = Utils.castView(view, R.id.ll_quan, "field 'llQuan'", LinearLayout.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_all_price, "field 'tvShopAllPrice'", TextView.class);
    target.ivWuliu = Utils.findRequiredViewAsType(source, R.id.iv_wuliu, "field 'ivWuliu'", ImageView.class);
    target.tvKdName = Utils.findRequiredViewAsType(source, R.id.tv_kd_name, "field 'tvKdName'", TextView.class);
    target.tvKdNum = Utils.findRequiredViewAsType(source, R.id.tv_kd_num, "field 'tvKdNum'", TextView.class);
    // llWuliu is cast to RelativeLayout, so the layout must declare that id with that class or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.ll_wuliu, "field 'llWuliu' and method 'onViewClicked'");
    target.llWuliu = Utils.castView(view, R.id.ll_wuliu, "field 'llWuliu'", RelativeLayout.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'tvQuan'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvEvaText = Utils.findRequiredViewAsType(source, R.id.tv_eva_text, "field 'tvEvaText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field. The nulling below can then proceed,
    // while any later call sees null and throws.
    RedOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity keeps no view references after unbind.
    target.ivBack = null;
    target.toolbarTitle = null;
    target.tvAddEmpty = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.llAdd = null;
    target.rlChoiceAddress = null;
    target.rlColl = null;
    target.tvAllScore = null;
    target.tvONum = null;
    target.tvOTime = null;
    target.btn1 = null;
    target.btn2 = null;
    target.recImgs = null;
    target.tvAllPrice = null;
    target.rlBottom = null;
    target.toolbar = null;
    target.tvOrderDetailState = null;
    target.tvOrderDetailTips = null;
    target.ivLoc = null;
    target.llQuan = null;
    target.tvShopAllPrice = null;
    target.ivWuliu = null;
    target.tvKdName = null;
    target.tvKdNum = null;
    target.llWuliu = null;
    target.tvQuan = null;
    target.tvYunfei = null;
    target.tvTotalPrice = null;
    target.tvEvaText = null;

    // Each anonymous listener captures target. Leaving a listener attached would keep the activity
    // reachable through its view, so all five listeners are cleared and then their holders are
    // dropped.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
  }
}
