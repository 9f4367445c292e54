/*
 * Shows the user's collected products in a two-column grid and opens a product page when one is
 * tapped. Once views are bound, init reads the uid and builds the list, the adapter and the
 * refresh handlers. initData posts the uid as JSON and appends whatever the server returns to the
 * shared list the adapter draws from. Pull-to-refresh empties that list before asking again, and
 * load-more is switched off in init. deleteAll removes one item by id, then triggers the same
 * refresh path.
 */
package com.sc.jianlitea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.ProductCollAdapter;
import com.sc.jianlitea.bean.ProductCollBean;
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SharedHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.fragment.FragmentLazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProductCollFragment extends FragmentLazy {
    private static final String TAG = "ProductCollFragment";
    @BindView(R.id.rb_all)
    CheckBox rbAll;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_coll)
    RecyclerView rlColl;
    @BindView(R.id.img_gone)
    ImageView imgGone;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    Unbinder unbinder;
    private ProductCollAdapter productCollAdapter;
    /**
     * Backing list shared with productCollAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<ProductCollBean> productCollBeanList;
    private SharedHelper sharedHelper;
    private int page = 1;
    /**
     * Passed to ProgressSubscriber. It is true only for the first load: refresh and load-more set
     * it to false, and nothing sets it back.
     */
    private boolean isShowDialog = true;
    /**
     * Read from SharedHelper in init. If the stored map has no uid, the JSON bodies below contain
     * the text null.
     */
    private String uid = "";

    @Override
    protected View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product_coll_layout, container, false);

        // Binding must happen before init, which uses rlColl and srl.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        sharedHelper = new SharedHelper(getActivity());
        Map<String, String> map = sharedHelper.readId();
        uid = map.get("uid");
        productCollBeanList = new ArrayList<>();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 2);
        rlColl.setLayoutManager(manager);
        productCollAdapter = new ProductCollAdapter(R.layout.item_product_coll, productCollBeanList);
        rlColl.setAdapter(productCollAdapter);
        productCollAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopWebActivity.class);
                // The suffix starts with '&', so the stored link must already carry a query. A
                // link ending in ?id=5 becomes one ending in ?id=5&ios=1&type=1.
                intent.putExtra("url", productCollBeanList.get(position).getLink() + "&ios=1&type=1");
                startActivity(intent);
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Closes the indicator after two seconds, whenever the response arrives.
                refreshlayout.finishLoadMore(2000);
                page++;
                isShowDialog = false;
                initData();
            }
        });
        // Load-more is disabled, so the listener above runs only if this is turned back on.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                // Clearing first makes the reload replace the old items instead of adding to them,
                // since onNext only appends.
                productCollBeanList.clear();
                productCollAdapter.notifyDataSetChanged();
                isShowDialog = false;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        SubscriberOnNextListener<BaseBean<List<ProductCollBean>>> onNextListener = new SubscriberOnNextListener<BaseBean<List<ProductCollBean>>>() {
            @Override
            public void onNext(BaseBean<List<ProductCollBean>> lBaseBean) {
                try{
                    // Only a 200 status with at least one item appends. Any other result shows the
                    // empty image and keeps the items already listed. An exception inside, for
                    // example from null data, is caught and ignored.
                    if (200 == lBaseBean.getStatus() && !lBaseBean.getData().isEmpty()) {
                        Log.i("------------",lBaseBean.toString());
                        imgGone.setVisibility(View.GONE);
                        productCollBeanList.addAll(lBaseBean.getData());
                        productCollAdapter.notifyDataSetChanged();
                    }else {
                        imgGone.setVisibility(View.VISIBLE);
                        productCollAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){}
            }
        };
        // For uid 42 the body is {"nc":"1","uid":"42"}.
        String a = "{\"nc\":\"1\",\"uid\":" + "\"" + uid + "\"" + "}";
        Log.i("============code", a);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), String.valueOf(a));
        HttpMethods.getInstance().getProductCollList(new ProgressSubscriber<>(onNextListener, getActivity(), isShowDialog), requestBody);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends the id of the item at pos together with the uid, e.g. {"ids":"7","uid":"42"}, with the
     * progress flag true. On reply it shows the server message, hides the delete bar and calls
     * autoRefresh, whose refresh listener clears and reloads the list. pos must be a valid index
     * into productCollBeanList.
     */
    private void deleteAll(int pos) {
        SubscriberOnNextListener<BaseBean> onNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean o) {
                Toast.makeText(mContext, o.getMsg(), Toast.LENGTH_SHORT).show();
                llDel.setVisibility(View.GONE);
                srl.autoRefresh();
            }
        };
        String a = "{\"ids\":" + "\"" + productCollBeanList.get(pos).getId() + "\","+"\"uid\":" + "\"" + uid + "\"" + "}";
        Log.i("============code", a);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), String.valueOf(a));
        HttpMethods.getInstance().getUnionCollList(new ProgressSubscriber<>(onNextListener, getActivity(), true), requestBody);
    }
}
