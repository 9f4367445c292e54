/*
 * Builds a dialog from the verify-code layout and hands out its input field and its three text
 * buttons, so the caller sets every click action and reads the typed code itself; the dialog adds
 * no listeners of its own.
 */
package com.sc.jianlitea.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.jianlitea.R;
import com.vondear.rxtools.view.dialog.RxDialog;

/**
 * 验证码对话框：输入框、发送验证码、确定、取消。点击行为由调用方设置。
 */
public class RxDialogVerifytSureCancel extends RxDialog {

    private EditText mEditText;
    private TextView mTvSendCode;
    private TextView mTvSure;
    private TextView mTvCancel;

    public RxDialogVerifytSureCancel(Activity context) {
        super(context);
        // Inflated without a parent, so layout_ attributes on the layout's root view are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verify_sure_cancel, null);
        mEditText = view.findViewById(R.id.et_verify_code);
        mTvSendCode = view.findViewById(R.id.tv_send_code);
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        setContentView(view);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public TextView getTv_send_code() {
        return mTvSendCode;
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }
}
