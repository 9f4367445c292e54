/*
 * Sets up a pull-to-refresh message list backed by shopMsgBeanList and ShopMsgAdapter. A refresh
 * empties the list and then calls initData, whose body is empty, so the list stays empty after
 * every refresh. Row clicks are wired to a listener that does nothing, and the back icon closes
 * the screen.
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

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.adapter.ShopMsgAdapter;
import com.sc.jianlitea.bean.ShopMsgBean;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopMessageActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.img_gone)
    ImageView imgGone;

    @BindView(R.id.rec_all)
    RecyclerView recAll;

    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * This list object is handed to the adapter, so it is changed in place and never replaced.
     */
    private List<ShopMsgBean> shopMsgBeanList;
    private ShopMsgAdapter shopMsgAdapter;
    private boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_message_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        shopMsgBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Adds a vertical divider between rows.
        recAll.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recAll.setLayoutManager(linearLayoutManager);
        shopMsgAdapter = new ShopMsgAdapter(this, shopMsgBeanList);
        shopMsgAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        recAll.setAdapter(shopMsgAdapter);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Finishes the refresh animation after 2000 ms, whether or not any data arrived.
                refreshlayout.finishRefresh(2000);
                shopMsgBeanList.clear();
                shopMsgAdapter.notifyDataSetChanged();
                // Clearing first and then calling initData means any rows it adds would replace,
                // not join, the old ones.
                isShowDialog = false;
                initData();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Not called from onCreate, so the screen opens with no rows until a refresh runs.
     */
    @Override
    public void initData() {

    }
}
