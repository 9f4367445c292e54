/*
 * Reserves a strip of mDividerSize pixels after each child through getItemOffsets and paints it in
 * onDraw, so the lines fill exactly the gaps the offsets opened. Any orientation value other than
 * VERTICAL is treated as horizontal.
 */
package com.sc.jianlitea.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin grey line between list rows: under each row for LinearLayoutManager.VERTICAL (1), to the
 * right of each item for HORIZONTAL (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set up once in the constructor and reused for every rectangle drawn.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    private final int mDividerSize;

    /**
     * Thickness worked through: at density 3.0, 3 × 0.5 = 1.5 rounds to 2 px; at 0.75, 0.375
     * rounds to 0 and max lifts it to 1.
     */
    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // About half a dp, at least 1 px.
        mDividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every child, the last included, gets the extra space, so a line also follows the final
        // row.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn just for rows currently laid out.
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Lines span the list's inner width, between its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Drawn just below the child's margin box; adding translationY makes the line move
                // with a row while it animates.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mDividerSize, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The vertical case turned sideways: the line starts at the child's right margin
                // edge, shifted by translationX, and spans the padded height.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mDividerSize, bottom, mPaint);
            }
        }
    }
}
