/*
 * Shows the user's code card: the server reply gives a background image, a logo image with its
 * position and size, and a share link. initData posts the uid, then places the logo on rlImg at
 * the scaled position and sets the background on llBg once that image loads. The three share
 * buttons send link as a web page, with the app logo as thumbnail, to WeChat, WeChat moments or
 * QQ, and report the outcome through umShareListener. onActivityResult hands results to the share
 * SDK so that flow can complete.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyZxingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    /**
     * This is the share URL from the server. It is null until the initData reply arrives, and
     * sharing is not started while it is null.
     */
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zing_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的二维码");

    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean> onNextListener = new
                SubscriberOnNextListener<BaseBean>() {
                    @Override
                    public void onNext(BaseBean listBaseBean) {
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        // Positions are scaled from a reference 234 wide and 436 high. One
                        // fractional factor from the width is used for both axes. For example, a
                        // 1080 px wide screen gives 1080 / 234 ≈ 4.6, so a top of 50 becomes 231 px.
                        float scale = displayMetrics.widthPixels / 234f;
                        int top = Math.round(scale * listBaseBean.getTop());
                        int left = Math.round(scale * listBaseBean.getLeft());
                        int size = Math.round(scale * listBaseBean.getWidth());

                        link = listBaseBean.getLink();
                        ImageView imageView = new ImageView(MyZxingActivity.this);
                        // Glide loads asynchronously, so the view is sized and added below before
                        // its image arrives; the empty square holds the place meanwhile.
                        Glide.with(MyZxingActivity.this).load(listBaseBean.getLogo()).into(imageView);
                        // The logo is square: both sides are the server width times the same
                        // factor, rounded. On a 1080 px wide screen a width of 60 gives 277 x 277 px.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        imageView.setLayoutParams(params);

                        //layout params
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams
                                (imageView.getLayoutParams());
                        marginLayoutParams.leftMargin = left;
                        marginLayoutParams.topMargin = top;
                        RelativeLayout.LayoutParams content_image_layout_params = new RelativeLayout
                                .LayoutParams(marginLayoutParams);

                        // Width and height are set again on the converted params so the square
                        // size holds on the params that are finally applied.
                        content_image_layout_params.height = size;
                        content_image_layout_params.width = size;
                        imageView.setLayoutParams(content_image_layout_params);
                        // FIT_XY stretches the loaded image to fill the square even when its own
                        // proportions differ.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        // One view is added per reply; initData runs once from onCreate, so the
                        // card carries a single logo.
                        rlImg.addView(imageView);
                        // A SimpleTarget is used because the background goes onto a LinearLayout
                        // rather than into an ImageView; it is applied only when the image is
                        // ready.
                        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                llBg.setBackground(resource);
                            }
                        };

                        Glide.with(MyZxingActivity.this).load(listBaseBean.getBgimg()).into(simpleTarget);
                    }
                };
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"uid\":");
        stringBuilder.append("\"" + uid + "\"");
        stringBuilder.append("}");
        Log.i("============code", stringBuilder.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                stringBuilder.toString());
        // Posts {"uid":"…"}; top, left, width, logo, bgimg and link are all read directly from the
        // BaseBean reply.
        HttpMethods.getInstance().getUserErCode(new ProgressSubscriber(onNextListener, this, true),
                body);
    }

    @OnClick({R.id.iv_back, R.id.tv_weixin, R.id.tv_qq, R.id.tv_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_weixin:
                // Each share button passes the same app logo resource as thumbnail and differs
                // only in the target platform.
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_friend:
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_qq:
                ShareWeb(R.mipmap.logo, SHARE_MEDIA.QQ);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the share SDK receives what the app it opened
        // reported, and can then call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Does nothing until initData has filled link, so a tap before the reply arrives shares
     * nothing. Otherwise it wraps link in a UMWeb with the given thumbnail and a fixed title and
     * shares it on the chosen platform.
     */
    private void ShareWeb(int resId, SHARE_MEDIA share_media) {
        if (link == null) {
            return;
        }
        UMImage image = new UMImage(this, resId);

        UMWeb web = new UMWeb(link);
        web.setThumb(image);  //缩略图
        web.setTitle("示例好物店");

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Reports share outcomes with toasts: success shows 分享成功, failure shows 分享失败 followed by the
     * error message, and start and cancel show nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyZxingActivity.this, "分享成功", Toast.LENGTH_LONG).show();

        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyZxingActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
