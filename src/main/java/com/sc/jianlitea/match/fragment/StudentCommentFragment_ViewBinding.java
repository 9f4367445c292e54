/*
 * Connects the fragment's recAll and ivNone fields to the rec_all and iv_none views of the layout
 * passed to ButterKnife.bind, failing if either is missing, and sets both back to null on unbind.
 */
package com.sc.jianlitea.match.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sc.jianlitea.R;

public class StudentCommentFragment_ViewBinding implements Unbinder {
  private StudentCommentFragment target;

  public StudentCommentFragment_ViewBinding(StudentCommentFragment target, View source) {
    this.target = target;

    target.recAll = Utils.findRequiredViewAsType(source, R.id.rec_all, "field 'recAll'", RecyclerView.class);
    target.ivNone = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'ivNone'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentCommentFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recAll = null;
    target.ivNone = null;
  }
}
