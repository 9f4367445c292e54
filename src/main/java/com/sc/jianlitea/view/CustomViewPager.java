package com.sc.jianlitea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager as tall as its current page: each page registers its view with
 * setObjectForPosition, and resetHeight(position) makes the pager measure that page's view.
 * Until the page's view is registered the pager measures as a plain ViewPager.
 */
public class CustomViewPager extends ViewPager {

    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int mCurrentPosition = 0;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrentPosition);
        if (child != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Measures the pager again around the page at position.
     */
    public void resetHeight(int position) {
        mCurrentPosition = position;
        requestLayout();
    }

    /**
     * Remembers the view of the page at position, so resetHeight can size the pager to it.
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
