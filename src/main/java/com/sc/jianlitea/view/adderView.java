/*
 * Builds three fixed-size text cells in code and keeps the count in value, which starts at 1 with
 * a floor of 1; the minus and plus taps go through change, which refuses values under minValue,
 * shows the new value and notifies the listener.
 */
package com.sc.jianlitea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量增减器: "-", the value, "+". A tap changes the value (not below minValue) and reports the
 * new value to the listener.
 */
public class adderView extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    private final TextView tvMinus;
    private final TextView tvValue;
    private final TextView tvPlus;
    private int value = 1;
    private int minValue = 1;
    private OnValueChangeListener mOnValueChangeListener;

    public adderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvMinus = cell(context, "-");
        tvValue = cell(context, String.valueOf(value));
        tvPlus = cell(context, "+");
        tvMinus.setOnClickListener(v -> change(value - 1));
        tvPlus.setOnClickListener(v -> change(value + 1));
    }

    private TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // 28 dp converted to pixels; at density 2.0 each cell is 56 px square.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(tv, new LayoutParams(size, size));
        return tv;
    }

    private void change(int newValue) {
        // Example: with value 1 and minValue 1, tapping minus asks for 0, which returns here, so
        // neither the text nor the listener changes.
        if (newValue < minValue) {
            return;
        }
        setValue(newValue);
        if (mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(newValue);
        }
    }

    /**
     * Shows the given value without checking minValue and without calling the listener.
     */
    public void setValue(int value) {
        this.value = value;
        tvValue.setText(String.valueOf(value));
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setOnValueChangeListene(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }
}
