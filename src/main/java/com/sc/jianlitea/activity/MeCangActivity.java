/*
 * Shows a screen with two tabs, each holding a MyCangFragment page, and fetches a label for the
 * current user from the server. onCreate sets the layout, binds the views, then calls initViews
 * and initData in that order; both steps use bound fields, so binding must come first. The toolbar
 * buttons close the screen or open other activities.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.fragment.MyCangFragment;
import com.vondear.rxtools.RxActivityTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeCangActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stl_main)
    SlidingTabLayout stlMain;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_me_text)
    TextView tvMeText;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Paired by index with mFragments, so both must hold the same number of entries and in the
     * same order.
     */
    String[] titles = {"诺金直营", "331商城"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cang_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的云仓");
        // The two pages differ only in the second argument to getInstance, given in the same order
        // as titles.
        mFragments.add(MyCangFragment.getInstance(0, 0));
        mFragments.add(MyCangFragment.getInstance(0, 1));
        stlMain.setViewPager(vp, titles, this, mFragments);
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<RedBean>>> Listener =
                new SubscriberOnNextListener<BaseBean<List<RedBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<RedBean>> bean) {
                        // Only a response with status 200 changes the label, and it reads
                        // getName() from the wrapper itself, not from its list payload. Any other
                        // status leaves the label unchanged.
                        if (200 == bean.getStatus()) {
                            tvLevel.setText(bean.getName());
                        }
                    }
                };
        // The JSON is built by string concatenation with uid placed between quotes, so a uid of 42
        // gives {"uid":"42"}.
        String code = "{\"uid\":" + "\"" + uid + "\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().MyYunCang(new ProgressSubscriber<BaseBean<List<RedBean>>>(Listener,
                this, false), body);
    }

    /**
     * One handler serves all three ids and branches on the clicked view's id; an id not in the
     * switch does nothing.
     */
    @OnClick({R.id.iv_back, R.id.toolbar_menu, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                RxActivityTool.skipActivity(this, YCMsgActivity.class);
                break;
            case R.id.toolbar_menu:
                RxActivityTool.skipActivity(this, YCInGoodsActivity.class);
                break;

        }
    }

}
