/*
 * Each request needs its own instance: the loading field holds the single dialog it shows, onStart
 * creates it, and the terminal callbacks dismiss and clear it. onNext forwards items to the
 * listener, while onError maps the failure to a toast text.
 */
package com.sc.jianlitea.net.subscribers;

import android.content.Context;
import android.widget.Toast;

import com.sc.jianlitea.net.progress.DYLoading;
import com.sc.jianlitea.net.progress.ProgressCancelListener;
import com.sc.jianlitea.net.rxjava.ApiException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * Shows the loading dialog while a request runs (when asked to), hands each parsed answer to the
 * listener and shows the error of a failed one: the server's msg for a refused status, otherwise
 * the network error. Cancelling the dialog unsubscribes.
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    private Context context;
    private boolean isShow;
    private DYLoading loading;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        this.isShow = isShow;
    }

    private void showProgressDialog() {
        // The null check keeps a second onStart from stacking another dialog; with isShow false
        // nothing is shown and dismissProgressDialog does nothing.
        if (isShow && loading == null) {
            loading = new DYLoading(context);
            loading.setCancelable(true);
            loading.setOnCancelListener(dialog -> onCancelProgress());
            loading.show();
        }
    }

    private void dismissProgressDialog() {
        if (loading != null) {
            loading.dismiss();
            // Cleared so that a later dismiss call is a no-op.
            loading = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        String msg;
        // Three cases: an ApiException shows its own message, a timeout or refused connection
        // shows the fixed network-down text, anything else is prefixed, e.g. an
        // UnknownHostException with message "x" becomes "网络错误：x".
        if (e instanceof ApiException) {
            msg = e.getMessage();
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            msg = "网络中断，请检查您的网络状态";
        } else {
            msg = "网络错误：" + e.getMessage();
        }
        // msg is null only when an ApiException carries no message; then no toast is shown.
        if (msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(T t) {
        // With no listener, items are dropped, but the dialog still follows the request.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // Only the first cancel unsubscribes; after that no further onNext, onError or onCompleted
        // reaches this subscriber.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
