/*
 * Lists the user's products of a kind given by the int extra "type", and opens a detail screen for
 * a tapped item. initViews reads type and builds the list and adapter. initData then requests the
 * list only for type 1, and its callback appends into mList. For any other type no request is
 * made, so the list stays empty.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.ProductAdapter;
import com.sc.jianlitea.bean.SAGAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description:我的产品
 */
public class MyProductsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.iv_none)
    TextView ivNone;
    /**
     * Read once from the launching intent's extras, which must be present because getExtras() is
     * dereferenced directly. It sets the title, decides whether the list is requested, and is
     * forwarded to the detail screen.
     */
    private int type;
    private ProductAdapter mAdapter;
    private List<SAGAllBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_layout);
        ButterKnife.bind(this);
        initViews();
        initData();

    }

    /**
     * Refresh and load-more are both disabled, so the single request in initData is the only
     * source of rows.
     */
    private void initRec() {
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recAll.setLayoutManager(manager);
        mAdapter = new ProductAdapter(R.layout.item_product, mList);
        recAll.setAdapter(mAdapter);
        recAll.setNestedScrollingEnabled(false);
        // Passes the same type and the tapped item's id to ProductDetailsActivity.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("id", mList.get(position).getId());
                RxActivityTool.skipActivity(MyProductsActivity.this, ProductDetailsActivity.class, bundle);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initViews() {
        type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            toolbarTitle.setText("产品代言");
        }
        // initRec must run here, before initData, since the callback writes into mList and
        // mAdapter.
        initRec();
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean> yanListOnNext = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // A non-empty list is appended and ivNone is hidden. An empty list only shows
                // ivNone, and a non-200 status only toasts the message.
                if (200 == baseBean.getStatus()) {
                    if (!baseBean.getList().isEmpty()) {
                        mList.addAll(baseBean.getList());
                        mAdapter.notifyDataSetChanged();
                        ivNone.setVisibility(View.INVISIBLE);
                    } else {
                        ivNone.setVisibility(View.VISIBLE);

                    }
                } else {
                    RxToast.normal(baseBean.getMsg());
                }
            }

        };
        // The body is a RegBean with just uid set, serialized by Gson.
        Gson gson = new Gson();
        RegBean regBean = new RegBean();
        regBean.setUid(uid);
        String code = gson.toJson(regBean);
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        if (type == 1) {
            HttpMethods.getInstance().MyYanList(new ProgressSubscriber<BaseBean>(yanListOnNext, this, true), body);
        }

    }
}
