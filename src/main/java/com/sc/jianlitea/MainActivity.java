/*
 * Hosts the app's five bottom tabs and also serves as the shared place for the device location,
 * the login prompt and scan results. onCreate recovers any tab fragments the manager restored,
 * then initViews registers the tab listener and checks the home button, which shows the first tab.
 * Each tab change runs in one transaction that hides every known tab fragment and then shows or
 * adds the chosen one, so a created fragment is kept and reused. initData asks for one location
 * fix and stores it in the static coordinates that other pages read.
 */
package com.sc.jianlitea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sc.jianlitea.activity.BaseActivity;
import com.sc.jianlitea.activity.LoginActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.fragment.PersonCenterFragment;
import com.sc.jianlitea.utils.LocationUtil;
import com.sc.jianlitea.fragment.MainFragment;
import com.sc.jianlitea.fragment.NJSelfFragment;
import com.sc.jianlitea.fragment.NewsFragment;
import com.sc.jianlitea.fragment.RedAShopctivityFragment;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

/**
 * The main screen: a bottom tab bar whose checked button shows one kept fragment in ly_content.
 * Fragments check btn_dongtai, btn_red and btn_blue themselves to switch tabs.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Tab pages are added into this container; the five fgXxx fields are its only children that
     * hideAllFragment hides.
     */
    @BindView(R.id.ly_content)
    FrameLayout lyContent;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;
    @BindView(R.id.btn_home)
    RadioButton btnHome;

    /** 定位得到的经纬度，商家推荐等页面读取 */
    public static double longitude;
    /**
     * Both coordinates stay 0 until the first successful fix in initData, so readers must treat 0
     * as "no location yet".
     */
    public static double latitude;

    /**
     * One slot per tab, null until the tab is first shown; the slot is the only reference used to
     * hide or reuse that tab's fragment.
     */
    private Fragment fgHome;
    private Fragment fgShop;
    private Fragment fgRed;
    private Fragment fgNews;
    private Fragment fgMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After re-creation the manager restores the fragments under the class-name tags that
        // show() gave them; reading them back keeps a tab from being added a second time over the
        // restored one.
        fgHome = getSupportFragmentManager().findFragmentByTag(NJSelfFragment.class.getName());
        fgShop = getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        fgRed = getSupportFragmentManager().findFragmentByTag(RedAShopctivityFragment.class.getName());
        fgNews = getSupportFragmentManager().findFragmentByTag(NewsFragment.class.getName());
        fgMe = getSupportFragmentManager().findFragmentByTag(PersonCenterFragment.class.getName());
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        rgTabBar.setOnCheckedChangeListener(this);
        // The listener must be set before this call: checking the button fires onCheckedChanged,
        // which adds and shows the home fragment.
        btnHome.setChecked(true);
    }

    @Override
    public void initData() {
        // 定位一次，填 longitude/latitude（定位隐私协议未同意时定位不可用，保持 0）
        LocationUtil locationUtil = new LocationUtil(this);
        // The callback releases the client after its first call whether or not it succeeded, so a
        // failed fix (non-zero error code or null) leaves the coordinates as they were.
        locationUtil.setOnLocChangedListener(aMapLocation -> {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
            }
            locationUtil.stopLocation();
            locationUtil.destroyLocation();
        });
        locationUtil.dingwei();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fTransaction);
        // An id not listed below only hides everything and commits, leaving the container empty.
        switch (checkedId) {
            case R.id.btn_home://首页
                // The freshly built NJSelfFragment is used only while fgHome is null; once a
                // fragment exists, the same one is shown again.
                fgHome = show(fTransaction, fgHome, new NJSelfFragment());
                break;

            case R.id.btn_dongtai://331商城
                fgShop = show(fTransaction, fgShop, new MainFragment());
                break;

            case R.id.btn_red://香叶商城
                fgRed = show(fTransaction, fgRed, new RedAShopctivityFragment());
                break;

            case R.id.btn_blue://资讯
                fgNews = show(fTransaction, fgNews, new NewsFragment());
                break;

            case R.id.btn_me://我的
                fgMe = show(fTransaction, fgMe, new PersonCenterFragment());
                break;
        }
        fTransaction.commit();
    }

    /**
     * Shows the tab's fragment, adding newFragment on the tab's first use; a tab without a
     * fragment shows the empty container.
     */
    private Fragment show(FragmentTransaction fTransaction, Fragment fragment, Fragment newFragment) {
        if (fragment == null && newFragment != null) {
            fragment = newFragment;
            fTransaction.add(R.id.ly_content, fragment, fragment.getClass().getName());
        }
        if (fragment != null) {
            fTransaction.show(fragment);
        }
        return fragment;
    }

    /**
     * Hides only the tab fragments: the pages of their ViewPagers live in the same manager.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        for (Fragment fragment : new Fragment[]{fgHome, fgShop, fgRed, fgNews, fgMe}) {
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码结果：NewsFragment、UnionFragment 在本页以请求码 1 启动扫码；扫到的内容 (SCAN_RESULT)
        // 像其他链接一样打开
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
            Intent intent = new Intent(this, ShopWebActivity.class);
            intent.putExtra("url", data.getStringExtra("SCAN_RESULT"));
            startActivity(intent);
        }
    }

    /**
     * 未登录时的提示：去登录
     */
    public static void showLoginDialog(Context context) {
        // The context must be an Activity, because the dialog constructor gets it through this
        // cast.
        RxDialogSureCancel dialog = new RxDialogSureCancel((Activity) context);
        dialog.setTitle("提示");
        dialog.setContent("您还没有登录，请先登录");
        dialog.setSure("去登录");
        dialog.setCancel("取消");
        dialog.setSureListener(v -> {
            dialog.dismiss();
            // The login screen is started from the same context that showed the dialog.
            context.startActivity(new Intent(context, LoginActivity.class));
        });
        dialog.setCancelListener(v -> dialog.dismiss());
        dialog.show();
    }
}
