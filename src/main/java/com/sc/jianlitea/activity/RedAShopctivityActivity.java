/*
 * Builds a shop home page from a single server request: a banner carousel from the response's
 * lunbolist and one tab per category from its catelist. Each tab is a ShopRedItemFragment, created
 * with its position and category id and paged in a ViewPager2 whose titles are linked to a
 * TabLayout. A banner tap opens ShopWebActivity with an address built from the tapped item. The
 * search field opens SearchActivity with type 2. initViews sets the banner click handler before
 * any data exists, and the handler reads the banner list only when a tap happens.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.RedShopAdapter;
import com.sc.jianlitea.adapter.TabFragmentVp2Adapter;
import com.sc.jianlitea.bean.RedShopBean;
import com.sc.jianlitea.fragment.ShopRedItemFragment;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.GlideImageLoader;
import com.sc.jianlitea.view.sign.SmartBanner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RedAShopctivityActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    TextView et_search;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.convenientBanner)
    SmartBanner convenientBanner;
    // The same layout as RedAShopctivityFragment: Material tabs over a ViewPager2.
    @BindView(R.id.stl_main)
    TabLayout stlMain;
    @BindView(R.id.vp)
    ViewPager2 vp;
    private List<BaseBean.CatelistBean> catelist = new ArrayList<>();
    /**
     * Kept so the banner lambda can build intents from this activity.
     */
    RedAShopctivityActivity mContext;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private RedShopAdapter mAdapter;
    private List<RedShopBean> mList;
    /**
     * Banner items, kept in the same order as img_list so that a banner position indexes the
     * matching item.
     */
    private List<BaseBean.LunbolistBean> lunbolistBeanList=new ArrayList<>();
    private List<String> img_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_shop_layout);
        ButterKnife.bind(this);
        mContext = this;
        initViews();
        initData();

    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean> onNext = (SubscriberOnNextListener<BaseBean>) bean -> {
            if (200 == bean.getStatus()) {
                // The banner is filled only while img_list is empty, so a second successful
                // response would not add the images twice.
                if (img_list.isEmpty()) {
                    lunbolistBeanList.addAll(bean.getLunbolist());
                    for (int i = 0; i < lunbolistBeanList.size(); i++) {
                        img_list.add(lunbolistBeanList.get(i).getImg());
                    }
                    convenientBanner.setImages(img_list);
                    convenientBanner.start();
                }
                // Categories are appended, so tabs and fragments grow with each response, and the
                // title array covers every category held so far.
                catelist.addAll(bean.getCatelist());
                String[] title=new String[catelist.size()];
                for (int i = 0; i <catelist.size() ; i++) {
                    title[i]=catelist.get(i).getName();
                }
                for (int i = 0; i < title.length; i++) {
                    // Each fragment gets its tab index and the category id at that same index.
                    mFragments.add(ShopRedItemFragment.getInstance(i, catelist.get(i).getIdX()));
                }
                vp.setAdapter(new TabFragmentVp2Adapter(RedAShopctivityActivity.this, mFragments));
                // The mediator gives each tab the title at its position, so titles and fragments
                // must stay the same length and order.
                new TabLayoutMediator(stlMain, vp, (tab, position) -> tab.setText(title[position])).attach();
            }
        };
        String code = "{\"uid\":\"" + uid + "\",\"page\":\"1\",\"istype\":\"1\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // false means no progress dialog is shown for this load.
        HttpMethods.getInstance().APPredShop(new ProgressSubscriber(onNext, this, false), requestBody);
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("香叶商城");
        initBanner();
    }


    @OnClick({R.id.iv_back, R.id.et_search })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                Intent intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;


        }
    }
    /**
     * Sets how a banner tap is handled and loads each image string with Glide through
     * GlideImageLoader.
     */
    private void initBanner() {
        convenientBanner.setOnBannerListener(position -> {
            // A url of "#" marks an item with no target, and tapping it does nothing.
            if (!lunbolistBeanList.get(position).getUrl().equals("#")) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShopWebActivity.class);
                // With types 0, url is treated as an item id and placed into a fixed shop page
                // address. For example, url "5" and uid "u" end in "id=5&uid=u".
                if(lunbolistBeanList.get(position).getTypes() == 0) {
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id=" + lunbolistBeanList.get(position).getUrl() + "&uid=" + uid);
                }else{
                    // Otherwise url is used as a full address, and the extra parameters are joined
                    // with "&". The address therefore needs to have a query string already.
                    intent.putExtra("url", lunbolistBeanList.get(position).getUrl()+ "&ios=1&type=1&uid=" + uid);
                }
                startActivity(intent);
            }
        })

                //设置图片加载器
                .setImageLoader(new GlideImageLoader());
    }

}
