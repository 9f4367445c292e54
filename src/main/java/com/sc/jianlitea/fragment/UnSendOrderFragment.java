/*
 * Shows the current user's orders for request type 2 in a pull-to-refresh list, and reloads it
 * when the fragment becomes visible, when it resumes after its first load, or when a request-5
 * result comes back cancelled. Every reload empties orderBeanList, resets page and calls getData.
 * getData posts the uid as JSON to HttpMethods.j_getOrderInfo and swaps the returned rows into the
 * same list that orderAdapter renders. Tapping a row opens one of two detail screens chosen by the
 * row's type. Tapping its tv_1 child sends a delete request for that oid and then starts a pull
 * refresh to reload.
 */
package com.sc.jianlitea.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.OrderDetailsActivity;
import com.sc.jianlitea.activity.RedOrderDetailsActivity;
import com.sc.jianlitea.adapter.OrderAdapter;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.fragment.FragmentLazy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UnSendOrderFragment extends FragmentLazy implements OnItemChildClickListener{
    private static final String TAG =  "AlreadyDoneFragment";
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Set back to 1 on every reload; the request body built in getData carries no page field.
     */
    private int page = 1;
    /**
     * Backing list handed to orderAdapter; it is only reassigned in init, which also builds a new
     * adapter over it, and otherwise it is changed in place and followed by a notify call.
     */
    private List<OrderAllBean> orderBeanList;
    /**
     * Third argument to ProgressSubscriber: refresh sets it true and refresh1 sets it false, and
     * cancelOrder reuses whatever the last reload left.
     */
    private boolean isShowDialog = true;
    private OrderAdapter orderAdapter;
    /**
     * Read once in initViews and embedded in quotes in every request body, so a null uid is sent
     * as the text null.
     */
    private String uid;
    private SharedHelper sharedHelper;


    /**
     * Kept so onDestroyView can release the bindings made in initViews.
     */
    Unbinder unbinder;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oz_layout, container, false);
        // Binding has to come before init, which dereferences rlColl and srl straight away.
        unbinder = ButterKnife.bind(this,view);
        sharedHelper = new SharedHelper(getActivity());
        uid = sharedHelper.readId().get("uid");
        init();
        return view;
    }
    private void init() {
        orderBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rlColl.setNestedScrollingEnabled(false);
        rlColl.setLayoutManager(linearLayoutManager);
        // The adapter holds orderBeanList itself, so each clear or addAll below needs a notify
        // call before the RecyclerView redraws.
        orderAdapter = new OrderAdapter(orderBeanList, 2);
        rlColl.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Rows whose type is 2 open RedOrderDetailsActivity and all others open
                // OrderDetailsActivity; both get status 2 and the row's oid.
                if (orderBeanList.get(position).getType() == 2) {
                    Intent intent = new Intent(getActivity(), RedOrderDetailsActivity.class);
                    intent.putExtra("status", 2);
                    intent.putExtra("oid", orderBeanList.get(position).getOid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("status", 2);
                    intent.putExtra("oid", orderBeanList.get(position).getOid());
                    startActivity(intent);
                }

            }
        });
        orderAdapter.setOnItemChildClickListener(this);
        // Load-more is off; getData fetches the whole list in one request.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the header after a fixed two seconds, regardless of
                // when the response arrives.
                refreshlayout.finishRefresh(2000);
                refresh1();
            }
        });
    }

    /**
     * Pull-refresh form of refresh; it differs only in passing false as isShowDialog.
     */
    private void refresh1() {
        // The list is emptied first so old rows go away while loading.
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = false;
        getData();
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads only once the inherited isPrepared flag is set.
        if (isPrepared) {
            refresh();
        }
        Log.d(TAG, "onVisible: ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This also fires when the started screen is left with back. autoRefresh() runs onRefresh
        // and therefore refresh1().
        if(requestCode == 5&&resultCode == Activity.RESULT_CANCELED){
            srl.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty branch skips the reload while the inherited isFirstLoad flag is set; after
        // that, every resume, for example on returning from a detail screen, clears the list and
        // reloads it.
        if (isFirstLoad) ;
        else {
            refresh();
        }
    }

    /**
     * Reload used on visibility and resume; it sets isShowDialog to true before getData.
     */
    private void refresh() {
        orderBeanList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        isShowDialog = true;
        getData();
    }


    private void getData() {
        // Status 200 with rows replaces the list and hides imgGone. An empty list or any other
        // status shows imgGone and only re-notifies, so the list stays as the caller cleared it. A
        // null response is ignored, and an exception thrown inside is caught with no change to the
        // view.
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderAllBean>> baseBean) {
                if (null != baseBean) {
                    try {
                        if (200 == baseBean.getStatus()) {
                            if (!baseBean.getData().isEmpty()) {
                                Log.i("------------", baseBean.toString());
                                imgGone.setVisibility(View.GONE);
                                // Replaces whatever is already in the list, so overlapping
                                // reloads do not duplicate rows.
                                orderBeanList.clear();
                                orderBeanList.addAll(baseBean.getData());
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                imgGone.setVisibility(View.VISIBLE);
                                orderAdapter.notifyDataSetChanged();
                            }
                        } else {
                            imgGone.setVisibility(View.VISIBLE);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };

        // Example: uid "12" gives {"uid":"12","type":"2"}.
        String code = "{\"uid\":" + "\"" + uid + "\"" + ",\"type\":" + "\"" + 2 + "\"" + "}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber(onNextListener, getActivity(), isShowDialog), body);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initViews.
        unbinder.unbind();
    }
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only the tv_1 child acts: it cancels the order at that position.
        if (view.getId() == R.id.tv_1) {
            cancelOrder(position);
        }
    }
    /**
     * Uses the same j_getOrderInfo endpoint, with del "1" and the row's oid in place of type. For
     * any response, whatever its status, it toasts the server message and calls srl.autoRefresh,
     * which runs refresh1 and reloads the list.
     */
    private void cancelOrder(int position) {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<BaseBean<List<OrderAllBean>>>() {
            @Override
            public void onNext(BaseBean<List<OrderAllBean>> baseBean) {
                Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                srl.autoRefresh();
            }
        };

        // The oid is read by position at tap time; for example, uid "12" and oid "7" give
        // {"uid":"12","del":"1","oid":"7"}.
        String code = "{\"uid\":" + "\"" + uid + "\"" + ",\"del\":" + "\"" + 1 + "\"" + ",\"oid\":" + "\"" + orderBeanList.get(position).getOid() + "\"" + "}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().j_getOrderInfo(new ProgressSubscriber(onNextListener, getActivity(), isShowDialog), body);
    }

}
