/*
 * Shows the member's cloud-warehouse level. It posts uid with type "1" to ycMsg and, on status
 * 200, fills the current and next level names, the growth target, a progress bar, the avatar and
 * an HTML description in the WebView. initData runs once from onCreate, and nothing here reloads
 * the data. The description is wrapped by getHtmlData so that it fits the screen width.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.YCBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.ImageViewPlus;
import com.tencent.smtt.sdk.WebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class YCMsgActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_logo)
    ImageViewPlus ivLogo;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_up)
    TextView tvLevelUp;
    @BindView(R.id.tv_s_num)
    TextView tvSNum;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_n_num)
    TextView tvNNum;
    @BindView(R.id.web)
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_msg_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("云仓等级");
    }

    @Override
    public void initData() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<YCBean>>() {
            @Override
            public void onNext(BaseBean<YCBean> baseBean) {
                if (200 == baseBean.getStatus()) {
                    tvLevel.setText("当前等级：" + baseBean.getData().getName());
                    tvLevelUp.setText(baseBean.getData().getNextname());
                    // The growth target shown here is also used as the progress bar's maximum.
                    tvSNum.setText("成长值达" + baseBean.getData().getMaxnum() + "升级");
                    pb.setMax(baseBean.getData().getMaxnum());
                    tvNNum.setText("当前成长值：" + baseBean.getData().getNum());
                    // The bar is capped at its max. For example, num 150 with maxnum 100 shows a
                    // full bar.
                    if (baseBean.getData().getNum() > baseBean.getData().getMaxnum()) {
                        pb.setProgress(baseBean.getData().getMaxnum());
                    } else {
                        pb.setProgress(baseBean.getData().getNum());
                    }
                    Glide.with(YCMsgActivity.this).load(baseBean.getData().getLogo()).into(ivLogo);
                    // Both the base URL and the history URL are null, so the wrapped HTML is
                    // rendered as a standalone string.
                    web.loadDataWithBaseURL(null, getHtmlData(baseBean.getData().getContent()), "text/html", "utf-8", null);
                }
            }
        };

        // Hand-built JSON. uid is inherited and inserted unescaped.
        String code = "{\"uid\":\"" + uid + "\",\"type\":\"1\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // Unlike the other requests in these screens, this one passes false as
        // ProgressSubscriber's last argument.
        HttpMethods.getInstance().ycMsg(new ProgressSubscriber<YCBean>(subscriberOnNextListener, YCMsgActivity.this, false), requestBody);
    }


    /**
     * Wraps an HTML fragment in a full page. It adds a device-width viewport with zoom disabled,
     * and CSS that shrinks images to at most the page width while keeping their proportions. A
     * null fragment becomes the text "null" through string concatenation.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }


    @OnClick({R.id.iv_back, R.id.tv_level_up})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_level_up:

                break;
        }
    }


}
