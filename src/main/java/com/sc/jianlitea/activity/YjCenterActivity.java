/*
 * Shows a performance summary screen. After view binding, it sets up the toolbar and status bar,
 * builds an empty list backed by mList, and posts a JSON request carrying the user id. On a 200
 * response the callback fills the three summary text views from the YjMsgBean payload and appends
 * its daililist entries to mList, showing the empty-state view when that list is empty. The
 * adapter shares mList by reference, so rows appear only through addAll followed by
 * notifyDataSetChanged. The back icon closes the screen and the team panel opens MyTeamActivity.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.YjCenterAdapter;
import com.sc.jianlitea.bean.YjCenterBean;
import com.sc.jianlitea.bean.YjMsgBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.StatusBarUtil2;
import com.sc.jianlitea.view.StatusBarHeightView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class YjCenterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_yj_price)
    TextView tvYjPrice;
    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;
    @BindView(R.id.tv_team_price)
    TextView tvTeamPrice;
    @BindView(R.id.sbv)
    StatusBarHeightView sbv;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.iv_none)
    TextView ivNone;
    @BindView(R.id.rl_team_yj)
    RelativeLayout rlTeamYj;
    @BindView(R.id.tv_yx_num)
    TextView tvYxNum;
    private List<YjCenterBean> mList;
    private YjCenterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yj_center_layout);
        // Binding has to come before initViews and initData, because both of them dereference the
        // annotated view fields.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("业绩中心");

        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil2.setTranslucentStatus(this);
        // If the dark status-bar text mode cannot be applied, the code falls back to setting a
        // fixed status bar color.
        if (!StatusBarUtil2.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil2.setStatusBarColor(this, 0x55000000);
        }
        initRec();
    }

    private void initRec() {
        // The adapter is handed this same list instance, and initData later changes it in place
        // rather than replacing it.
        mList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recAll.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the list takes no part in nested scroll dispatch with an
        // enclosing scrolling parent.
        recAll.setNestedScrollingEnabled(false);
        mAdapter = new YjCenterAdapter(R.layout.item_yj_center, mList);
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
        });
        recAll.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // Only status 200 is handled; any other status leaves the views at their layout defaults.
        // The payload is cast to YjMsgBean for each field read.
        SubscriberOnNextListener<BaseBean> getCodeOnNext = baseBean -> {
            if (200 == baseBean.getStatus()) {
                {
                    tvYjPrice.setText("¥ " + ((YjMsgBean) baseBean.getData()).getGerenprice());
                    tvTeamNum.setText(((YjMsgBean) baseBean.getData()).getShichangnum() + "人");
                    tvTeamPrice.setText("¥ " + ((YjMsgBean) baseBean.getData()).getShiprice());
                    // A non-empty daililist hides the empty-state view and appends, so three
                    // entries give three rows after notifyDataSetChanged; an empty list shows that
                    // view instead.
                    if (!((YjMsgBean) baseBean.getData()).getDaililist().isEmpty()) {
                        Log.i("------------", baseBean.toString());
                        ivNone.setVisibility(View.GONE);
                        mList.addAll(((YjMsgBean) baseBean.getData()).getDaililist());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ivNone.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        // The JSON is built by concatenation: with a uid of 42 it yields {"uid":"42","type":""}.
        // The uid value is inherited from the superclass.
        String str = "{\"uid\":\"" + uid + "\"" + "," + "\"type\":" + "\"" + "" + "\"}";
        Log.i("============code", str);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str);
        // The response reaches getCodeOnNext through a ProgressSubscriber tied to this activity.
        HttpMethods.getInstance().GetYeJiList(new ProgressSubscriber<BaseBean>(getCodeOnNext, this, true), body);
    }

    @OnClick({R.id.iv_back, R.id.rl_team_yj})
    public void onViewClicked(View view) {
        // Dispatches by view id; both ids are routed to this method by the @OnClick annotation
        // above.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_team_yj:
                startActivity(new Intent(this, MyTeamActivity.class));
                break;
        }
    }
}
