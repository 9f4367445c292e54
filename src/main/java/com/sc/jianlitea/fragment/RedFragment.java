/*
 * Shows a list of RedBean items with pull-to-refresh and load-more, and lets the user add an item
 * to their collection. onCreateView inflates the layout, binds views, then runs init and initData
 * in that order. init reads the user id, adds ten placeholder tabs, attaches the adapter and hooks
 * the refresh and load-more gestures, which reset or advance page before calling initData again. A
 * collect tap in a row reaches addColl with that row's position, which posts a collect request for
 * the item.
 */
package com.sc.jianlitea.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.RedAdapter;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RedFragment extends Fragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Unbinder unbinder;
    @BindView(R.id.toolbar_title)
    EditText toolbarTitle;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.iv_scanning)
    ImageView ivScanning;
    @BindView(R.id.banner)
    Banner banner;

    private SharedHelper sharedHelper;

    private RedAdapter redAdapter;
    private String uid = "";


    private List<RedBean> redBeanList;
    private int page = 1;
    private boolean isShowDialog = true;

    public RedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    /**
     * The fragment lifecycle runs onCreateView before onStart, so sharedHelper already exists
     * here. The uid is read again on every start, so later requests use whatever id was saved
     * since the view was built.
     */
    @Override
    public void onStart() {
        super.onStart();
        uid = sharedHelper.readId().get("uid");
        Log.i("fragment_uid","uid="+uid);

    }


    private void init() {


        // Must be created before readId is called. onStart relies on this field being set.
        sharedHelper = new SharedHelper(getActivity());
        uid = sharedHelper.readId().get("uid");


        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Adds ten tabs, labelled Tab0 to Tab9, each tagged with its own index.
        for (int i = 0; i < 10; i++) {
            tabLayout.addTab(tabLayout.newTab().setText("Tab" + i).setTag(i));
        }


        redBeanList = new ArrayList<>();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rlColl.setNestedScrollingEnabled(false);
        rlColl.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rlColl.setLayoutManager(linearLayoutManager);
        redAdapter = new RedAdapter(getActivity(), redBeanList);
        // The position is used directly as an index into redBeanList inside addColl.
        redAdapter.setOnCollClickListener(new RedAdapter.OnCollClickListener() {
            @Override
            public void onClick(View v, int position) {
                addColl(position);
            }
        });
        rlColl.setAdapter(redAdapter);

        // finishLoadMore(2000) closes the footer after 2000 ms whether or not a response has
        // arrived. Turning isShowDialog off keeps paging free of a blocking dialog.
        srl.setOnLoadMoreListener((refreshLayout) -> {
            refreshLayout.finishLoadMore(2000);
            page++;
            isShowDialog = false;
            initData();
        });
        // The list is emptied and the adapter notified before page goes back to 1, so no stale
        // rows stay on screen while the first page is fetched again.
        srl.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh(2000);
            redBeanList.clear();
            redAdapter.notifyDataSetChanged();
            page = 1;
            isShowDialog = false;
            initData();
        });

    }

    private void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references that were taken in onCreateView.
        unbinder.unbind();
    }


    @OnClick(R.id.iv_scanning)
    public void onViewClicked() {

    }


    //加入收藏
    private void addColl(int position) {


        // Only status 200 gives feedback, a toast with the server message. Any other status is
        // ignored here.
        SubscriberOnNextListener<BaseBean> listener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {

                if (200 == baseBean.getStatus()) {

                    Log.i("------------",baseBean.toString());

                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }
        };

        // type is fixed at "1" and pid comes from the bean at position. position must be a valid
        // index, or get throws IndexOutOfBoundsException.
        String code = "{\"uid\":\"" + uid + "\",\"type\":\"1\",\"pid\":\"" + redBeanList.get(position) + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // Passes true where the list requests pass isShowDialog.
        HttpMethods.getInstance().shopColl(new ProgressSubscriber<BaseBean>(listener, getActivity(), true), requestBody);


    }


}
