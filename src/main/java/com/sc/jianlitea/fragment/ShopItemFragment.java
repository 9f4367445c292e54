/*
 * Shows one page of a category-tabbed shop grid hosted in a CustomViewPager. getInstance is the
 * factory and sets the pager, 0-based position, category id and scroll view directly into fields.
 * initViews binds the layout, registers with EventBus, gives its view to the pager for its
 * position, builds the two-column grid and loads page 1. After that, paging is driven from
 * outside: each MessageEvent is checked against this page's 1-based index. A "main" tag resets and
 * reloads, and "loadmore" fetches the next page. getdata posts uid, page and category to
 * APPredShop and appends the results.
 */
package com.sc.jianlitea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.adapter.UnionAdapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.event.MessageEvent;
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.CustomViewPager;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopItemFragment extends FragmentLazy {

    private static final String TAG = "ShopItemFragment";
    Unbinder unbinder;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.none)
    ImageView none;
    private UnionAdapter unionAdapter;
    private boolean isVisable = false;
    private List<RedBean> unionBeanList;
    private int page = 1;
    /**
     * 0-based position given to getInstance. Events address this page as fragmentId + 1.
     */
    private int fragmentId;
    /**
     * Sent as the "type" field of every request, so it selects which category the grid lists.
     */
    private String cate_id;
    private CustomViewPager vp;
    private NestedScrollView nsv;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in initViews. Checking first means unregister runs only if that
        // registration actually took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * Every registered ShopItemFragment receives the same event; only the page whose 1-based tab
     * index the event carries resets or pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTop(MessageEvent messageEvent) {
        // For example, the fragment at position 2 reacts only to events whose value is "3". Every
        // other page returns here.
        if (!String.valueOf(fragmentId + 1).equals(messageEvent.getValue())) {
            return;
        }

        // Clears and notifies before resetting so old rows vanish, then reloads page 1 for this
        // category.
        if ("main".equals(messageEvent.getTag())) {
            page = 1;
            unionBeanList.clear();
            unionAdapter.notifyDataSetChanged();
            getdata();
        } else if ("loadmore".equals(messageEvent.getTag())) {
            // page is not rolled back when the next page comes back empty. Repeated load-more
            // events therefore keep asking for higher pages.
            page++;
            getdata();
        }


    }

    private void getdata() {

        SubscriberOnNextListener<BaseBean<List<RedBean>>> listener = new SubscriberOnNextListener<BaseBean<List<RedBean>>>() {
            @Override
            public void onNext(BaseBean<List<RedBean>> baseBean) {
                if (200 == baseBean.getStatus()) {

                    // INVISIBLE hides the empty-state image but keeps its layout space.
                    if (!baseBean.getData().isEmpty()) {
                        none.setVisibility(View.INVISIBLE);
                        unionBeanList.addAll(baseBean.getData());
                        unionAdapter.notifyDataSetChanged();

                    } else {
                        // An empty result on page 1 means the category has nothing, so the empty
                        // image is shown. On later pages a toast reports that there is no more
                        // data, and the rows already shown are kept.
                        if (page == 1) {
                            none.setVisibility(View.VISIBLE);
                            unionAdapter.notifyDataSetChanged();
                        } else {
                            RxToast.normal("没有更多数据了");
                        }
                    }
                } else {
                    // Any status other than 200 only shows the server message, and the list is
                    // left unchanged.
                    RxToast.normal(baseBean.getMsg());
                }

            }
        };

        // For example, uid "42", page 1 and cate_id "5" give {"uid":"42","page":"1","type":"5"}. A
        // null cate_id is sent as the text "null".
        String code = "{\"uid\":\"" + uid + "\",\"page\":\"" + page + "\",\"type\":\"" + cate_id + "\"}";
        Log.i("============code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // false here means no progress dialog, for the first load as well as later pages.
        HttpMethods.getInstance().APPredShop(new ProgressSubscriber<BaseBean<List<RedBean>>>(listener, mContext, false), requestBody);


    }

    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_shop_main_layout, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment is registered before the first fetch so it can take refresh and load-more
        // events as soon as its view exists.
        EventBus.getDefault().register(this);
        // vp must be non-null here, so instances have to come from getInstance, which sets it.
        vp.setObjectForPosition(view, fragmentId);
        initView();
        // Page 1 is requested straight away from initViews rather than from initData.
        getdata();
        return view;
    }


    @Override
    protected void initData() {

    }

    private void initView() {


        // The same list instance is handed to the adapter. The event handlers and getdata change
        // it in place and then notify.
        unionBeanList = new ArrayList<>();


        // Two columns, laid out vertically.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recAll.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the RecyclerView does not take part in scrolling, and the
        // scroll view that encloses it scrolls instead.
        recAll.setNestedScrollingEnabled(false);

        recAll.setLayoutManager(gridLayoutManager);
        unionAdapter = new UnionAdapter(getActivity(), unionBeanList);
        // Opens ShopWebActivity on a detail page for the tapped item. The page address is built
        // from that item's id and the current uid.
        unionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopWebActivity.class);
                intent.putExtra("url", "https://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id="
                        + unionBeanList.get(position).getId() + "&uid=" + uid);
                startActivity(intent);
            }
        });
        recAll.setAdapter(unionAdapter);
    }


    /**
     * The values live only in instance fields, not in an arguments Bundle. A fragment recreated
     * through the no-argument constructor therefore has none of them.
     */
    public static ShopItemFragment getInstance(CustomViewPager vp,int position, String cate_id, NestedScrollView nsv) {
        ShopItemFragment instance = new ShopItemFragment();
        instance.cate_id = cate_id;
        instance.fragmentId = position;
        instance.vp = vp;
        instance.nsv = nsv;
        return instance;
    }


}
