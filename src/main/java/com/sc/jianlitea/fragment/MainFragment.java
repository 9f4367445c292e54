/*
 * Runs the home screen: a banner, a row of category tabs over a view pager of shop lists, and a
 * dialog driven by the FenQi request. initViews binds the views, wires pull-to-refresh and tab
 * tracking, sets up the banner and builds the dialog, in that order. initData fills the banner and
 * creates one ShopItemFragment per category. Each time the fragment becomes visible again,
 * getFenQiInfo reads the server's check value and may open the dialog on one of its two panels.
 * Refresh and load-more do no loading here; they post a MessageEvent carrying the 1-based index of
 * the current tab.
 */
package com.sc.jianlitea.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.FQOrderDetailsActivity;
import com.sc.jianlitea.activity.RedAShopctivityActivity;
import com.sc.jianlitea.activity.SearchActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.event.MessageEvent;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DialogUtil;
import com.sc.jianlitea.utils.GlideImageLoader;
import com.sc.jianlitea.view.CustomViewPager;
import com.sc.jianlitea.view.sign.SmartBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.RxTextTool;
import com.vondear.rxtools.view.RxToast;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MainFragment extends FragmentLazy {

    @BindView(R.id.convenientBanner)
    SmartBanner convenientBanner;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.stl_main)
    SlidingTabLayout stlMain;
    @BindView(R.id.vp_main)
    CustomViewPager vp;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_red_shop)
    TextView tvRedShop;
    /**
     * Image URLs shown by the banner; while it is empty the banner has not been filled yet.
     */
    private List<String> img_list = new ArrayList<>();
    private List<BaseBean.CatelistBean> catelist = new ArrayList<>();
    /**
     * Banner entries in the same order as img_list, so a banner click position indexes this list
     * directly.
     */
    private List<BaseBean.LunbolistBean> lunbolistBeanList = new ArrayList<>();

    Unbinder unbinder;
    /**
     * Zero-based index of the shown tab, kept current by both the tab listener and the pager
     * listener; events send it plus one.
     */
    private int mTitlePosition = 0;


    private TextView mTvSqTwxt;
    private TextView mTvSeeOrder;
    private TextView mTvAgreeSq;

    private LinearLayout mLlSuccess;
    private LinearLayout mLlSq;
    private Dialog mFQDialog;
    private ImageView mIvClose;
    /**
     * Set from a check "1" response and passed to FQOrderDetailsActivity by the see-order button.
     */
    private int order_status;
    private String oid;
    /**
     * Set from a check "2" response and sent back by setFenQiSuccess as the request id.
     */
    private String shop_id;
    private static final int ZXING_CODE = 1;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //显示界面的时候刷新 触发onNext方法
        if (!hidden) {
            // getFenQiInfo's callback uses mFQDialog and its panels, which initFQDialog creates
            // during initViews.
            getFenQiInfo();
        }
    }

    /**
     * Builds one reusable dialog holding two panels, ll_fq_success and ll_fq_sq; getFenQiInfo
     * decides which one is visible each time it opens the dialog.
     */
    private void initFQDialog() {
        mFQDialog = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
        View linearLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fq, null);

        mTvSqTwxt = linearLayout.findViewById(R.id.tv_sq_text);
        mTvSeeOrder = linearLayout.findViewById(R.id.tv_see_order);
        mTvAgreeSq = linearLayout.findViewById(R.id.tv_agree_sq);

        mLlSuccess = linearLayout.findViewById(R.id.ll_fq_success);
        mLlSq = linearLayout.findViewById(R.id.ll_fq_sq);
        mIvClose = linearLayout.findViewById(R.id.iv_fq_close);
        // Uses the order_status and oid stored by the most recent check "1" response.
        mTvSeeOrder.setOnClickListener(v -> {
            mFQDialog.dismiss();
            Intent intent = new Intent(getActivity(), FQOrderDetailsActivity.class);
            intent.putExtra("status", order_status);
            intent.putExtra("oid", oid);
            startActivity(intent);
        });
        mTvAgreeSq.setOnClickListener(v -> {
            setFenQiSuccess();
        });

        mIvClose.setOnClickListener(v -> mFQDialog.dismiss());
        DialogUtil.getInstance().setDialog2(getActivity(), mFQDialog, linearLayout, Gravity.CENTER, 10);
    }

    /**
     * Sends uid and the stored shop_id to the GetFenQiInfo endpoint. On status 200 it closes the
     * dialog and shows a toast; any other status leaves the dialog open with no message.
     */
    private void setFenQiSuccess() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    mFQDialog.dismiss();
                    RxToast.normal("已同意申请");
                }
            }
        };
        // The JSON is built by string concatenation, so uid 7 and shop_id 12 give
        // {"uid":"7","id":"12"}; values are not escaped.
        String data = "{\"uid\":\"" + uid + "\",\"id\":\"" + shop_id + "\"}";
        Log.i("============code", data);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, data);
        HttpMethods.getInstance().GetFenQiInfo(new ProgressSubscriber<BaseBean>(subscriberOnNextListener, getActivity(), true), body);

    }

    /**
     * Asks the server for the user's FenQi state. Check "1" opens the success panel with the order
     * link; check "2" opens the request panel naming the applicant. Any other check value or a
     * non-200 status leaves the dialog closed.
     */
    private void getFenQiInfo() {
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    if ("1".equals(baseBean.getCheck())) {
                        order_status = baseBean.getStatus1();
                        oid = baseBean.getOid();
                        mFQDialog.show();
                        mLlSuccess.setVisibility(View.VISIBLE);
                        mLlSq.setVisibility(View.GONE);
                    } else if ("2".equals(baseBean.getCheck())) {
                        shop_id = baseBean.getId();
                        mFQDialog.show();
                        mLlSuccess.setVisibility(View.GONE);
                        mLlSq.setVisibility(View.VISIBLE);
                        // The applicant's mobile number is set off in brackets and coloured orange
                        // between the two fixed text parts.
                        RxTextTool.getBuilder("用户")
                                .append("[" + baseBean.getMobile() + "]").setForegroundColor(getResources().getColor(R.color.color_orange))
                                .append("正在申请分期，请核实身份后进行操作")
                                .into(mTvSqTwxt);
                    }
                }
            }
        };
        String data = "{\"uid\":\"" + uid + "\"}";
        Log.i("============code", data);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, data);
        HttpMethods.getInstance().GetFenQiInfo(new ProgressSubscriber<BaseBean>(subscriberOnNextListener, getActivity(), false), body);
    }

    public MainFragment() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in initViews, which the base class is expected to have run before
        // the view is destroyed.
        unbinder.unbind();
    }

    /**
     * init, initBanner and initFQDialog all run after ButterKnife.bind, because each of them uses
     * bound views.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_union_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        initBanner();
        initFQDialog();
        return view;
    }

    private String[] mTopTitles;
    private ArrayList<CustomTabEntity> mTopTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private void init() {
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The indicator closes after a fixed 2000 ms whether or not anything loaded. A
                // "loadmore" event carries the tab number; for the third tab (index 2) the value
                // is "3".
                refreshlayout.finishLoadMore(2000);
                MessageEvent messageEvent = new MessageEvent("loadmore", String.valueOf(mTitlePosition + 1));
                EventBus.getDefault().post(messageEvent);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                // Same 1-based tab number as load-more, but tagged "main" so receivers can tell a
                // refresh from a next-page request.
                MessageEvent messageEvent = new MessageEvent("main",String.valueOf(mTitlePosition + 1));
                EventBus.getDefault().post(messageEvent);
            }
        });
        stlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap updates the position; onPageSelected does so for a swipe.
                mTitlePosition = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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
        // Applies the same height reset to page 0 at startup, because no page-selected callback
        // fires for the first page.
        vp.resetHeight(0);
    }


    private void initBanner() {

        convenientBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A URL of "#" makes the slide non-clickable; any other value opens
                // ShopWebActivity.
                if (!lunbolistBeanList.get(position).getUrl().equals("#")) {
                    //此处进行点击事件的处理
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopWebActivity.class);
                    // With types 0 the url field is only an id placed into a fixed detail page
                    // address. For any other type the url is treated as a full link, and extra
                    // parameters are appended with "&", so it must already contain a query string.
                    if (lunbolistBeanList.get(position).getTypes() == 0) {
                        intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id=" + lunbolistBeanList.get(position).getUrl() + "&uid=" + uid);
                    } else {
                        intent.putExtra("url", lunbolistBeanList.get(position).getUrl() + "&ios=1&type=1&uid=" + uid);
                    }
                    startActivity(intent);
                }
            }
        });

        //设置图片加载器
        convenientBanner.setImageLoader(new GlideImageLoader());

    }

    @Override
    protected void initData() {
        // Requests page 1 of the shop data. On status 200 it fills the banner once, then turns
        // every category into a tab and page.
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<BaseBean<List<RedBean>>>() {
            @Override
            public void onNext(BaseBean<List<RedBean>> baseBean) {
                if (200 == baseBean.getStatus()) {
                    // The banner is filled only while img_list is empty, so later successful
                    // responses do not add the same slides twice.
                    if (img_list.isEmpty()) {
                        lunbolistBeanList.addAll(baseBean.getLunbolist());
                        for (int i = 0; i < lunbolistBeanList.size(); i++) {
                            img_list.add(lunbolistBeanList.get(i).getImg());
                        }

                        convenientBanner.setImages(img_list);
                        convenientBanner.start();
                    }

                    // Categories are appended to catelist, and one fragment per category is added
                    // to mFragments. The tab titles come from the category names, in the same
                    // order as the pages.
                    catelist.addAll(baseBean.getCatelist());
                    String[] titles = new String[catelist.size()];
                    for (int i = 0; i < catelist.size(); i++) {
                        titles[i] = catelist.get(i).getName();
                    }
                    for (int i = 0; i < titles.length; i++) {
                        // Each page gets the pager, its index and its category id, plus the outer
                        // NestedScrollView.
                        mFragments.add(ShopItemFragment.getInstance(vp, i, catelist.get(i).getIdX(), nsv));
                    }
                    // The tab layout is bound to the pager only here, after the fragments exist,
                    // so the tab count matches the page count.
                    stlMain.setViewPager(vp, titles, mContext, mFragments);
                }
            }
        };
        // Builds {"uid":"<uid>","page":"1"}; this method always requests the first page.
        String data = "{\"uid\":\"" + uid + "\",\"page\":\"1\"}";
        Log.i("============code", data);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, data);
        HttpMethods.getInstance().APPredShop(new ProgressSubscriber<BaseBean<List<RedBean>>>(subscriberOnNextListener, getActivity(), false), body);
    }

    /**
     * Tapping the toolbar title opens SearchActivity with type 1; tapping tv_red_shop opens
     * RedAShopctivityActivity with no extras.
     */
    @OnClick({R.id.toolbar_title, R.id.tv_red_shop})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.toolbar_title:
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_red_shop:
                intent.setClass(getActivity(), RedAShopctivityActivity.class);
                startActivity(intent);
                break;
        }
    }
}
