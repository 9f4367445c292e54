/* Stand-in for RxTools (not served by any registry): RxDialogEditSureCancel, a dialog with title, one text field and sure/cancel buttons (layout rx_dialog_edit_sure_cancel). */
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vondear.rxtools.R;

/**
 * The buttons dismiss the dialog until the caller sets its own click listeners on them.
 */
public class RxDialogEditSureCancel extends RxDialog {

    private TextView mTvTitle;
    private EditText mEditText;
    private TextView mTvSure;
    private TextView mTvCancel;

    public RxDialogEditSureCancel(Activity context) {
        super(context);
        initView();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rx_dialog_edit_sure_cancel, null);
        mTvTitle = (TextView) view.findViewById(R.id.rx_tv_title);
        mEditText = (EditText) view.findViewById(R.id.rx_et_content);
        mTvSure = (TextView) view.findViewById(R.id.rx_tv_sure);
        mTvCancel = (TextView) view.findViewById(R.id.rx_tv_cancel);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mTvSure.setOnClickListener(dismiss);
        mTvCancel.setOnClickListener(dismiss);
        setContentView(view);
    }
}
