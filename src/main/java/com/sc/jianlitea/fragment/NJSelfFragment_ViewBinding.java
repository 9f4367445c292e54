/*
 * Attaches NJSelfFragment's fields to the views of an inflated layout and routes clicks on five of
 * them to onViewClicked. The constructor finds each view by id and fails if one is absent or of
 * the wrong type. It keeps the clickable views so that unbind can detach their listeners later.
 * unbind nulls every bound field and stored view and may run only once; a second call throws.
 */
package com.sc.jianlitea.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sc.jianlitea.R;
import com.sc.jianlitea.view.CustomViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class NJSelfFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private NJSelfFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewTvMeC;

  private View viewEtSearch;

  private View viewSign0;

  private View viewSign1;

  private View viewSign2;

  public NJSelfFragment_ViewBinding(final NJSelfFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in source. The description string names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_me_c, "field 'tvMeC' and method 'onViewClicked'");
    target.tvMeC = Utils.castView(view, R.id.tv_me_c, "field 'tvMeC'", TextView.class);
    viewTvMeC = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
    viewEtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in a separate
    // field.
    target.srlAll = Utils.findRequiredViewAsType(source, R.id.srl_all, "field 'srlAll'", SmartRefreshLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.stlMain = Utils.findRequiredViewAsType(source, R.id.stl_main, "field 'stlMain'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.ivMainLogo = Utils.findRequiredViewAsType(source, R.id.iv_main_logo, "field 'ivMainLogo'", ImageView.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sign0, "field 'sign0' and method 'onViewClicked'");
    target.sign0 = Utils.castView(view, R.id.sign0, "field 'sign0'", TextView.class);
    viewSign0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign1, "field 'sign1' and method 'onViewClicked'");
    target.sign1 = Utils.castView(view, R.id.sign1, "field 'sign1'", TextView.class);
    viewSign1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign2, "field 'sign2' and method 'onViewClicked'");
    target.sign2 = Utils.castView(view, R.id.sign2, "field 'sign2'", TextView.class);
    viewSign2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the fragment's references to views so they can be collected after onDestroyView.
   */
  @Override
  public void unbind() {
    NJSelfFragment target = this.target;
    // The first unbind sets target to null, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMeC = null;
    target.etSearch = null;
    target.srlAll = null;
    target.rlTop = null;
    target.banner = null;
    target.stlMain = null;
    target.vp = null;
    target.nsv = null;
    target.ivMainLogo = null;
    target.rvMain = null;
    target.sign0 = null;
    target.sign1 = null;
    target.sign2 = null;

    // Clearing each listener drops the anonymous class that holds the fragment, so a view that
    // outlives this binding no longer keeps the fragment.
    viewTvMeC.setOnClickListener(null);
    viewTvMeC = null;
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewSign0.setOnClickListener(null);
    viewSign0 = null;
    viewSign1.setOnClickListener(null);
    viewSign1 = null;
    viewSign2.setOnClickListener(null);
    viewSign2 = null;
  }
}
