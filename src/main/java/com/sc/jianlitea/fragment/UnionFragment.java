/*
 * Shows a paged list backed by one JSON endpoint, together with an image banner and a city label.
 * On view creation it binds the views, starts a one-shot location fix and posts uid, page, city
 * and "lng,lat" through HttpMethods.aPPindex. Each response replaces the banner images and appends
 * its rows to unionBeanList, which Union1Adapter renders. Pull-to-refresh and a newly picked city
 * clear the list and return to page 1, while load-more increments the page and appends. The city
 * text and the latitude/longitude strings are shared state that is read when requests and web URLs
 * are built. The location callback updates them asynchronously, so the first request may still
 * carry the "0.00" defaults.
 */
package com.sc.jianlitea.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.permissions.RxPermissions;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.Search1Activity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.activity.XHWorkActivity;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.adapter.CateAdapter;
import com.sc.jianlitea.adapter.InderAdapter;
import com.sc.jianlitea.adapter.Union1Adapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.UnionBean;
import com.sc.jianlitea.citypicker.CityPickerActivity;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.GlideImageRoundLoader;
import com.sc.jianlitea.utils.LocationUtil;
import com.sc.jianlitea.view.sign.SmartBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.activity.ActivityScanerCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UnionFragment extends FragmentLazy {


    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.banner)
    SmartBanner banner;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    LocationUtil locationUtil;
    /**
     * Kept as strings because they are only concatenated into the request JSON and web URLs;
     * "0.00" is sent until the first location fix arrives.
     */
    public String latitude = "0.00";
    public String longitude = "0.00";
    private InderAdapter mInderAdapter;
    private CateAdapter mCateAdapter;
    List<Boolean> mInderList = new ArrayList<>();
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.tv_tuijian_more)
    TextView tvTuijianMore;
    @BindView(R.id.iv_scanning)
    ImageView ivScanning;
    private Union1Adapter unionAdapter;
    private List<UnionBean> unionBeanList;
    private List<BaseBean.LunbotoparrlistBean> lunbotoparrlist;
    private static final int ZXING_CODE = 1;
    Unbinder unbinder;
    /**
     * The page number sent with each request, counting from 1: initViews and refresh reset it to
     * 1, and load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * Passed to ProgressSubscriber as its dialog flag; it stays true only for the first load,
     * since refresh and load-more set it to false before requesting.
     */
    private boolean isShowDialog = true;
    /**
     * Filled index by index from lunbolistBeanList, so a banner position indexes both lists.
     */
    private List<String> img_list = new ArrayList<>();
    private List<BaseBean.CatelistBean> catelist = new ArrayList<>();
    private List<BaseBean.LunbolistBean> lunbolistBeanList = new ArrayList<>();
    private String id = "";
    private int type = 0;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_union1_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        getUid();
        initLocate();
        // init creates unionBeanList, so this clear and the page reset have to come after it.
        unionBeanList.clear();
        page = 1;
        getData();
        return view;
    }

    @Override
    protected void initData() {
    }


    /**
     * Set to true at the end of every response callback, whether or not the status was 200.
     */
    private boolean isAddData = false;


    /**
     * Builds the lists, the adapter and the listeners; it must run before getData, because the
     * response callback writes to unionBeanList and unionAdapter.
     */
    private void init() {
        lunbotoparrlist = new ArrayList<>();
        unionBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // With nested scrolling off, the RecyclerView does not pass scroll deltas to a
        // nested-scrolling parent.
        recAll.setNestedScrollingEnabled(false);
        recAll.setLayoutManager(linearLayoutManager);
        unionAdapter = new Union1Adapter(getActivity(), unionBeanList);
        unionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopWebActivity.class);
                intent.putExtra("url", unionBeanList.get(position).getLink() +
                        "&ios=1&type=1&uid=" + uid + "&location=" + longitude + "," + latitude + "&city=" + tvCity.getText().toString());
                startActivity(intent);
            }
        });
        recAll.setAdapter(unionAdapter);
        srl.setOnLoadMoreListener(refreshLayout -> {
            // Ends the footer animation 2000 ms later, whenever the response actually arrives.
            refreshLayout.finishLoadMore(2000);
            // Incremented before the request so that getData asks for the next page; if that page
            // comes back empty, page stays advanced.
            page++;
            isShowDialog = false;
            getData();
        });
        srl.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh(2000);
            refresh();
        });
        toolbarTitle.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            RxActivityTool.skipActivity(mContext, Search1Activity.class, bundle);
        });
    }


    /**
     * Clears the rows and notifies the adapter before requesting, so old rows vanish at once; the
     * reload then starts at page 1 with no dialog.
     */
    private void refresh() {
        unionBeanList.clear();
        unionAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = false;
        getData();
    }

    private void getData() {
        // The early return covers responses that arrive after onDestroyView has unbound the views.
        SubscriberOnNextListener getCaseListOnNext = (SubscriberOnNextListener<BaseBean>) bean -> {
            if (banner == null) return;
            if (200 == bean.getStatus()) {
                // The banner and category data are replaced in full on every response, including
                // load-more pages, while unionBeanList keeps accumulating.
                img_list.clear();
                lunbolistBeanList.clear();
                lunbolistBeanList.addAll(bean.getLunbolist());
                for (int i = 0; i < lunbolistBeanList.size(); i++) {
                    img_list.add(lunbolistBeanList.get(i).getImg());
                }
                banner.setImages(img_list).setOnBannerListener(position -> {
                    // A url of "#" marks a banner with no target, so its tap is ignored.
                    if (!("#".equals(lunbolistBeanList.get(position).getUrl()))) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopWebActivity.class);
                        // When types is 0, the url field is used as an sid on a fixed store-detail
                        // page; otherwise it is taken as a full link and gets extra query
                        // parameters.
                        if (lunbolistBeanList.get(position).getTypes() == 0) {
                            intent.putExtra("url", "http://store.example/index.php/Mobile/Glele/IlmshopDetail.html?ios=1&type=1&uid=" + uid + "&sid=" + lunbolistBeanList.get(position).getUrl());
                        } else {
                            intent.putExtra("url", lunbolistBeanList.get(position).getUrl() + "&active=1&ios=1&type=1&uid=" + uid);
                        }

                        startActivity(intent);
                    }
                }).setImageLoader(new GlideImageRoundLoader()).start();
                catelist.clear();
                catelist.addAll(bean.getCatelist());
                mInderList.clear();
                // An empty page 1 shows the imgGone placeholder; an empty later page, say page 3,
                // only shows a no-more-data toast and keeps the existing rows.
                if (!((List) bean.getData()).isEmpty()) {
                    Log.i("------------", bean.toString());
                    imgGone.setVisibility(View.GONE);
                    unionBeanList.addAll((Collection) bean.getData());
                    unionAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        imgGone.setVisibility(View.VISIBLE);
                        unionAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), "沒有更多数据喽", Toast.LENGTH_SHORT).show();
                    }

                }

            }
            isAddData = true;
        };
        // Built by concatenation; for example, uid "42", page 2, city "X" and coordinates
        // 120.1/30.2 give {"uid":"42","page":"2","city":"X","lnglat":"120.1,30.2"}, with page sent
        // as a string.
        String code = "{\"uid\":\"" + uid + "\",\"page\":\"" + page + "\",\"city\":\"" + tvCity.getText().toString() + "\",\"lnglat\":\"" + longitude + "," + latitude + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().aPPindex(new ProgressSubscriber(getCaseListOnNext, getActivity(), isShowDialog), requestBody);
    }


    @OnClick({R.id.tv_city, R.id.tv_tuijian_more, R.id.iv_scanning})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_city:
                intent.setClass(getActivity(), CityPickerActivity.class);
                // Request code 0 is the one onActivityResult matches to apply the picked city.
                startActivityForResult(intent, 0);


                break;
            case R.id.iv_scanning:
                // Scanning requires a non-empty uid; without one, the login dialog is shown
                // instead of asking for the camera.
                if (uid.isEmpty()) {

                    MainActivity.showLoginDialog(getActivity());
                } else {
                    requestPermissions();
                }
                break;
            case R.id.tv_tuijian_more:
                intent.setClass(mContext, XHWorkActivity.class);
                intent.putExtra("title", "商家推荐");
                intent.putExtra("cate_id", "");
                intent.putExtra("city",tvCity.getText().toString());
                intent.putExtra("loc",longitude + "," + latitude);
                startActivity(intent);
                break;
        }
    }

    private void toScan() {
        // ZXING_CODE is the request code used for the scanner activity.
        RxActivityTool.skipActivityForResult(getActivity(), ActivityScanerCode.class, ZXING_CODE);
    }

    /**
     * Asks for CAMERA through RxPermissions; if granted, the scanner opens, and if denied, a toast
     * asks the user to enable the permission in settings.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        toScan();
                    } else {
                        showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the city-picker result: the new label is set first so that refresh sends
        // that city.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            tvCity.setText(data.getStringExtra("picked_city"));
            refresh();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, which is why the async callbacks check
        // banner and tvCity.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationUtil is null only if initLocate never ran.
        if (locationUtil != null) {
            locationUtil.destroyLocation();
        }
    }

    private void initLocate() {
        // Destroys any earlier instance, so that a repeated view creation does not leave an old
        // locator running.
        if (locationUtil != null) {
            locationUtil.destroyLocation();
        }
        locationUtil = new LocationUtil(mContext);
        locationUtil.dingwei();
        locationUtil.startLocation();
        locationUtil.setOnLocChangedListener(new LocationUtil.OnLocChangedListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The fix can arrive after onDestroyView, when tvCity is already unbound.
                if (tvCity != null) tvCity.setText(aMapLocation.getCity());
                latitude = String.valueOf(aMapLocation.getLatitude());
                longitude = String.valueOf(aMapLocation.getLongitude());
                // Stopping and destroying after the first fix makes locating one-shot per view
                // creation.
                locationUtil.stopLocation();
                locationUtil.destroyLocation();
            }
        });
    }

}
