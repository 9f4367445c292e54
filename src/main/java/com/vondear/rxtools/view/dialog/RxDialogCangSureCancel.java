/*
 * Builds a dialog with a logo image, a selectable content text and a single cancel button, all
 * inflated from one layout. Each constructor hands its arguments to RxDialog and then calls
 * initView, so the view fields are filled before any setter or getter runs. The setters only
 * forward text and click listeners to those views.
 */
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vondear.rxtools.R;

public class RxDialogCangSureCancel extends RxDialog {

    private TextView mTvContent;
    private ImageView mIvLogo;
    private TextView mTvCancel;

    public RxDialogCangSureCancel(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public RxDialogCangSureCancel(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialogCangSureCancel(Context context) {
        super(context);
        initView();
    }

    public RxDialogCangSureCancel(Activity context) {
        super(context);
        initView();
    }

    public RxDialogCangSureCancel(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initView();
    }

    public ImageView getLogoView() {
        return mIvLogo;
    }


    public void setContent(String mContent) {
        this.mTvContent.setText(mContent);
    }

    public TextView getContentView() {
        return mTvContent;
    }

    /**
     * Despite the parameter name, the text goes to the cancel view, the only button this dialog
     * looks up.
     */
    public void setCancel(String strSure) {
        mTvCancel.setText(strSure);
    }

    public TextView getCancelView() {
        return mTvCancel;
    }


    /**
     * Replaces any listener set earlier on the cancel view; this method itself does not dismiss
     * the dialog.
     */
    public void setCancelListener(View.OnClickListener canceLlistener) {
        mTvCancel.setOnClickListener(canceLlistener);
    }


    /**
     * Inflates with a null parent, so the inflater applies no parent layout params to the root.
     * setContentView then makes that root the dialog's whole content. It must run after super() so
     * that getContext() is available.
     */
    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cang_sure_false, null);
        mIvLogo = (ImageView) mView.findViewById(R.id.iv_logo);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        mTvContent.setTextIsSelectable(true); //设置控件可选中，内容可以复制
        setContentView(mView);
    }
}
