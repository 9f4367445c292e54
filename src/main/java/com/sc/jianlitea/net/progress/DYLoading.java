/*
 * A Dialog that shows a loading layout. Every constructor passes its arguments to the matching
 * Dialog constructor and then calls initView. initView inflates the layout, calls start() on the
 * DYLoadingView found in it and sets the layout as the dialog's content. Callers change the label
 * through setLoadingText or reach the inner views through the getters.
 */
package com.sc.jianlitea.net.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sc.jianlitea.R;
import com.sc.jianlitea.view.DYLoadingView;

public class DYLoading extends Dialog {

    private View mDialogContentView;
    private DYLoadingView mLoadingView;
    private TextView mTextView;

    public DYLoading(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public DYLoading(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public DYLoading(Context context) {
        super(context);
        initView(context);
    }
    /**
     * Activity is a Context, so this overload does the same work as the Context one; a call with
     * an Activity argument picks it as the closer match.
     */
    public DYLoading(Activity context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mDialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_dou, null);
        mLoadingView = mDialogContentView.findViewById(R.id.dy_view);
        // start() runs during construction, before show() is ever called, so the loading view is
        // already started when the dialog appears.
        mLoadingView.start();
        mTextView= mDialogContentView.findViewById(R.id.name);
        setContentView(mDialogContentView);
    }

    /**
     * Every constructor has run initView, so mTextView already points at the view under R.id.name,
     * unless the layout has no such id and findViewById returned null.
     */
    public void setLoadingText(CharSequence sequence){
        mTextView.setText(sequence);

    }

    public DYLoadingView getLoadingView() {
        return mLoadingView;
    }

    public View getDialogContentView() {
        return mDialogContentView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    public enum RxCancelType {
        normal,
        error,
        success,
        info
    }
}
