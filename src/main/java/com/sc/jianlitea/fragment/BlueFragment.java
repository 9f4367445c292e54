/*
 * Builds a screen with a scrollable strip of ten placeholder tabs and a RedBean list that supports
 * pull-to-refresh and load-more. onCreateView binds the views and runs init, which creates the
 * shared-storage helper, reads the uid and wires the adapter and refresh listeners, and then calls
 * initData. The refresh listeners adjust page and the dialog flag before calling initData again.
 * Tapping an item's collect control sends a collection request for that item through addColl.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BlueFragment extends Fragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.toolbar_title)
    EditText toolbarTitle;
    @BindView(R.id.iv_scanning)
    ImageView ivScanning;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    Unbinder unbinder;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    private SharedHelper sharedHelper;

    private int page = 1;

    private List<RedBean> redBeanList;
    private RedAdapter redAdapter;
    private boolean isShowDialog = true;
    private String uid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // sharedHelper is created in init during onCreateView, before onStart runs. Reading the
        // uid again here picks up a value that changed while the fragment was stopped.
        uid = sharedHelper.readId().get("uid");
        Log.i("fragment_uid", "uid=" + uid);
    }

    private void init() {
        sharedHelper = new SharedHelper(getActivity());
        uid = sharedHelper.readId().get("uid");

        //模拟一些假数据
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Adds tabs tagged 0 to 9 with the texts "Tab0" to "Tab9".
        for (int j = 0; j < 10; j++) {
            tabLayout.addTab(tabLayout.newTab().setText("Tab" + j).setTag(j));
        }

        redBeanList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rlColl.setNestedScrollingEnabled(false);
        rlColl.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rlColl.setLayoutManager(layoutManager);
        // The adapter holds the same list instance that the refresh listeners clear, so
        // notifyDataSetChanged reflects those edits.
        redAdapter = new RedAdapter(getActivity(), redBeanList);
        redAdapter.setOnCollClickListener(new RedAdapter.OnCollClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The adapter reports the tapped row's position, which addColl uses as an index
                // into redBeanList.
                addColl(position);
            }
        });
        rlColl.setAdapter(redAdapter);
        //上拉加载更多
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Each load-more advances the page, for example from 1 to 2, and suppresses the
                // progress dialog. The footer closes after 2 seconds.
                refreshlayout.finishLoadMore(2000);
                page++;
                isShowDialog = false;
                initData();
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                // A pull-down empties the list and resets page to 1 before reloading, so the next
                // data starts from the first page.
                redBeanList.clear();
                redAdapter.notifyDataSetChanged();
                page = 1;
                isShowDialog = false;
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void addColl(int position) {
        SubscriberOnNextListener<BaseBean> collListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {

                // Only status 200 produces a toast with the server message. Any other status is
                // ignored.
                if (200 == bean.getStatus()) {
                    Log.i("------------", bean.toString());
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        };
        // pid is the string form of the RedBean itself. For example, uid "12" gives
        // {"uid":"12","type":"2","pid":"<that string>"}.
        String from = "{\"uid\":\"" + uid + "\",\"type\":\"2\",\"pid\":\"" + String.valueOf(redBeanList.get(position)) + "\"}";
        Log.i("============code", from);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), from);

        // Collection requests always show a progress dialog, whatever the value of isShowDialog.
        HttpMethods.getInstance().shopColl(new ProgressSubscriber<BaseBean>(collListener, getActivity(), true), requestBody);
    }

    @OnClick(R.id.img_search)
    public void onViewClicked() {
    }

    private void initData() {
    }
}
