/*
 * Runs a home screen made of a clickable banner, an eight-tile shortcut grid and a tabbed pager of
 * product-list fragments, all inside a pull-to-refresh layout. initViews binds the views, looks up
 * three radio buttons in the host activity, and wires the refresh layout, the grid and the banner.
 * initData then posts the user id and page to the server and fills the banner and the tabs from
 * the reply. mTitlePosition follows both tab selection and pager swipes, and it sets the page
 * number carried by the refresh and load-more events posted on EventBus. Several actions check one
 * of the host's radio buttons instead of starting an activity.
 */
package com.sc.jianlitea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.AddrActivity;
import com.sc.jianlitea.activity.CircleActivity;
import com.sc.jianlitea.activity.MeCangActivity;
import com.sc.jianlitea.activity.MyDiamondActivity;
import com.sc.jianlitea.activity.MyOrderActivity;
import com.sc.jianlitea.activity.RedAShopctivityActivity;
import com.sc.jianlitea.activity.SearchActivity;
import com.sc.jianlitea.activity.ShopWeb3Activity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.SelfCateAdapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.SelfCateBean;
import com.sc.jianlitea.event.MessageEvent;
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.fragment.ShopZYFragment;
import com.sc.jianlitea.utils.GlideImageRoundLoader;
import com.sc.jianlitea.view.CustomViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.view.RxToast;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class NJSelfFragment extends FragmentLazy {

    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroyView, so it is only valid
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_me_c)
    TextView tvMeC;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.stl_main)
    SlidingTabLayout stlMain;
    @BindView(R.id.vp)
    CustomViewPager vp;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.iv_main_logo)
    ImageView ivMainLogo;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.sign0)
    TextView sign0;
    @BindView(R.id.sign1)
    TextView sign1;
    @BindView(R.id.sign2)
    TextView sign2;

    private List<SelfCateBean> mList = new ArrayList<>();
    private SelfCateAdapter mAdapter;
    private boolean isShowDialog = true;
    /**
     * Zero-based index of the current tab. The refresh events send it plus one, so the first tab
     * goes out as "1".
     */
    private int mTitlePosition = 0;
    /**
     * Sent as the page field of initData's request. Nothing in this class changes it from 1.
     */
    private int page = 1;
    /**
     * Parallel to lunbolistBeanList by index. A banner click at position p reads
     * lunbolistBeanList.get(p), so both lists must be filled together. Its emptiness also guards
     * initData so the banner is loaded only once.
     */
    private List<String> img_list = new ArrayList<>();
    private List<BaseBean.LunbolistBean> lunbolistBeanList = new ArrayList<>();
    private List<BaseBean.CatelistBean> catelist = new ArrayList<>();
    /**
     * One ShopZYFragment per category, in catelist order, handed to stlMain together with the tab
     * titles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * These are looked up in the host activity's layout, not in this fragment's. Checking them
     * selects those buttons in the host.
     */
    private RadioButton radiozx;
    private RadioButton radioshop,btn_red;

    /**
     * unbind clears the bound fields and click listeners. A second unbind on the same binding
     * throws IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * All five bound clickable views land here. An empty uid shows the login dialog whichever view
     * was tapped, so none of the actions below run without a user id.
     */
    @OnClick({R.id.tv_me_c, R.id.et_search,
            R.id.sign0, R.id.sign1, R.id.sign2})
    public void onViewClicked(View view) {
        if (uid.isEmpty()){
            MainActivity.showLoginDialog(mContext);
        }else {
            switch (view.getId()) {
                case R.id.sign0:
                    // sign0 and sign2 only check host radio buttons (btn_red and btn_blue), while
                    // sign1 and the search field start activities.
                    btn_red.setChecked(true);
                    break;
                case R.id.sign1:
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), CircleActivity.class);
                    startActivity(intent);
                    break;
                case R.id.sign2:
                    radiozx.setChecked(true);
                    break;
                case R.id.et_search:
                    Intent intent2=new Intent();
                    intent2.setClass(mContext, SearchActivity.class);
                    intent2.putExtra("type",3);
                    startActivity(intent2);
                    break;
                case R.id.tv_me_c:
                    check();
                    break;
            }
        }

    }

    /**
     * Posts the uid to CheckYun. On status 200 it opens MeCangActivity when isyun is 1 and shows a
     * toast otherwise; any other status does nothing. It is reached from tv_me_c and from the
     * first grid tile.
     */
    private void check() {
        SubscriberOnNextListener<BaseBean> onNextListener = bean -> {
            if (200==bean.getStatus()){
                if (bean.getIsyun() ==1){
                    RxActivityTool.skipActivity(mContext, MeCangActivity.class);
                }else {
                    RxToast.normal("您还没有云仓哦");
                }
            }
        };
        // The uid is placed between quotes by concatenation, e.g. uid 42 gives {"uid":"42"}.
        String json = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().CheckYun(new ProgressSubscriber<>(onNextListener, getActivity(),false), body);
    }


    /**
     * Binding must come before the init calls because they use the bound fields. The radio-button
     * lookups go through getActivity(), so the host's layout must already be inflated.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_love_studio_layout, container, false);
        unbinder = ButterKnife.bind(this, root);
        radiozx= (RadioButton) getActivity().findViewById(R.id.btn_blue);
        radioshop = (RadioButton) getActivity().findViewById(R.id.btn_dongtai);
        btn_red = (RadioButton) getActivity().findViewById(R.id.btn_red);
        initSrl();
        initRv();
        initBanner();
        return root;
    }

    /**
     * Both listeners stop the spinner after 2000 ms without waiting for any data. The actual work
     * is announced as an EventBus event, "zymain" or "zyloadmore", carrying mTitlePosition + 1;
     * for example, the third tab (position 2) posts "3".
     */
    private void initSrl() {
        srlAll.setOnRefreshListener(refreshlayout -> {
            refreshlayout.finishRefresh(2000);
            MessageEvent event = new MessageEvent("zymain", String.valueOf(mTitlePosition + 1));
            EventBus.getDefault().post(event);
        }).setOnLoadMoreListener(refreshlayout -> {
            refreshlayout.finishLoadMore(2000);
            MessageEvent event = new MessageEvent("zyloadmore", String.valueOf(mTitlePosition + 1));
            EventBus.getDefault().post(event);

        });
        // Selecting a tab moves mTitlePosition; reselecting the current tab leaves it unchanged.
        stlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTitlePosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Tile positions 0 to 7 follow the order of the mList.add calls, and the click switch below
     * depends on that order, so reordering the adds means reordering the cases. With four columns
     * the eight tiles form two rows.
     */
    private void initRv() {
        mList.add(new SelfCateBean(R.mipmap.ic_main_yc, "云仓"));
        mList.add(new SelfCateBean(R.mipmap.ic_main_hz, "香叶商城"));
        mList.add(new SelfCateBean(R.mipmap.ic_main_shop, "331商城"));
        mList.add(new SelfCateBean(R.mipmap.ic_main_zx, "诺金资讯"));
        mList.add(new SelfCateBean(R.mipmap.ic_main_zc, "我的资产"));
        mList.add(new SelfCateBean(R.mipmap.ic_main_order, "我的订单"));
        mList.add(new SelfCateBean(R.mipmap.ic_main_addr, "收货地址"));
        mList.add(new SelfCateBean(R.mipmap.ic_main_hb, "我的海报"));
        FullyGridLayoutManager gridLayoutManager12 = new FullyGridLayoutManager(getActivity(), 4);
        // The grid does not scroll on its own and moves with the outer NestedScrollView instead.
        rvMain.setNestedScrollingEnabled(false);
        rvMain.setLayoutManager(gridLayoutManager12);
        mAdapter = new SelfCateAdapter(R.layout.item_self_cate, mList);
        rvMain.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // Position is the index into mList. The bundle is used only by case 5 and the
                // intent only by the cases that start an activity.
                switch (position){
                     case 0://云仓
                         check();
                        break;
                    case 1://香叶商城
                        intent.setClass(getActivity(), RedAShopctivityActivity.class);
                        startActivity(intent);
                        break;
                    case 2://331商城
                        // Tiles 2 and 3 switch the host's radio buttons rather than opening a
                        // screen.
                        radioshop.setChecked(true);
                        break;
                    case 3://诺金资讯
                        radiozx.setChecked(true);
                        break;
                    case 4://我的资产
                        intent.setClass(getActivity(), MyDiamondActivity.class);
                        startActivity(intent);
                        break;
                    case 5://我的订单
                        bundle.putInt("order",0);
                        RxActivityTool.skipActivity(getActivity(), MyOrderActivity.class, bundle);
                        break;
                    case 6://收货地址
                        intent.setClass(getActivity(), AddrActivity.class);
                        startActivity(intent);
                        break;
                    case 7://我的海报
                        intent.setClass(getActivity(), ShopWeb3Activity.class);
                        // The uid is appended to the query string of the page opened in
                        // ShopWeb3Activity.
                        intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/UserTbill.html?ios=1&type=1"+"&uid="+uid);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void initBanner() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An entry whose url is "#" does nothing on click. For types 0 the stored url is
                // used as the id parameter of a detail page. For any other type the parameters are
                // appended starting with "&", so the stored URL is expected to already carry a
                // query part.
                if (!lunbolistBeanList.get(position).getUrl().equals("#")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopWebActivity.class);
                    if (lunbolistBeanList.get(position).getTypes() == 0) {//内部
                        intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id="
                                + lunbolistBeanList.get(position).getUrl() + "&uid=" + uid);
                    } else {//外部
                        intent.putExtra("url", lunbolistBeanList.get(position).getUrl() + "&ios=1&type=1&uid=" + uid);
                    }
                    startActivity(intent);
                }
            }
        });
        banner.setImageLoader(new GlideImageRoundLoader());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                vp.resetHeight(position);
                // A swipe selects the page too: refresh and load more go to the page shown.
                mTitlePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp.resetHeight(0);
    }

    /**
     * Requests the screen data. On status 200 it fills the banner only if img_list is still empty.
     * Unlike the banner, catelist and mFragments are appended to on every successful reply, and
     * the titles are rebuilt from the whole of catelist.
     */
    @Override
    protected void initData() {
        SubscriberOnNextListener<BaseBean> onNextListener = bean -> {
            if (200 == bean.getStatus()) {
                //轮播
                if (img_list.isEmpty()) {
                    // For example, three banner entries give three image URLs in the same order,
                    // keeping click positions aligned with the images.
                    lunbolistBeanList.addAll(bean.getLunbolist());
                    for (int i = 0; i < lunbolistBeanList.size(); i++) {
                        img_list.add(lunbolistBeanList.get(i).getImg());
                    }
                    banner.setImages(img_list);
                    banner.start();
                }
                catelist.addAll(bean.getCatelist());
                int size = catelist.size();
                String[] mTitles1 = new String[size];

                for (int i = 0; i < size; i++) {
                    mTitles1[i] = catelist.get(i).getName();
                }
                for (int i = 0; i < mTitles1.length; i++) {
                    // Each fragment gets the pager, its tab index, its category id and the outer
                    // scroll view. Index i matches mTitles1[i].
                    mFragments.add(ShopZYFragment.getInstance(vp, i, catelist.get(i).getIdX(), nsv));
                }

                // Titles and fragments are passed in the same order, so tab i shows fragment i.
                stlMain.setViewPager(vp, mTitles1, mContext, mFragments);
            }
        };
        // For uid 42 and page 1 this gives {"uid":"42","page":"1"}; the page is sent as a string.
        String json = "{\"uid\":\"" + uid + "\",\"page\":\"" + page + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().njself(new ProgressSubscriber<BaseBean>(onNextListener, getActivity(), false), body);
    }
}
