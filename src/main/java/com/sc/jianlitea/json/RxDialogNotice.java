package com.sc.jianlitea.json;

import android.content.Context;

import com.vondear.rxtools.view.dialog.RxDialogSure;

/**
 * 提示框: logo, title, content and one button (MyDiamondActivity's purchase notice).
 */
public class RxDialogNotice extends RxDialogSure {

    public RxDialogNotice(Context context) {
        super(context);
    }
}
