/*
 * Shows a shop page with a fixed title, a search entry, an image banner and one tab per category,
 * each tab holding a ShopRedItemFragment in a ViewPager2. initViews binds the views, reads the uid
 * and wires banner clicks. initData posts the uid, page 1 and istype 1. On a 200 status it fills
 * the banner and rebuilds the tabs from the response's category list. The banner click handler and
 * the image list both follow lunbolistBeanList, so a position in one matches the other.
 */
package com.sc.jianlitea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.SearchActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.RedShopAdapter;
import com.sc.jianlitea.adapter.TabFragmentVp2Adapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.RedShopBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.GlideImageLoader;
import com.sc.jianlitea.utils.SharedHelper;
import com.sc.jianlitea.view.sign.SmartBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RedAShopctivityFragment extends FragmentLazy{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    TextView et_search;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.convenientBanner)
    SmartBanner convenientBanner;
    @BindView(R.id.stl_main)
    TabLayout stlMain;
    @BindView(R.id.vp)
    ViewPager2 vp;
    Unbinder unbinder;
    private SharedHelper sharedHelper;
    private List<RedShopBean> mList;
    private RedShopAdapter mAdapter;
    private String uid = "";
    private List<BaseBean.CatelistBean> catelist = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Banner entries in display order. img_list holds their images at the same indexes, so a
     * banner position indexes this list directly.
     */
    private List<BaseBean.LunbolistBean> lunbolistBeanList = new ArrayList<>();
    private List<String> img_list = new ArrayList<>();

    @Override
    protected View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_red_shop_layout, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Runs after binding because it writes to toolbarTitle, ivBack and convenientBanner.
        initView2s();
        return view;
    }

    public void initView2s() {
        toolbarTitle.setText("香叶商城");
        ivBack.setVisibility(View.GONE);
        sharedHelper = new SharedHelper(mContext);
        Map<String, String> map = sharedHelper.readId();
        uid = map.get("uid");

        initBanner();
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean> onNextListener = bean -> {
            if (200 == bean.getStatus()) {
                // The banner, as in RedAShopctivityActivity: filled once from lunbolist.
                if (img_list.isEmpty()) {
                    lunbolistBeanList.addAll(bean.getLunbolist());
                    for (int i = 0; i < lunbolistBeanList.size(); i++) {
                        img_list.add(lunbolistBeanList.get(i).getImg());
                    }
                    convenientBanner.setImages(img_list);
                    convenientBanner.start();
                }
                // Both lists are emptied before initTab adds to mFragments, so a repeated load
                // builds one fragment per category instead of adding a second set.
                mFragments.clear();
                catelist.clear();
                catelist.addAll(bean.getCatelist());
                initTab(catelist);
            }
        };
        // For uid 42 the body is {"uid":"42","page":"1","istype":"1"}. page and istype are always
        // 1.
        String a = "{\"uid\":" + "\"" + uid + "\"" + "," + "\"page\":" + "\"" + 1 + "\"" +","+ "\"istype\":" + "\"" + 1 + "\"" + "}";
        Log.i("============code", a);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), String.valueOf(a));
        HttpMethods.getInstance().APPredShop(new ProgressSubscriber<>(onNextListener, mContext, false), requestBody);
    }

    /**
     * Bound to both ids, but only the search field acts, opening SearchActivity with type 2. A tap
     * on iv_back does nothing here, and initView2s hides that view.
     */
    @OnClick({R.id.iv_back, R.id.et_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.et_search) {
            Intent intent = new Intent();
            intent.setClass(mContext, SearchActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }
    /**
     * Creates one ShopRedItemFragment per category from its index and getIdX value, then links the
     * tabs to the pager. Each tab title is the name of the category at the same position.
     */
    private void initTab(List<BaseBean.CatelistBean> tabList) {

        for (int i = 0; i < tabList.size(); i++) {
            BaseBean.CatelistBean catelistBean = tabList.get(i);
            mFragments.add(ShopRedItemFragment.getInstance(i, catelistBean.getIdX()));
        }
        TabLayoutMediator mediator = new TabLayoutMediator(stlMain, vp, true, (tab, position) -> tab.setText(tabList.get(position).getName()));
        // The adapter is set before attach, because TabLayoutMediator.attach throws an
        // IllegalStateException when the ViewPager2 has no adapter.
        vp.setAdapter(new TabFragmentVp2Adapter(getActivity(), mFragments));
        vp.setCurrentItem(0);
        mediator.attach();
    }
    private void initBanner() {
        // A url of "#" makes the entry do nothing on click. With types 0 the url is used as an id
        // inside a fixed shop detail address. Any other types value appends the ios, type and uid
        // parameters to the url itself.
        convenientBanner.setOnBannerListener(position -> {
            if (!lunbolistBeanList.get(position).getUrl().equals("#")) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShopWebActivity.class);
                if (lunbolistBeanList.get(position).getTypes() == 0) {
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id=" + lunbolistBeanList.get(position).getUrl() + "&uid=" + uid);
                } else {
                    intent.putExtra("url", lunbolistBeanList.get(position).getUrl() + "&ios=1&type=1&uid=" + uid);
                }
                startActivity(intent);
            }
        })
                .setImageLoader(new GlideImageLoader());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so code that touches them must run only while the
        // view exists.
        unbinder.unbind();
    }
}
