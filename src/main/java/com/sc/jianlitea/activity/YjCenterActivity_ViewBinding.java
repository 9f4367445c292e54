/*
 * Binds YjCenterActivity's annotated fields to views under a given root and wires its two click
 * handlers, then undoes both in unbind. The one-argument constructor uses the activity window's
 * decor view as the root. Every lookup is required, so a missing id or a view of the wrong class
 * fails during binding with a message that names the field. unbind nulls the fields and listeners
 * and may run only once.
 */
package com.sc.jianlitea.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.sc.jianlitea.view.StatusBarHeightView;

public class YjCenterActivity_ViewBinding implements Unbinder {
  private YjCenterActivity target;

  private View ivBackClickView;

  private View rlTeamYjClickView;

  public YjCenterActivity_ViewBinding(YjCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YjCenterActivity_ViewBinding(final YjCenterActivity target, View source) {
    this.target = target;

    View view;
    // The back icon both fills ivBack and gets a click listener, so the view is also kept in
    // ivBackClickView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener drops a click that closely follows one still being handled, and
    // forwards the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvYjPrice = Utils.findRequiredViewAsType(source, R.id.tv_yj_price, "field 'tvYjPrice'", TextView.class);
    target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'tvTeamNum'", TextView.class);
    target.tvTeamPrice = Utils.findRequiredViewAsType(source, R.id.tv_team_price, "field 'tvTeamPrice'", TextView.class);
    target.sbv = Utils.findRequiredViewAsType(source, R.id.sbv, "field 'sbv'", StatusBarHeightView.class);
    target.recAll = Utils.findRequiredViewAsType(source, R.id.rec_all, "field 'recAll'", RecyclerView.class);
    target.ivNone = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'ivNone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_team_yj, "field 'rlTeamYj' and method 'onViewClicked'");
    target.rlTeamYj = Utils.castView(view, R.id.rl_team_yj, "field 'rlTeamYj'", RelativeLayout.class);
    rlTeamYjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYxNum = Utils.findRequiredViewAsType(source, R.id.tv_yx_num, "field 'tvYxNum'", TextView.class);
  }

  @Override
  public void unbind() {
    YjCenterActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvYjPrice = null;
    target.tvTeamNum = null;
    target.tvTeamPrice = null;
    target.sbv = null;
    target.recAll = null;
    target.ivNone = null;
    target.rlTeamYj = null;
    target.tvYxNum = null;

    // Removing the listeners means the views no longer hold references back to the activity
    // through them.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    rlTeamYjClickView.setOnClickListener(null);
    rlTeamYjClickView = null;
  }
}
