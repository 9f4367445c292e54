/* Stand-in for RxTools (not served by any registry): RxDialogLoading, a spinner with a "加载中..." text (layout rx_dialog_loading). */
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.vondear.rxtools.R;

public class RxDialogLoading extends RxDialog {

    public RxDialogLoading(Activity context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rx_dialog_loading, null);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}
