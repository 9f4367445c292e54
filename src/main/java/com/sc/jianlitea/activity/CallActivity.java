/*
 * Shows a pull-to-refresh list of RedBean items for the shop id passed as the id extra. onCreate
 * binds views and calls initData, which posts uid and sid to getShowShopList. On a 200 reply it
 * appends the items to the list shown by UnionAdapter and shows the empty-state image when the
 * reply is empty. A refresh clears the list, turns off the progress dialog for later loads and
 * calls initData again. Tapping an item opens its link in ShopWebActivity unless the link is "#".
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.adapter.UnionAdapter;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CallActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    private UnionAdapter unionAdapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<RedBean> unionBeanList;
    /**
     * Starts true so the first load shows the progress dialog; refresh sets it false and nothing
     * sets it back.
     */
    private boolean isShowDialog = true;
    private  String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("打Call");
        id = getIntent().getStringExtra("id");
        unionBeanList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recAll.setLayoutManager(manager);
        recAll.setLayoutManager(manager);
        unionAdapter = new UnionAdapter(this, unionBeanList);
        unionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // A link of exactly "#" counts as no link and the tap is ignored; only url is
                // passed, with no title.
                if (!"#".equals(unionBeanList.get(position).getLink())){
                    Intent intent = new Intent();
                    intent.setClass(CallActivity.this, ShopWebActivity.class);
                    intent.putExtra("url",unionBeanList.get(position).getLink());
                    startActivity(intent);
                }

            }
        });
        recAll.setAdapter(unionAdapter);
        srlAll.setEnableLoadMore(false);
        srlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh animation 2000 ms after the pull, whether or not the request
                // has returned.
                refreshlayout.finishRefresh(2000);
                refresh();
            }
        });

    }

    /**
     * 刷新页面
     */
    private void refresh() {
        // Clearing before the request keeps the reload from appending a second copy of the items.
        unionBeanList.clear();
        unionAdapter.notifyDataSetChanged();
        isShowDialog = false;
        initData();
    }


    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<RedBean>>> listener = new SubscriberOnNextListener<BaseBean<List<RedBean>>>() {
            @Override
            public void onNext(BaseBean<List<RedBean>> baseBean) {
                if (200 == baseBean.getStatus()){
                    // After a refresh, an empty reply or a non-200 status leaves the list empty;
                    // only the empty reply shows the empty-state image.
                    if (!baseBean.getData().isEmpty()){
                        Log.i("------------",baseBean.toString());
                        ivNone.setVisibility(View.GONE);
                        unionBeanList.addAll(baseBean.getData());
                        unionAdapter.notifyDataSetChanged();
                    }else {
                        ivNone.setVisibility(View.VISIBLE);
                        unionAdapter.notifyDataSetChanged();
                    }

                }
            }
        };
        // uid comes from the base class and is sent together with the shop id under the key sid.
        String s = "{\"uid\":\"" + uid + "\",\"sid\":\"" + id + "\"}";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        HttpMethods.getInstance().getShowShopList(new ProgressSubscriber<>(listener,this,isShowDialog),
                requestBody);

    }
}
