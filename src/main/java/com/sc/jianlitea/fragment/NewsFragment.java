/*
 * Shows a category-tabbed, paged news list that the user can filter by search text and city, open
 * as a web page, and refresh or extend by pulling. Every list load goes through initData, which
 * posts the uid, page, category, search key and city as JSON and handles the reply in a listener.
 * refresh resets the shared page and list state and bumps requestSeq, so replies to older requests
 * are ignored. Tabs are built once from the category list in the first successful reply; selecting
 * a tab, entering a search and picking a city each call refresh. A scroll listener stops a playing
 * list video once its row leaves the screen.
 */
package com.sc.jianlitea.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.DynamicAdapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.DynamicBean;
import com.sc.jianlitea.citypicker.CityPickerActivity;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.activity.ActivityScanerCode;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description:    新闻界面
 */

public class NewsFragment extends FragmentLazy {

    /**
     * Bound in initViews and released in onDestroyView; after that the bound view fields are null,
     * which initData's reply listener checks.
     */
    Unbinder unbinder;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.iv_scanning)
    ImageView ivScanning;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.toolbar_title)
    EditText toolbarTitle;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    private LinearLayoutManager mManager;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Cleared and appended in place rather than replaced, and each change is followed by a notify
     * call on mDynamicAdapter.
     */
    private List<DynamicBean> dynamicBeanList;//列表数据集合

    /**
     * Filled once from the first successful reply; tab positions index into it, so its order must
     * match the tabs.
     */
    private List<BaseBean.CatelistBean> catelist = new ArrayList<>();//所有列表分类名称集合
    /**
     * One-based page of the next request; load-more increments it before requesting, and an empty
     * later page steps it back.
     */
    private int page=1;
    /**
     * False until the first successful reply arrives; that reply only seeds the tabs and its list
     * items are dropped.
     */
    private boolean isAddData=false;
    /**
     * Bumped by each refresh; initData captures it, so a reply whose captured value no longer
     * matches is ignored, e.g. a reply for the old category that arrives after a tab switch.
     */
    private int requestSeq;
    /**
     * Sent as the type field; empty until a tab is selected.
     */
    private String cate_id="";
    /**
     * Position of the selected tab in catelist, whose ismy value is stamped on every list row.
     */
    private int cate_pos;

    /**
     * Passed to ProgressSubscriber; it stays true only until a refresh or load-more sets it false.
     */
    private boolean isShowDialog = true;
    /**
     * 初始化视图
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_news_layout, container, false );
        unbinder = ButterKnife.bind( this, view );
        // init must run before setRecyclerVideo, which reads the mManager created there.
        init();
        setRecyclerVideo();
        return view;
    }

    private void init() {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            dynamicBeanList = new ArrayList<>();
            mManager = new LinearLayoutManager(getActivity());
            mManager.setOrientation(LinearLayoutManager.VERTICAL);
            recAll.setLayoutManager(mManager);
            recAll.setNestedScrollingEnabled( false );
            mDynamicAdapter = new DynamicAdapter(dynamicBeanList);
            recAll.setAdapter(mDynamicAdapter);
            mDynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A link of "#" opens nothing; any other link is passed to ShopWebActivity
                    // under the url extra.
                    if (!"#".equals(dynamicBeanList.get(position).getLink())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopWebActivity.class);
                        intent.putExtra("url", dynamicBeanList.get(position).getLink());
                        startActivity(intent);
                    }

                }
            });
            srl.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Ends the loading indicator after 2000 ms whatever the reply; page is bumped
                    // before initData so the request asks for the next page without clearing the
                    // list.
                    refreshlayout.finishLoadMore(2000);
                    page++;
                    isShowDialog = false;
                    initData();
                }
            });

            srl.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Ends the refresh indicator after 2000 ms, independently of when the reply
                    // arrives.
                    refreshlayout.finishRefresh(2000);
                    refresh();
                }
            });

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting a tab, including the selection TabLayout makes when the first tab
                    // is added, switches category and reloads from page 1.
                    cate_id = catelist.get(tab.getPosition()).getIdX();
                    cate_pos = tab.getPosition();
                    refresh();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            toolbarTitle.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of Enter starts a search, so one press does not load
                    // twice; the search text is read from this field when initData builds the
                    // request.
                    if(keyCode== KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
                        refresh();
                        try {
                            // Hiding the keyboard is best effort; any failure, such as the
                            // fragment having no activity, is printed and ignored.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(toolbarTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }catch (Exception e){e.printStackTrace();}
                    }
                    // Returning false lets the EditText still handle the key itself.
                    return false;
                }
            });


    }

    private void refresh(){
        // Clears the rows and redraws before the reply, so an old category's items never show
        // under the new one; page goes back to 1, the dialog is suppressed and requestSeq moves on
        // so that replies to earlier requests are dropped.
        dynamicBeanList.clear();
        mDynamicAdapter.notifyDataSetChanged();
        page=1;isShowDialog=false;
        requestSeq++;
        initData();
    }

    /**
     * Description:设置视频
     */
    private void setRecyclerVideo() {
        recAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = mManager.findFirstVisibleItemPosition();
                lastVisibleItem = mManager.findLastVisibleItemPosition();
                // A non-negative play position means a video is tracked. It is released only when
                // its tag is ListNormalAdapter, its row lies outside the visible range and the
                // player is not full screen. E.g. if row 3 is playing while rows 5 to 9 are
                // visible, it is released and the adapter is redrawn.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的Type
                    String type = GSYVideoManager.instance().getPlayTag();
                    if (type.equals("ListNormalAdapter")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                            mDynamicAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Captures the sequence number now, because refresh may bump requestSeq before this
        // request's reply arrives.
        final int seq = requestSeq;
        SubscriberOnNextListener<BaseBean<List<DynamicBean>>> listenCode = new SubscriberOnNextListener<BaseBean<List<DynamicBean>>>() {
            @Override
            public void onNext(BaseBean<List<DynamicBean>> code) {
                // The reply may arrive after onDestroyView has unbound the views, so a null view
                // field ends handling.
                if (imgGone == null) {
                    return;
                }
                if (200 == code.getStatus()) {
                    // Tabs are added only while catelist is empty, so later replies do not
                    // duplicate them.
                    if (catelist.isEmpty()) {
                        catelist.addAll(code.getCatelist());
                        for (int i=0; i<catelist.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab().setText(catelist.get(i).getName()));
                        }
                    }

                    // Rows are appended only after the first reply and only for the current
                    // request sequence; load-more replies share the sequence of the last refresh,
                    // so they are kept.
                    if (isAddData && seq == requestSeq) {
                        if (!code.getData().isEmpty()) {
                            Log.i("------------", code.toString());
                            imgGone.setVisibility(View.GONE);
                            dynamicBeanList.addAll(code.getData());
                            // Stamps the selected category's ismy on every row, not just the new
                            // ones.
                            for (int i = 0; i < dynamicBeanList.size(); i++) {
                                dynamicBeanList.get(i).setType(catelist.get(cate_pos).getIsmy());
                            }
                            mDynamicAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the empty image. An empty later page
                            // toasts and steps page back, so the next load-more asks for the same
                            // page again. E.g. if page 4 comes back empty, page returns to 3 and
                            // the next pull requests page 4.
                            if (page == 1) {
                                imgGone.setVisibility(View.VISIBLE);
                                mDynamicAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), "沒有更多数据喽", Toast.LENGTH_SHORT).show();
                                page--;
                            }
                        }
                    }
                    // Set after the check above, so the first successful reply never adds rows; a
                    // non-200 reply changes nothing.
                    isAddData = true;
                }
            }
        };
        // The search text and the picked city go through JSONObject.quote, which escapes quotes
        // and backslashes. Page 2, category "5", key tea, city 杭州市 gives
        // {"uid":"…","page":"2","type":"5","key":"tea","city":"杭州市"}.
        String json = "{\"uid\":\"" + uid +"\",\"page\":\""+page+"\",\"type\":\""+cate_id+"\",\"key\":"+JSONObject.quote(toolbarTitle.getText().toString())+",\"city\":"+JSONObject.quote(tvCity.getText().toString())+"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The subscriber is given isShowDialog, so the progress dialog is used only until a
        // refresh or load-more turns it off.
        HttpMethods.getInstance().APPZXShop(new ProgressSubscriber(listenCode, getActivity(),isShowDialog), body);
    }


    /**
     * 当隐藏或者显示时
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only pausing is done here; showing the fragment again does not resume playback.
        if (hidden) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all videos of the shared player when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the reply listener in initData checks.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Request code 0 is the city picker started in onViewClicked; the picked city replaces the
        // city text and the list reloads from page 1, so the new city goes into the next request.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            tvCity.setText(data.getStringExtra("picked_city"));
            refresh();
        }
    }


    @OnClick({R.id.iv_scanning, R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityPickerActivity.class);
                startActivityForResult( intent, 0 );
                break;
            case R.id.iv_scanning:
                // Scanning needs a logged-in user: an empty uid shows the login dialog instead of
                // opening the scanner with request code 1.
                if (uid.isEmpty()) {
                    MainActivity.showLoginDialog(getActivity());
                } else {
                    RxActivityTool.skipActivityForResult(getActivity(), ActivityScanerCode.class, 1);
                }
        }
    }
}
