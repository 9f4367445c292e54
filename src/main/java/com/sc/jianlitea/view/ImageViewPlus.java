package com.sc.jianlitea.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that can keep a width-to-height ratio: with setRatio(r) its height is its measured
 * width divided by r, e.g. 3.7f gives a wide strip. Without a ratio it measures as a plain
 * ImageView.
 */
public class ImageViewPlus extends AppCompatImageView {

    private float mRatio = 0f;

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0f) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / mRatio));
        }
    }
}
