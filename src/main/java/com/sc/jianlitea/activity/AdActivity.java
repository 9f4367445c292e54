/*
 * Splash screen that shows ad images in a banner for six seconds and then opens MainActivity.
 * initViews loads any cached AdBean list stored under the "img" key, then sets up the banner click
 * handler, the countdown and the skip button. initData then either fills the banner from that
 * cache and refreshes the cache from the server, or, when nothing was loaded, sends the request
 * and goes straight to MainActivity. The isFinish flag, set in onDestroy, stops the countdown from
 * opening MainActivity again once this screen is gone.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.bean.AdBean;
import com.sc.jianlitea.utils.GlideImageLoader;
import com.sc.jianlitea.utils.SharedHelper;
import com.sc.jianlitea.utils.TeaUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends BaseActivity {
    private SharedHelper sharedHelper;
    /**
     * True only when initViews copied a stored list into mList; initData and httpGetImg both
     * branch on it.
     */
    private boolean isHave;
    private List<AdBean> mList = new ArrayList<>();
    /**
     * Image addresses in the same order as mList, so a banner position indexes both lists.
     */
    private List<String> img_list = new ArrayList<>();
    private static final String TAG = "AdActivity";
    private boolean isFinish = false;
    @BindView(R.id.iv_ad)
    Banner ivAd;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
    }

    @Override
    public void initViews() {
        sharedHelper = new SharedHelper(this);
        // When isData("img") returns true, isHave becomes false and mList stays empty; otherwise
        // the stored list is copied in.
        if (sharedHelper.isData("img")) {
            isHave = false;
        } else {
            isHave = true;
            mList.addAll(sharedHelper.getDataList("img"));
            Log.d(TAG, "initViews: " + mList.toString());

        }
        ivAd.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position can index mList because img_list was built from mList in order.
                TeaUtil.openBrowser(AdActivity.this,mList.get(position).getUrl());
            }
        }).setImageLoader(new GlideImageLoader());
        // Runs 6000 ms with a tick about every 1000 ms; integer division truncates, so 4999 ms
        // left shows 跳过4s.
        new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvJump.setText("跳过" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Without this check, a countdown still running after skip or back would start
                // MainActivity a second time.
                if (!isFinish) {
                    tvJump.setText("跳过");
                    Intent intent = new Intent();
                    intent.setClass(AdActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }.start();

        // Skipping navigates at once; the countdown keeps running and meets isFinish set once the
        // activity is destroyed.
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AdActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        if (isHave) {
            for (int i = 0; i < mList.size(); i++) {
                img_list.add(mList.get(i).getImg());
            }
            ivAd.setImages(img_list);
            ivAd.start();
            // The banner already shows the cached images, so this request only refreshes what is
            // stored for the next launch.
            httpGetImg();
        } else {
            // The request is sent and the activity finishes right away, so the reply mainly serves
            // to store the list for the next launch.
            httpGetImg();
            Intent intent = new Intent();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void httpGetImg() {
        SubscriberOnNextListener<BaseBean<List<AdBean>>> onNextListener = bean -> {
            if (200 == (bean.getStatus())) {
                Log.i("------------", bean.toString());
                // Saved under the same "img" key that initViews reads on the next start.
                sharedHelper.setDataList("img", bean.getData());
                if (!isHave) {
                    for (AdBean bean1 : mList) {
                        img_list.add(bean1.getImg());
                    }
                    ivAd.setImages(img_list);
                    ivAd.start();
                }
            }

        };
        ProgressSubscriber<BaseBean<List<AdBean>>> subscriber = new ProgressSubscriber<>(onNextListener, this, false);
        HttpMethods.getInstance().GetBannerList(subscriber);
    }
}
