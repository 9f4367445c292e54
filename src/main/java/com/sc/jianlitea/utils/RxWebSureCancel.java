/*
 * Builds a dialog with a title, a logo, text "sure" and "cancel" buttons, and an embedded WebView.
 * Every constructor calls initView after super, which inflates the layout, binds the views, sets
 * up the WebView and only then installs the layout as content. Script in the page can call
 * myObj.callAndroid(type, url), and two known type codes open WebActivity with that url and a
 * matching title. Callers style the dialog through the setters and getters, and they must attach
 * their own click listeners to the two buttons.
 */
package com.sc.jianlitea.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.WebActivity;
import com.vondear.rxtools.view.dialog.RxDialog;

public class RxWebSureCancel extends RxDialog {

    private TextView mTvTitle;
    private ImageView mIvLogo;
    private TextView mTvCancel;
    private TextView mTvSure;
    private WebView mWeb;

    /**
     * initView runs after super in each constructor because it needs getContext(), which the
     * RxDialog constructor sets up.
     */
    public RxWebSureCancel(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public RxWebSureCancel(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxWebSureCancel(Context context) {
        super(context);
        initView();
    }

    public RxWebSureCancel(Activity context) {
        super(context);
        initView();
    }

    public RxWebSureCancel(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView();
    }

    /**
     * The getters return the live bound views, so callers can change text, images or visibility
     * directly.
     */
    public ImageView getLogoView() {
        return mIvLogo;
    }


    public void setTitle(String title) {
        this.mTvTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public WebView getmWeb() {
        return mWeb;
    }

    /**
     * Only replaces the reference that getmWeb returns; the WebView already in the layout, set up
     * by initWeb, stays on screen unchanged.
     */
    public void setmWeb(WebView mWeb) {
        this.mWeb = mWeb;
    }

    public void setSure(String strSure) {
        this.mTvSure.setText(strSure);
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public void setCancel(String strCancel) {
        this.mTvCancel.setText(strCancel);
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    /**
     * No default listener is set in this class, so a button does nothing, and does not close the
     * dialog, until a listener is given here.
     */
    public void setSureListener(View.OnClickListener listener) {
        mTvSure.setOnClickListener(listener);
    }


    public void setCancelListener(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
    }



    /**
     * mWeb must already be bound from the inflated layout; if the layout had no R.id.web view,
     * these calls would throw a NullPointerException.
     */
    void initWeb() {
        mWeb.getSettings().setDefaultTextEncodingName("utf-8");
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        // Returning false keeps link navigation inside this WebView instead of passing the URL to
        // another app.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Exposed to page script as window.myObj. Android calls these methods on a WebView
        // background thread, not on the UI thread.
        mWeb.addJavascriptInterface(new Contact() {
            @Override
            @JavascriptInterface
            public void callAndroid(String type, String url) {
                //这里就可以获取到 网页给传递过来的数据
                Log.i("-----------", type + "==========" + url);
                Intent intent = new Intent();

                // Types other than the two cases match no branch, so the call is logged and
                // otherwise ignored.
                switch (type) {

                    case "yhxy":
                        intent.setClass(getContext(), WebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "用户协议");
                        getContext().startActivity(intent);
                        break;

                    case "yssm":
                        intent.setClass(getContext(), WebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "隐私声明");
                        getContext().startActivity(intent);
                        break;

                }


            }
        }, "myObj");
    }


    /**
     * Order matters: the views are bound, then initWeb sets up the WebView, then setContentView
     * installs the tree.
     */
    private void initView() {
        // Inflated with a null parent, so root layout params from the XML are not applied until
        // setContentView attaches the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_web_sure_false, null);

        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mWeb = (WebView) view.findViewById(R.id.web);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        initWeb();
        setContentView(view);
    }

    interface Contact {
        /**
         * type  yhxy 用户协议  yssm 隐私声明
         */
        @JavascriptInterface
        void callAndroid(String type, String url);
    }

}
