/*
 * Shows the current user's orders of type 9 in a pull-to-refresh list and opens the details screen
 * when a row is tapped. A tap on a row's tv_2 view shows a reusable dialog with the row's ztnumber
 * text and quanimg image. initViews binds views, reads the uid, builds the list and adapter, loads
 * once with a progress dialog, then builds that dialog. Loads go through getData, which posts uid
 * and type as JSON to HttpMethods.j_getOrderInfo and appends the reply to orderBeanList, the
 * adapter's backing list. Callers must clear that list first, as refresh and refresh1 do, because
 * the reply handler only adds.
 */
package com.sc.jianlitea.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.OrderDetailsActivity;
import com.sc.jianlitea.activity.RedOrderDetailsActivity;
import com.sc.jianlitea.adapter.OrderAdapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SharedHelper;
import com.sc.jianlitea.view.ImageViewPlus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class unSelfMentionOrderFragment extends FragmentLazy implements OnItemChildClickListener {
    private static final String TAG = "AlreadyDoneFragment";
    Unbinder unbinder;
    private String uid;
    private OrderAdapter orderAdapter;

    /**
     * Backing list of the adapter, cleared by refresh and refresh1 before each request and
     * appended to by the reply.
     */
    private List<OrderAllBean> orderBeanList;


    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    private int page = 1;
    /**
     * Chooses whether ProgressSubscriber shows a progress dialog: true for the first load from
     * init, false for pull-down loads.
     */
    private boolean isShowDialog = true;

    private SharedHelper sharedHelper;

    private TextView tv_dialog_quan;
    private ImageViewPlus iv_zxing;

    /**
     * The dialog is built once in initQuanDialog; its tv_dialog_quan and iv_zxing views are
     * refilled on each tap.
     */
    private AlertDialog.Builder builder;
    private AlertDialog mQuanDialog;
    private Dialog dialog;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view1 = inflater.inflate(R.layout.fragment_oz_layout, container, false);
        unbinder = ButterKnife.bind(this, view1);
        sharedHelper = new SharedHelper(getActivity());
        uid = sharedHelper.readId().get("uid");
        init();
        initQuanDialog();
        return view1;
    }

    private void init() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(linearLayoutManager);
        // The same 9 is sent as the type in getData and as the status extra to both details
        // screens.
        orderAdapter = new OrderAdapter(orderBeanList, 9);
        rlColl.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent tv1 = new Intent();
                // Here getIstype() equal to 1 selects RedOrderDetailsActivity, and any other value
                // selects OrderDetailsActivity.
                if (orderBeanList.get(position).getIstype() == 1) {
                    tv1.setClass(getActivity(), RedOrderDetailsActivity.class);
                    tv1.putExtra("status", 9);
                    tv1.putExtra("oid", orderBeanList.get(position).getOid());

                    startActivity(tv1);
                } else {
                    tv1.setClass(getActivity(), OrderDetailsActivity.class);
                    tv1.putExtra("status", 9);
                    tv1.putExtra("oid", orderBeanList.get(position).getOid());

                    startActivity(tv1);
                }
            }
        });
        orderAdapter.setOnItemChildClickListener(this);
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 2000 ms regardless of when the reply arrives.
                refreshlayout.finishRefresh(2000);
                refresh1();
            }
        });
        // The first load runs here, from initViews, with the progress dialog; this class overrides
        // no visibility or resume hook that would reload.
        refresh();
    }

    private void initQuanDialog() {
        builder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent because the AlertDialog hosts the view.
        View mView = getLayoutInflater().inflate(R.layout.view_dialog_quan, null, false);
        tv_dialog_quan = mView.findViewById(R.id.tv_dialog_quan);
        iv_zxing = mView.findViewById(R.id.iv_zxing);
        builder.setView(mView);
        // Cancelable, so a back press closes it; the same dialog instance is shown again on the
        // next tap.
        builder.setCancelable(true);
        mQuanDialog = builder.create();
    }

    private void refresh1() {
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        // Pull-down path: loads without the progress dialog because the refresh header already
        // shows.
        isShowDialog = false;
        getData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This triggers the same reload as pulling down.
        if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            srl.autoRefresh();
        }
    }

    private void refresh() {
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = true;
        getData();
    }

    private void getData() {
        SubscriberOnNextListener<BaseBean<List<OrderAllBean>>> repairReListHistoryListener = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {

            @Override
            public void onNext(BaseBean<List<OrderAllBean>> baseBean) {
                try {
                    // Status 200 with rows appends them and hides the empty-state image; otherwise
                    // the image shows. A null data throws inside the try and is swallowed, leaving
                    // the cleared list and the image unchanged.
                    if (baseBean.getStatus() == 200 && !baseBean.getData().isEmpty()) {
                        Log.i("------------", baseBean.toString());
                        imgGone.setVisibility(View.GONE);
                        orderBeanList.addAll(baseBean.getData());
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        imgGone.setVisibility(View.VISIBLE);
                        orderAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }

            }
        };
        // With uid 42 the body is {"uid":"42","type":"9"}.
        String jsonEx = "{" +
                "\"uid\":" + "\"" + uid + "\"" +
                ",\"type\":" + "\"" + 9 + "\"" +
                "}";
        Log.i("============code", jsonEx);
        RequestBody bodyEx = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonEx);

        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber<>(repairReListHistoryListener, getActivity(), isShowDialog), bodyEx);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // Only tv_2 is handled; any other child click does nothing.
        switch (view.getId()) {
            case R.id.tv_2:
                // The dialog is shown before its views are filled; they belong to the layout
                // inflated once in initQuanDialog, so the new text and image still appear in it.
                mQuanDialog.show();
                tv_dialog_quan.setText(orderBeanList.get(position).getZtnumber());
                // Glide loads the row's quanimg into iv_zxing asynchronously, using the fragment's
                // context.
                Glide.with(mContext).load(orderBeanList.get(position).getQuanimg()).into(iv_zxing);
                break;
        }
    }


}
