/*
 * Draws two dots that slide between the ends of the view and cross in the middle, driven by a
 * ValueAnimator that runs back and forth between 0 and 1 until the view leaves the window. start
 * builds the animator once and then starts it; each frame stores the animated value and redraws,
 * and onDraw places both dots from that value.
 */
package com.sc.jianlitea.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading animation of the loading dialog: two dots, red and blue, that swap places.
 */
public class DYLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Animation progress from 0 to 1; at 0 the first dot sits at the left end and the second at
     * the right end.
     */
    private float fraction;

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // REVERSE together with INFINITE makes every other 600 ms pass run from 1 back to 0,
            // so the dots swing back instead of jumping.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100×40 px view gives min(25, 20)·0.8 = 16, so the dots travel between x = 16
        // and x = 84 and meet at 50 when fraction is 0.5.
        float radius = Math.min(getWidth() / 4f, getHeight() / 2f) * 0.8f;
        float left = radius;
        float right = getWidth() - radius;
        float cy = getHeight() / 2f;
        float x1 = left + (right - left) * fraction;
        float x2 = right - (right - left) * fraction;
        paint.setColor(Color.parseColor("#FF355E"));
        canvas.drawCircle(x1, cy, radius, paint);
        paint.setColor(Color.parseColor("#00D8E6"));
        canvas.drawCircle(x2, cy, radius, paint);
    }
}
