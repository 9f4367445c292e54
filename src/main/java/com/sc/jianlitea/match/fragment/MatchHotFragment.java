/*
 * Shows a location-filtered list of hot matches under an image banner. Creating the view starts a
 * location fix through LocationUtil. The first fix is sent to the server with setlocationinfo, and
 * only a 200 reply leads to the appshowlist request, whose reply fills both the banner and the
 * list. Pull-to-refresh clears the list and starts locating again, so every refresh runs the whole
 * chain once more. Picking a province and city sends a package-local "PickView" broadcast back to
 * this fragment, which stores the region text and starts a refresh.
 */
package com.sc.jianlitea.match.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.WebActivity;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.HotListBean;
import com.sc.jianlitea.match.activity.MatchHotActivity;
import com.sc.jianlitea.match.adapter.HotListAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.sc.jianlitea.utils.GlideImageLoader;
import com.sc.jianlitea.utils.LocationUtil;
import com.sc.jianlitea.view.AddressCheck;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MatchHotFragment extends FragmentLazy {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_edit)
    TextView toolbarEdit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner_match)
    Banner bannerMatch;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    @BindView(R.id.rec_all)
    RecyclerView recAll;

    Unbinder unbinder;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    private HotListAdapter mHotListAdapter;
    /**
     * Backing list shared with mHotListAdapter; it is cleared on refresh and appended to on each
     * successful list reply, so the adapter is notified after every change.
     */
    private List<HotListBean> hotbeanList;

    LocationUtil locationUtil;
    /**
     * Longitude then latitude joined by a comma, e.g. 116.4 and 39.9 give "116.4,39.9"; it is set
     * only when a location fix arrives.
     */
    private String locationInfo;


    /**
     * Receives the "PickView" broadcast sent from onViewClicked; the city extra replaces
     * locationCity, and autoRefresh fires onRefresh, which locates again and then requests the
     * list for that region.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            locationCity = intent.getStringExtra("city");
            srlAll.autoRefresh();
        }
    };

    /**
     * Stays empty until a region is picked, so list requests before any pick send an empty info
     * value.
     */
    private String locationCity="";
    private List<String> img_list=new ArrayList<>();
    /**
     * Banner entries kept in the same order as img_list, so a banner click position indexes both
     * lists.
     */
    private List<BaseBean.BannerBean> lunbolistBeanList=new ArrayList<>();
    /**
     * True for the first load so the progress dialog shows; onRefresh sets it to false and nothing
     * sets it back, so later requests run without the dialog.
     */
    private boolean isShowDialog=true;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        locationUtil = new LocationUtil(getActivity());

        //定位
        locationUtil.dingwei();

        // The action must match the Intent built in onViewClicked; RECEIVER_NOT_EXPORTED limits
        // delivery to this app, matching the setPackage call on the sending side.
        IntentFilter filter = new IntentFilter("PickView");
        ContextCompat.registerReceiver(getActivity(), broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // init creates hotbeanList and the adapter, which the list reply later appends to.
        init();
        setLocationInfo();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews.
        getActivity().unregisterReceiver(broadcastReceiver);

    }

    private void setLocationInfo() {

        // Each location fix is handled here: a non-null fix is stored and sent on, a null one only
        // shows a toast.
        locationUtil.setOnLocChangedListener(new LocationUtil.OnLocChangedListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                System.out.println(">>>loc>>" + loc);
                if (loc != null) {
                    String latitude = String.valueOf(loc.getLatitude());
                    String longitude = String.valueOf(loc.getLongitude());
                    locationInfo = longitude + "," + latitude;

                    initLoc();
                    // Stops locating after a successful fix so a fix gives one setlocationinfo
                    // call; onRefresh calls dingwei to start again.
                    locationUtil.stopLocation();
                } else {
                    // On a null fix no request is sent and stopLocation is not called.
                    Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 当前的坐标
     */
    private void initLoc() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean resultModel) {
                // A non-null bannerMatch shows the view is still bound; after unbinding the reply
                // is ignored and no list request is made.
                if (200 == resultModel.getStatus() && bannerMatch != null) {
                    Log.i("------------", resultModel.toString());
                    initList();
                }
            }
        };
        // Produces, for example, {"uid":"<uid>","info":"116.4,39.9"}.
        String json = "{\"uid\":\"" + uid + "\",\"" + "info" + "\":\"" + locationInfo + "\"}";

        Log.i("============code", json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // The dialog flag is read when the request is built, so requests started from a refresh
        // show no dialog.
        HttpMethods.getInstance().setlocationinfo(new ProgressSubscriber<BaseBean>(onNextListener, getActivity(), isShowDialog), body);
    }


    /**
     * 请求列表
     */
    private void initList() {

        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<BaseBean<List<HotListBean>>>() {
            @Override
            public void onNext(BaseBean<List<HotListBean>> resultModel) {
                if (200 == resultModel.getStatus() && bannerMatch != null) {
                    Log.i("------------", resultModel.toString());

                    // Both lists are cleared first, so the following isEmpty check always passes
                    // and the banner is rebuilt from every successful reply.
                    img_list.clear();
                    lunbolistBeanList.clear();
                    if (img_list.isEmpty()) {
                        lunbolistBeanList.addAll(resultModel.getBanner());
                        for (int i = 0; i < lunbolistBeanList.size(); i++) {
                            img_list.add(lunbolistBeanList.get(i).getLogo());
                        }
                        //轮播图
                        bannerMatch.setImages(img_list)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // A url of "#" marks a banner with no link; clicking it
                                        // does nothing.
                                        if (!"#".equals(lunbolistBeanList.get(position).getUrl())) {
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), WebActivity.class);
                                            intent.putExtra("url", lunbolistBeanList.get(position).getUrl());
                                            startActivity(intent);
                                        }
                                    }
                                })
                                .setImageLoader(new GlideImageLoader())
                                .start();
                    }

                    // An empty data list shows the placeholder and leaves hotbeanList untouched;
                    // after a refresh it was already cleared, so no rows show.
                    if (resultModel.getData().isEmpty()) {
                        ivNone.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE hides the placeholder but keeps its space in the layout.
                        ivNone.setVisibility(View.INVISIBLE);
                        // Items are appended, not replaced; the clear in onRefresh is what keeps a
                        // refresh from duplicating rows.
                        hotbeanList.addAll(resultModel.getData());
                        mHotListAdapter.notifyDataSetChanged();
                    }


                }
            }
        };

        // Sends the picked region text, e.g. "Zhejiang,Hangzhou", or an empty info before any
        // pick.
        String json = "{\"uid\":\"" + uid + "\",\"" + "info" + "\":\"" + locationCity + "\"}";
        Log.i("============code", json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        HttpMethods.getInstance().appshowlist(new ProgressSubscriber<BaseBean<List<HotListBean>>>(onNextListener, getActivity(), isShowDialog), body);
    }


    @Override
    protected void initData() {

    }

    private void init() {
        toolbarEdit.setText("选择地区");

        hotbeanList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recAll.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(linearLayoutManager);
        recAll.setNestedScrollingEnabled(false);

        mHotListAdapter = new HotListAdapter(R.layout.item_hot_list, hotbeanList);
        recAll.setAdapter(mHotListAdapter);

        mHotListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent=new Intent(getActivity(), MatchHotActivity.class);
                // Opens the detail screen with the tapped item's event id under the "id" extra.
                intent.putExtra("id",hotbeanList.get(position).getEvent_id());
                startActivity(intent);

            }
        });

        srlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Closes the refresh indicator after 2000 ms, whatever the requests do.
                refreshlayout.finishRefresh(2000);

                isShowDialog=false;
                //刷新列表
                hotbeanList.clear();
                // Clearing and notifying before locating again makes the old rows vanish at once;
                // the new fix then drives setlocationinfo and the list request.
                mHotListAdapter.notifyDataSetChanged();
                locationUtil.dingwei();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the bannerMatch null checks in the reply
        // callbacks rely on.
        unbinder.unbind();

        // Releases the location client created in initViews.
        locationUtil.destroyLocation();
    }


    @OnClick({R.id.iv_back, R.id.toolbar_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回

                getActivity().finish();
                break;
            case R.id.toolbar_edit:
                //弹出选择地区框
                AddressCheck.onProvinceCity(getActivity())
                        .setOnAddressPickedListener(new OnAddressPickedListener() {
                            @Override
                            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                                // Joins province and city with a comma, e.g. "Zhejiang" and
                                // "Hangzhou" give "Zhejiang,Hangzhou"; the county is ignored.
                                String cityName = province.provideText() + "," + city.provideText();
                                //发送广播
                                Intent intent = new Intent("PickView");
                                // Restricts delivery to this app's package, matching the
                                // non-exported receiver.
                                intent.setPackage(mContext.getPackageName());
                                intent.putExtra("city", cityName);
                                mContext.sendBroadcast(intent);
                            }
                        });

                break;
            default:
        }
    }


}
