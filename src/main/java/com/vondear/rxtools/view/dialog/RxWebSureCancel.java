/*
 * Shows a dialog with a title, a logo, an embedded WebView and sure and cancel buttons, all
 * inflated from one layout. Each constructor calls initView after the RxDialog constructor.
 * initView looks up the views, sets up the WebView through initWeb, and only then sets the content
 * view. The WebView runs JavaScript and exposes an object named myObj whose callAndroid method
 * lets page scripts open WebActivity with a URL and a fixed title. The remaining setters and
 * getters forward text and click listeners to the looked-up views.
 */
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.jianlitea.activity.WebActivity;
import com.vondear.rxtools.R;

public class RxWebSureCancel extends RxDialog {

    private TextView mTvTitle;
    private WebView mWeb;
    private TextView mTvSure;
    private ImageView mIvLogo;
    private TextView mTvCancel;

    public RxWebSureCancel(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public RxWebSureCancel(Context context, boolean cancelable, OnCancelListener cancelListener) {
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

    public RxWebSureCancel(Context context, float widthScale, int gravity) {
        super(context, widthScale, gravity);
        initView();
    }

    public ImageView getLogoView() {
        return mIvLogo;
    }

    public void setTitle(String mTitle) {
        this.mTvTitle.setText(mTitle);
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public WebView getmWeb() {
        return mWeb;
    }

    /**
     * Replaces only the stored reference. initWeb is not run again, and the dialog's layout still
     * holds the WebView inflated in initView.
     */
    public void setmWeb(WebView mWeb) {
        this.mWeb = mWeb;
    }

    public void setSure(String strSure) {
        mTvSure.setText(strSure);
    }

    public TextView getSureView() {
        return mTvSure;
    }

    /**
     * Despite the parameter name, the text is applied to the cancel view.
     */
    public void setCancel(String strSure) {
        mTvCancel.setText(strSure);
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    public void setSureListener(View.OnClickListener sureListener) {
        mTvSure.setOnClickListener(sureListener);
    }

    public void setCancelListener(View.OnClickListener canceLlistener) {
        mTvCancel.setOnClickListener(canceLlistener);
    }

    /**
     * Depends on mWeb already being assigned by initView. It sets UTF-8 as the default text
     * encoding and enables JavaScript and DOM storage, so page scripts can run and reach myObj.
     */
    void initWeb() {
        mWeb.getSettings().setDefaultTextEncodingName("utf-8");
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load each navigated URL itself instead of
                // passing it to another app.
                return false;
            }
        });
//        通过addJavascriptInterface()将Java对象映射到JS对象
//        参数1：Java对象
//        参数2：JS中使用的对象名
        mWeb.addJavascriptInterface(new Contact() {

            @JavascriptInterface//API 17 及以上需要此注解，JS 才能调用该方法
            @Override
            // 此处JS能够执行到Android方法.参数可自定义
            public void callAndroid(String type, String file) {
                // type picks the page. "yhxy" and "yssm" each start WebActivity with file as the
                // "url" extra and their own fixed title. Any other type, including an unknown one,
                // is only logged.
                Log.i("-----------",type+"=========="+file);
                Intent intent = new Intent();
                switch (type) {
                    case "yhxy"://用户协议
                        intent.setClass(getContext(), WebActivity.class);
                        intent.putExtra("url", file);
                        intent.putExtra("title", "用户协议");
                        getContext().startActivity(intent);
                        break;
                    case "yssm"://隐私声明
                        intent.setClass(getContext(), WebActivity.class);
                        intent.putExtra("url", file);
                        intent.putExtra("title", "隐私声明");
                        getContext().startActivity(intent);
                        break;

                }

            }

        }
                , "myObj");//其中myObj是调用的js名称


    }

    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_web_sure_false, null);
        mIvLogo = (ImageView) mView.findViewById(R.id.iv_logo);
        mTvSure = (TextView) mView.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        mWeb = (WebView) mView.findViewById(R.id.web);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        initWeb();
        setContentView(mView);
    }

    // 供网页中的 JS 调用的接口
    interface Contact {
        /**
         * The WebView lets JavaScript reach only methods carrying this annotation, so the
         * anonymous implementation in initWeb repeats it on its override.
         */
        @JavascriptInterface
        void callAndroid(String type,String file);
    }
}
