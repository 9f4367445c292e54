/*
 * Shows a vertical list of strings fetched for the user in uid, with both the toolbar title and
 * the request chosen by the integer "type" intent extra. onCreate binds views, then initViews
 * reads the type and builds the empty list and its adapter, then initData posts a JSON body and
 * appends the returned strings. giftBeanList is shared by the adapter and the response callback,
 * so the callback only adds items and notifies. Pulling down to refresh empties the list and sends
 * the request again.
 */
package com.sc.jianlitea.match.activity;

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
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.BaseActivity;
import com.sc.jianlitea.match.adapter.GiftAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GiftActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;
    private GiftAdapter mGiftAdapter;
    /**
     * Read once in initViews and sent as a string in every request.
     */
    private int type;
    private List<String> giftBeanList;
    /**
     * initViews must run before initData, because the list, adapter and type it sets are all used
     * when the request is built and answered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        type = getIntent().getIntExtra("type", 0);
        // Types 1 and 4 get the same title; 0 (the default when the extra is missing) or any other
        // value leaves the title as the layout set it.
        switch (type) {
            case 1:
                toolbarTitle.setText("留言");
                break;
            case 2:
                toolbarTitle.setText("我的点赞");
                break;
            case 3:
                toolbarTitle.setText("消费记录");
                break;
            case 4:
                toolbarTitle.setText("留言");
                break;
            case 5:
                toolbarTitle.setText("收到的礼物");
                break;
            case 6:
                toolbarTitle.setText("收到的赞");
                break;
            default:
                break;
        }

        giftBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(linearLayoutManager);
        recAll.setNestedScrollingEnabled(false);
        mGiftAdapter = new GiftAdapter(R.layout.item_gift, giftBeanList);
        recAll.setAdapter(mGiftAdapter);
        // Only pull-down refresh is enabled; initData sends no page number, so there is nothing
        // further to load.
        srlAll.setEnableLoadMore(false);
        srlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after 2000 ms whatever the request's outcome.
                refreshlayout.finishRefresh(2000);
                // Clearing first is needed because onNext appends with addAll; without it each
                // refresh would duplicate every item.
                giftBeanList.clear();
                mGiftAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<String>>> baseListener = new SubscriberOnNextListener<BaseBean<List<String>>>() {
            @Override
            public void onNext(BaseBean<List<String>> baseBanner) {
                // Responses with any other status change neither the list nor the placeholder.
                if (200 == baseBanner.getStatus()) {
                    Log.i("------------", baseBanner.toString());
                    // An empty result shows the placeholder image and leaves the list as it is,
                    // which after a refresh is empty.
                    if (baseBanner.getData().isEmpty()) {
                        ivNone.setVisibility(View.VISIBLE);
                    } else {
                        ivNone.setVisibility(View.INVISIBLE);
                        giftBeanList.addAll(baseBanner.getData());
                        mGiftAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // uid and type are both quoted, e.g. uid 42 and type 5 give {"uid":"42","type":"5"}.
        String  data ="{\"uid\":\""+uid+"\",\"type\":\""+type+"\"}";
        Log.i("============code", data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data);
        HttpMethods.getInstance().appUserInfo(new ProgressSubscriber<>(baseListener, this, true), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
