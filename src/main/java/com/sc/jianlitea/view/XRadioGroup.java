/*
 * Makes RadioButtons nested at any depth act as one group: when a view is added, every RadioButton
 * in its subtree gets an id if it lacks one and the shared child listener, and a button already
 * checked becomes the group's choice. From then on the child listener unchecks the previous button
 * by id and records and reports the new one; mCheckedId is the only selection state, and the
 * protect flag keeps that programmatic uncheck from running back through the listener.
 */
package com.sc.jianlitea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup whose RadioButtons may sit in nested layouts. Checking one of them, by a tap or by
 * setChecked(true) from code, unchecks the one checked before and tells the listener.
 */
public class XRadioGroup extends LinearLayout {

    private int mCheckedId = View.NO_ID;
    /**
     * True only while setCheckedStateForView changes a button, so the child listener ignores that
     * change.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecks are ignored here; only the button becoming checked updates the
                    // group.
                    if (mProtectFromCheckedChange || !isChecked) {
                        return;
                    }
                    int id = buttonView.getId();
                    // Checking the button that is already the choice skips the uncheck but still
                    // reports it to the listener.
                    if (mCheckedId != View.NO_ID && mCheckedId != id) {
                        setCheckedStateForView(mCheckedId, false);
                    }
                    setCheckedId(id);
                }
            };

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // An inflated child layout already holds its own children when it is added here.
        hookRadioButtons(child);
        super.addView(child, index, params);
    }

    private void hookRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // The group tracks buttons only by id, so a button without one is given a
                // generated id.
                button.setId(View.generateViewId());
            }
            // Replaces any listener the button had before it was added.
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            // A button checked in the layout becomes the choice at add time; the group listener is
            // often not set yet then, so it may not hear of it.
            if (button.isChecked()) {
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    setCheckedStateForView(mCheckedId, false);
                }
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so buttons nested in inner layouts are found.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }
}
