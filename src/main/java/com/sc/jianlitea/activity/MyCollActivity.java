/*
 * Shows the user's saved items in two swipeable tabs by pairing a ViewPager with a TabLayout.
 * initViews builds a ProductCollFragment and a UnionCollFragment once. The inner adapter hands
 * them to the pager by position, and setupWithViewPager takes the tab labels from getPageTitle.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sc.jianlitea.R;
import com.sc.jianlitea.fragment.ProductCollFragment;
import com.sc.jianlitea.fragment.UnionCollFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    private List<Fragment> fragmentList;
    private MyAdapter adapter;
    /**
     * Indexed by the same position as fragmentList, so the two must keep the same length and
     * order; a longer fragmentList would throw in getPageTitle.
     */
    private String[] titles = new String[]{"商品", "动态"};
    public static int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coll_layout);
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        toolbarTitle.setText("我的收藏");

        fragmentList = new ArrayList<>();
        fragmentList.add(new ProductCollFragment());
        fragmentList.add(new UnionCollFragment());
        adapter = new MyAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's count and titles, here two tabs.
        tabLayout.setupWithViewPager(vp);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Returns the same fragment instances from fragmentList rather than making new ones for each
     * position.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
