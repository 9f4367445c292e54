/*
 * Shows a list of records for the current user, filtered by the type passed in the "diamond_type"
 * extra (0 if absent). initViews must run before initData, because it sets type, the backing list
 * and the adapter that the request uses. Each response is appended to recoardBeanList and shown
 * through RecoardAdapter. An empty or failed response shows the placeholder image instead.
 * Pull-to-refresh clears the list and requests again without the progress dialog.
 */
package com.sc.jianlitea.activity;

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
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.adapter.RecoardAdapter;
import com.sc.jianlitea.bean.RecoardBean;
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

public class RecoardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    private List<RecoardBean> recoardBeanList;
    private RecoardAdapter recoardAdapter;
    /**
     * Sent to the server as the "type" filter, read once from the intent.
     */
    private int type;
    /**
     * true only for the first load. The first refresh sets it to false and nothing sets it back.
     */
    private boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoard_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initData() {

        SubscriberOnNextListener<BaseBean<List<RecoardBean>>> onNext = new SubscriberOnNextListener<BaseBean<List<RecoardBean>>>() {
            @Override
            public void onNext(BaseBean<List<RecoardBean>> baseBean) {
                // Any exception while handling the response is swallowed, and the list and
                // placeholder keep their previous state.
                try {
                    // Both a non-200 status and an empty data list lead to the placeholder branch.
                    if (200 == baseBean.getStatus() && !baseBean.getData().isEmpty()) {
                        Log.i("------------", baseBean.toString());
                        imgGone.setVisibility(View.GONE);
                        // The data is appended, not replaced, so the list must be cleared before a
                        // reload, as the refresh listener does, or rows would be duplicated.
                        recoardBeanList.addAll(baseBean.getData());
                        recoardAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        recoardAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }

            }
        };
        // type is written as a quoted string, so 0 becomes "0".
        String code = "{\"type\":\"" + type + "\"" + ",\"uid\":\"" + uid + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().getJLList(new ProgressSubscriber(onNext, this, isShowDialog), requestBody);
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("提现记录");
        recoardBeanList = new ArrayList<>();
        type = getIntent().getIntExtra("diamond_type", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        rlColl.addItemDecoration(dividerItemDecoration);
        rlColl.setLayoutManager(linearLayoutManager);
        recoardAdapter = new RecoardAdapter(this, recoardBeanList);
        recoardAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        rlColl.setAdapter(recoardAdapter);

        //刷新相关
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is dismissed after 2000 ms whether or not the request has
                // finished.
                refreshlayout.finishRefresh(2000);
                recoardBeanList.clear();
                // The adapter is notified at once so that the cleared rows vanish before the new
                // data arrives.
                recoardAdapter.notifyDataSetChanged();
                isShowDialog = false;
                initData();
            }
        });

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }



}
