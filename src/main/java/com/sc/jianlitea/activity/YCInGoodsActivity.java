/*
 * Shows the "我的云仓" screen: two MyCangFragment pages in a ViewPager with sliding tabs. The tab
 * titles come from titles, in the same order as mFragments. The two fragments differ only in the
 * second argument given to getInstance.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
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
import com.sc.jianlitea.normal.fragment.MyCangFragment;

import java.util.ArrayList;

public class YCInGoodsActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.stl_main)
    SlidingTabLayout stlMain;
    @BindView(R.id.vp)
    ViewPager vp;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index i labels mFragments.get(i), so both arrays must keep the same order and length.
     */
    String[] titles = {"诺金直营", "331商城"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cang_in_goods_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的云仓");
        // Runs once from onCreate. Calling initViews again would add duplicate pages.
        mFragments.add(MyCangFragment.getInstance(1, 0));
        mFragments.add(MyCangFragment.getInstance(1, 1));
        // Hands the pager, titles and fragments to the tab layout, which links tab selection and
        // page swipes.
        stlMain.setViewPager(vp, titles, this, mFragments);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
