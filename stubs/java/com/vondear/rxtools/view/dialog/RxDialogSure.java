/* Stand-in for RxTools (not served by any registry): RxDialogSure, a dialog with logo, title, content and one sure button (layout rx_dialog_sure). */
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vondear.rxtools.R;

/**
 * The button dismisses the dialog until a listener is set; a listener replaces that.
 */
public class RxDialogSure extends RxDialog {

    private ImageView mIvLogo;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;

    public RxDialogSure(Context context) {
        super(context);
        initView();
    }

    public RxDialogSure(Activity context) {
        super(context);
        initView();
    }

    public ImageView getLogoView() {
        return mIvLogo;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setSure(String strSure) {
        mTvSure.setText(strSure);
    }

    public void setSureListener(View.OnClickListener sureListener) {
        mTvSure.setOnClickListener(sureListener);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rx_dialog_sure, null);
        mIvLogo = (ImageView) view.findViewById(R.id.rx_iv_logo);
        mTvTitle = (TextView) view.findViewById(R.id.rx_tv_title);
        mTvContent = (TextView) view.findViewById(R.id.rx_tv_content);
        mTvSure = (TextView) view.findViewById(R.id.rx_tv_sure);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
