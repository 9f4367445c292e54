/*
 * Connects the fragment's recAll, ivNone and srlAll fields to the rec_all, iv_none and srl_all
 * views of the layout passed to ButterKnife.bind, throwing if any of them is missing, and sets all
 * three back to null on unbind.
 */
package com.sc.jianlitea.match.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudentRecordFragment_ViewBinding implements Unbinder {
  private StudentRecordFragment target;

  public StudentRecordFragment_ViewBinding(StudentRecordFragment target, View source) {
    this.target = target;

    target.recAll = Utils.findRequiredViewAsType(source, R.id.rec_all, "field 'recAll'", RecyclerView.class);
    target.ivNone = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'ivNone'", ImageView.class);
    target.srlAll = Utils.findRequiredViewAsType(source, R.id.srl_all, "field 'srlAll'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudentRecordFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recAll = null;
    target.ivNone = null;
    target.srlAll = null;
  }
}
