/*
 * Shows a list of detail records for the id passed in the launching intent. initViews reads "type"
 * and "id" from the extras, initRec binds a DetailsAdapter to the shared mList, and initData posts
 * uid and id through MyCD4List. The request is made only when type is 1. On success the returned
 * entries are appended to mList, the count is shown, and the empty-state view is toggled.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.DetailsAdapter;
import com.sc.jianlitea.bean.SAGAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProductDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_edit)
    TextView toolbarEdit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    /**
     * The adapter holds this same list, so appending to it and then calling notifyDataSetChanged
     * is how the rows get updated.
     */
    private List<SAGAllBean> mList;
    private DetailsAdapter mAdapter;
    @BindView(R.id.iv_none)
    TextView ivNone;
    private int type;
    private String id;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_layout);
        ButterKnife.bind(this);
        initViews();
        initRec();
        initData();
    }

    private void initRec() {
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recAll.setLayoutManager(layoutManager);
        mAdapter = new DetailsAdapter(R.layout.item_detail, mList);
        recAll.setAdapter(mAdapter);
        // With nested scrolling off, the RecyclerView does not take scroll gestures away from an
        // enclosing scrolling parent.
        recAll.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("详情");
        // The extras must contain "type" and "id"; type decides whether initData sends any
        // request.
        type = getIntent().getExtras().getInt("type");
        id = getIntent().getExtras().getString("id");
        toolbarEdit.setVisibility(View.INVISIBLE);
        initRec();

    }

    @Override
    public void initData() {
        SubscriberOnNextListener mSubscriber = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                if (200 == baseBean.getStatus()) {
                    // Appends rather than replaces, so the rows are added on top of whatever mList
                    // already holds.
                    tvNum.setText(baseBean.getNum());
                    if (!baseBean.getList().isEmpty()){
                        mList.addAll(baseBean.getList());
                        mAdapter.notifyDataSetChanged();
                        ivNone.setVisibility(View.INVISIBLE);
                    }else {
                        ivNone.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For any status other than 200 the server's message is shown in a toast, and
                    // the list and empty view stay as they are.
                    RxToast.normal(baseBean.getMsg());
                }
            }
        };
        Gson gson = new Gson();
        RegBean bean = new RegBean();
        bean.setUid(uid);
        // The request body is the uid and id serialized by Gson from RegBean; for any other type
        // no call is made, so the list stays empty.
        if (type == 1) {
            bean.setId(id);
            String json = gson.toJson(bean);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            HttpMethods.getInstance().MyCD4List(new ProgressSubscriber<BaseBean>(mSubscriber, ProductDetailsActivity.this, true), body);

        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
