/*
 * Binds UnionCollFragment's recAll, ivNone and srlMain fields to their views by id, and
 * findRequiredViewAsType checks that each view exists and has the expected type. unbind nulls
 * those fields and the stored target, so it may run only once; a second call throws
 * IllegalStateException.
 */
package com.sc.jianlitea.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UnionCollFragment_ViewBinding implements Unbinder {
  private UnionCollFragment target;

  @UiThread
  public UnionCollFragment_ViewBinding(UnionCollFragment target, View source) {
    this.target = target;

    target.recAll = Utils.findRequiredViewAsType(source, R.id.rec_all, "field 'recAll'", RecyclerView.class);
    target.ivNone = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'ivNone'", TextView.class);
    target.srlMain = Utils.findRequiredViewAsType(source, R.id.srl_main, "field 'srlMain'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionCollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any repeated
    // unbind.
    this.target = null;

    target.recAll = null;
    target.ivNone = null;
    target.srlMain = null;
  }
}
