/* Stand-in for RxTools (not served by any registry): RxDialogSureCancel, a dialog with logo, title, content and sure/cancel buttons (layout rx_dialog_sure_cancel). */
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vondear.rxtools.R;

/**
 * Both buttons dismiss the dialog until a listener is set; a listener replaces that.
 */
public class RxDialogSureCancel extends RxDialog {

    private ImageView mIvLogo;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;
    private TextView mTvCancel;

    public RxDialogSureCancel(Activity context) {
        super(context);
        initView();
    }

    public ImageView getLogoView() {
        return mIvLogo;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public TextView getContentView() {
        return mTvContent;
    }

    public void setSure(String strSure) {
        mTvSure.setText(strSure);
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public void setCancel(String strCancel) {
        mTvCancel.setText(strCancel);
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    public void setSureListener(View.OnClickListener sureListener) {
        mTvSure.setOnClickListener(sureListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        mTvCancel.setOnClickListener(cancelListener);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rx_dialog_sure_cancel, null);
        mIvLogo = (ImageView) view.findViewById(R.id.rx_iv_logo);
        mTvTitle = (TextView) view.findViewById(R.id.rx_tv_title);
        mTvContent = (TextView) view.findViewById(R.id.rx_tv_content);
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
