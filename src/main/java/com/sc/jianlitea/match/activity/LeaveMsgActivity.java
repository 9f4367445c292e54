/*
 * Shows a vertical list of LeaveMsgBean items for the user in uid, loaded once when the screen is
 * created. onCreate runs initViews, which reads the "type" intent extra and builds the list and
 * adapter, then initData posts uid and type as JSON through appUserInfo1. The response callback
 * appends to leaveMsgBeanList, the same list the adapter renders, and then notifies the adapter.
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
import com.sc.jianlitea.bean.LeaveMsgBean;
import com.sc.jianlitea.match.adapter.LeaveMsgAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LeaveMsgActivity extends BaseActivity {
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
    private LeaveMsgAdapter mLeaveMsgAdapter;
    /**
     * Only sent in the request; the title is fixed whatever its value.
     */
    private int type;
    private List<LeaveMsgBean> leaveMsgBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leava_msg_layout);
        ButterKnife.bind(this);
        // initViews must come first, because initData's callback writes into the list and adapter
        // it creates.
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        type = getIntent().getIntExtra("type", 0);
        toolbarTitle.setText("留言");
        leaveMsgBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(linearLayoutManager);
        recAll.setNestedScrollingEnabled(false);
        mLeaveMsgAdapter = new LeaveMsgAdapter(R.layout.item_leave_msg, leaveMsgBeanList);
        // No refresh listener is set on srlAll, so the data is requested only once per onCreate
        // and the list is never cleared.
        recAll.setAdapter(mLeaveMsgAdapter);

    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<LeaveMsgBean>>> baseListener = new SubscriberOnNextListener<BaseBean<List<LeaveMsgBean>>>() {
            @Override
            public void onNext(BaseBean<List<LeaveMsgBean>> baseBanner) {
                // Any status but 200 leaves both the list and the placeholder unchanged.
                if (200 == baseBanner.getStatus()) {
                    Log.i("------------", baseBanner.toString());
                    // An empty result only shows the placeholder; a non-empty one hides it with
                    // INVISIBLE, which keeps its layout space, and adds every item.
                    if (baseBanner.getData().isEmpty()) {
                        ivNone.setVisibility(View.VISIBLE);
                    } else {
                        ivNone.setVisibility(View.INVISIBLE);
                        leaveMsgBeanList.addAll(baseBanner.getData());
                        mLeaveMsgAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Both values are quoted as strings, e.g. type 0 when the extra is missing gives
        // "type":"0".
        String  data ="{\"uid\":\""+uid+"\",\"type\":\""+type+"\"}";
        Log.i("============code", data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data);
        // Same body shape as the gift list screen, but sent through appUserInfo1.
        HttpMethods.getInstance().appUserInfo1(new ProgressSubscriber<>(baseListener, this, true), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
