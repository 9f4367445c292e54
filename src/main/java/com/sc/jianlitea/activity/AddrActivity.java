/*
 * Lists the user's delivery addresses and lets the user add, edit, delete or pick one. Every
 * request goes through addAddr with the uid and a type code: "4" lists, "2" deletes and "3" sets
 * the default; the last two also send an address id. After a pull-to-refresh, a delete, or result
 * code 2 from EditAddrActivity, the list is cleared and initData reloads it, because initData only
 * appends. When the screen is opened with any "type" extra, it works as a picker and returns the
 * tapped address with result code 1.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.AddrAdapter;
import com.sc.jianlitea.bean.AccountBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SwipeItemLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 收货地址
 */
public class AddrActivity extends BaseActivity implements OnItemChildClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    @BindView(R.id.img_gone)
    TextView imgGone;
    private AddrAdapter addrAdapter;
    /**
     * The adapter holds this list directly. It is created in init, so init must run before
     * initData, as onCreate does.
     */
    private List<AddrBean> addrBeanList;
    private boolean isShowDialog = true;
    /**
     * Set to "1" when the launching intent carried a "type" extra of any value, even an empty one;
     * otherwise null, and tapping a row's main area does nothing.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_layout);
        ButterKnife.bind(this);
        init();
        initData();
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<AddrBean>>> onNextListener = new SubscriberOnNextListener<BaseBean<List<AddrBean>>>() {
            @Override
            public void onNext(BaseBean<List<AddrBean>> bean) {
                if (200 == (bean.getStatus())) {
                    // A 200 reply with an empty list is handled like a failed one: the placeholder
                    // is shown and the server message is toasted.
                    if (!bean.getData().isEmpty()) {
                        Log.i("------------", bean.toString());
                        imgGone.setVisibility(View.GONE);
                        // Appends without clearing. Every path that reloads clears addrBeanList
                        // first; otherwise entries would be doubled.
                        addrBeanList.addAll(bean.getData());
                        addrAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        addrAdapter.notifyDataSetChanged();
                        showToast(bean.getMsg());
                    }
                } else {
                    imgGone.setVisibility(View.VISIBLE);
                    addrAdapter.notifyDataSetChanged();
                    showToast(bean.getMsg());
                }
            }

        };
        // For a uid of 5 this gives {"uid":"5","type":"4"}.
        String json = "{\"uid\":\"" + uid + "\"," +
                "\"type\":\"4\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        ProgressSubscriber<BaseBean<List<AddrBean>>> subscriber = new ProgressSubscriber<>(onNextListener, this, isShowDialog);
        HttpMethods.getInstance().addAddr(subscriber, body);
    }

    @Override
    public void initViews() {

    }

    private void init() {
        toolbarTitle.setText("收货地址");
        addrBeanList = new ArrayList<>();
        if (getIntent().getStringExtra("type") != null) {
            type = "1";
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recAll.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recAll.setLayoutManager(linearLayoutManager);
        addrAdapter = new AddrAdapter(R.layout.item_addr, addrBeanList);
        addrAdapter.setOnItemChildClickListener(this);
        recAll.setAdapter(addrAdapter);
        srlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh indicator closes after a fixed 2000 ms delay, regardless of when the
                // reload answers.
                refreshlayout.finishRefresh(2000);
                addrBeanList.clear();
                addrAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used for both add and edit; only result code 2 reloads, so any other
        // outcome leaves the list as it is.
        if (requestCode == 1 && resultCode == 2) {
            addrBeanList.clear();
            addrAdapter.notifyDataSetChanged();
            initData();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_add_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_addr:
                Intent dataIntent = new Intent();
                dataIntent.setClass(this, EditAddrActivity.class);
                // An empty "type" extra opens the editor for a new address; editing sends "1"
                // together with the row's id.
                dataIntent.putExtra("type", "");
                startActivityForResult(dataIntent, 1);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        switch (view.getId()) {
            case R.id.btn_edit:
                Intent intent = new Intent();
                intent.setClass(this, EditAddrActivity.class);
                intent.putExtra("id", addrBeanList.get(pos).getId());
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.delete:
                deleteData(pos);
                break;
            case R.id.main:
                // In picker mode the row is made the default, and its id, name, mobile and address
                // (under "desc") are returned. finish runs at once, without waiting for the
                // setDefault reply.
                if ("1".equals(type)) {
                    setDefault(pos);
                    Intent dataIntent = new Intent();
                    dataIntent.putExtra("id", addrBeanList.get(pos).getId());
                    dataIntent.putExtra("name", addrBeanList.get(pos).getName());
                    dataIntent.putExtra("mobile", addrBeanList.get(pos).getMobile());
                    dataIntent.putExtra("desc", addrBeanList.get(pos).getAddr());
                    setResult(1, dataIntent);
                    finish();
                }
                break;
        }
    }

    private void deleteData(int position) {
        SubscriberOnNextListener<BaseBean> onNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // The list is cleared and reloaded only on status 200; any other reply leaves the
                // rows as they were and shows nothing.
                if (200 == (bean.getStatus())) {
                    showToast(bean.getMsg());
                    addrBeanList.clear();
                    addrAdapter.notifyDataSetChanged();
                    initData();

                }
            }
        };
        // The id is read before the request goes out, while position still matches the rows on
        // screen.
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"2\",\"id\":\"" + addrBeanList.get(position).getId() + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().addAddr(new ProgressSubscriber<BaseBean>(onNextListener, this, false), body);
    }

    private void setDefault(int position) {
        SubscriberOnNextListener<BaseBean<List<AccountBean>>> onNextListener = new SubscriberOnNextListener<BaseBean<List<AccountBean>>>() {
            @Override
            public void onNext(BaseBean<List<AccountBean>> bean) {
                if (200 == (bean.getStatus())) {
                    bean.getData().isEmpty();
                }
            }
        };
        // Type "3" with the chosen id; for uid 5 and id 7 this gives
        // {"uid":"5","type":"3","id":"7"}.
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"3\",\"id\":\"" + addrBeanList.get(position).getId() + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().addAddr(new ProgressSubscriber<BaseBean<List<AccountBean>>>(onNextListener, this, false), body);
    }


}
