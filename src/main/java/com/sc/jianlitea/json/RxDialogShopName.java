/*
 * Shop-name dialog: the constructor inflates dialog_shop_name, keeps its logo, input and confirm
 * views, and makes cancel dismiss. Callers fill or read the input through setContent and
 * getContentView, and attach the confirm action through setSureListener.
 */
package com.sc.jianlitea.json;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sc.jianlitea.R;
import com.vondear.rxtools.view.dialog.RxDialog;

/**
 * 创建店铺：输入店铺名称，确定由调用方处理，取消关闭。
 */
public class RxDialogShopName extends RxDialog {

    private ImageView mIvLogo;
    private EditText mEtContent;
    private View mTvSure;

    public RxDialogShopName(Context context) {
        super(context);
        // Inflated with a null parent because the view is handed to setContentView right after.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_shop_name, null);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mEtContent = view.findViewById(R.id.et_content);
        mTvSure = view.findViewById(R.id.tv_sure);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    public ImageView getLogoView() {
        return mIvLogo;
    }

    public void setContent(String content) {
        mEtContent.setText(content);
    }

    public EditText getContentView() {
        return mEtContent;
    }

    /**
     * This class attaches no listener of its own to the confirm view, so closing the dialog after
     * confirm is the passed listener's job.
     */
    public void setSureListener(View.OnClickListener sureListener) {
        mTvSure.setOnClickListener(sureListener);
    }
}
