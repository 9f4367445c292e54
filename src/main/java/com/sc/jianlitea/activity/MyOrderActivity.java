/*
 * Shows the user's orders as seven swipeable tabs, each backed by its own list fragment. onCreate
 * inflates the layout, binds the views with ButterKnife, then builds the tabs in initViews;
 * initData does nothing. Titles and fragments are matched by position, so the tab named at index i
 * shows fragment i, and the int extra from the caller chooses which tab is open first.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.sc.jianlitea.R;
import com.sc.jianlitea.fragment.AlreadyDoneFragment;
import com.sc.jianlitea.fragment.BackOrderFragment;
import com.sc.jianlitea.fragment.UnPayFragment;
import com.sc.jianlitea.fragment.UnSendOrderFragment;
import com.sc.jianlitea.fragment.unReceiveOrderFragment;
import com.sc.jianlitea.fragment.unSelfMentionOrderFragment;
import com.sc.jianlitea.normal.fragment.AllOrderFragment;

import java.util.ArrayList;

/**
 * 我的订单: the order lists on tabs. The starter's int "order" picks the tab: 0 all, 1 unpaid,
 * 2 unsent, 3 unreceived, 4 done (then self-pickup and returned).
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.stl_order)
    SlidingTabLayout stlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    /**
     * Titles in tab order; index i labels fragments.get(i) in initViews, so adding, removing or
     * reordering a tab means changing both lists together.
     */
    private final String[] mTitles = {"全部", "待付款", "待发货", "待收货", "已完成", "待自提", "退货"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_layout);
        // Binding must come before initViews, which reads the bound fields; if it came later those
        // fields would still be null.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的订单");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AllOrderFragment());
        fragments.add(new UnPayFragment());
        fragments.add(new UnSendOrderFragment());
        fragments.add(new unReceiveOrderFragment());
        fragments.add(new AlreadyDoneFragment());
        fragments.add(new unSelfMentionOrderFragment());
        fragments.add(new BackOrderFragment());
        // Hands the pager, the titles and the fragments to the tab layout together, so the tab
        // strip and the pages come from the same two lists in the same order.
        stlOrder.setViewPager(vpOrder, mTitles, this, fragments);
        // Opens the tab the caller asked for, and falls back to 0 (全部) when the extra is absent;
        // for example, order=3 selects 待收货.
        stlOrder.setCurrentTab(getIntent().getIntExtra("order", 0));
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
