/*
 * Shows one tab of a paged product list, loaded from the `njself` endpoint for the category passed
 * to `getInstance`. The tab registers with EventBus in `initViews` and unregisters in
 * `onDestroyView`. While registered, `MessageEvent`s meant for its tab either restart paging from
 * page 1 or request the next page. `page` and `mList` are shared between the event handler, the
 * request builder and the response callback. The response callback appends items, shows the
 * empty-state image, or steps `page` back when a page yields nothing.
 */
package com.sc.jianlitea.normal.fragment;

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
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.event.MessageEvent;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.normal.adapter.UnionzyAdapter;
import com.sc.jianlitea.view.CustomViewPager;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogCangSureCancel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopZYFragment extends FragmentLazy {
    private static final String TAG = "ShopItemFragment";
    Unbinder unbinder;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.none)
    ImageView none;
    /**
     * Sent as the "type" field of every list request.
     */
    private String cate_id;
    /**
     * 1-based number of the last page requested; it is decremented again when a later page comes
     * back empty or fails.
     */
    private int page = 1;
    /**
     * The same list instance is handed to `mAdapter`, so it is mutated in place and followed by
     * `notifyDataSetChanged` rather than replaced.
     */
    private List<RedBean> mList;
    private UnionzyAdapter mAdapter;
    /**
     * 0-based position of this tab; events address it as `fragmentId + 1`.
     */
    private int fragmentId;
    private CustomViewPager vp;
    RxDialogCangSureCancel rxDialogSureCancel;
    private NestedScrollView nsv;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    @Override
    protected void initData() {

    }

    /**
     * "zymain" resets to page 1 and empties the list before fetching, so old items are not kept
     * ahead of the new first page. "zyloadmore" only bumps the page, and the results are appended.
     * Only the page whose 1-based tab index the event carries acts on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTop(MessageEvent mewss) {
        // For example, the tab with `fragmentId` 2 reacts only to events whose value is "3"; every
        // other tab returns here untouched.
        if (!String.valueOf(fragmentId + 1).equals(mewss.getValue())) {
            return;
        }
        if ("zymain".equals(mewss.getTag())) {
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getdata();
        }
        if ("zyloadmore".equals(mewss.getTag())) {
            page++;
            getdata();
        }
    }

    private void initDialog() {
        rxDialogSureCancel = new RxDialogCangSureCancel(mContext);
        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
            }
        });
    }

    /**
     * Requests the current `page` and hands the result to the callback below, which runs per
     * response and decides between appending, the empty state and rolling `page` back.
     */
    private void getdata() {
        SubscriberOnNextListener<BaseBean> listBaseOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean result) {
                if (200 == result.getStatus()) {

                    // When the server flags `showwin` as 1, the dialog from `initDialog` shows the
                    // returned `num` alongside the list update.
                    if (result.getShowwin() == 1) {
                        rxDialogSureCancel.getContentView().setText("恭喜您，已经成长值已经达到"+result.getNum()+"，成功开通云仓！");
                        rxDialogSureCancel.show();
                    }

                    if (!((List) result.getData()).isEmpty()) {
                        none.setVisibility(View.INVISIBLE);
                        // Items are appended, not replaced, so a load-more keeps earlier pages and
                        // a refresh relies on `getTop` clearing the list first.
                        mList.addAll((Collection) result.getData());

                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Page 1 empty means the category has no items, so the placeholder image
                        // is shown; a later empty page only means the end was reached.
                        if (page == 1) {
                            none.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            RxToast.normal("没有更多数据了");
                            // Undoing the increment from `getTop` means the next load-more asks
                            // for the same page again; e.g. page 4 empty sets `page` back to 3,
                            // and the next event requests 4 again.
                            page--;
                        }
                    }
                } else {
                    RxToast.normal(result.getMsg());
                    // Page 1 is never rolled back, so `page` stays at least 1.
                    if (page > 1) {
                        page--;
                    }
                }
            }
        };
        // The JSON body is built by string concatenation, with `page` sent as a quoted string;
        // `uid` must already be filled by `getUid()` before this runs.
        String code = "{\"uid\":\"" + uid + "\",\"page\":\"" + page + "\",\"type\":\"" + cate_id + "\"}";
        Log.i("============code", code);

        RequestBody route = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                code);
        HttpMethods.getInstance().njself(new ProgressSubscriber(listBaseOnNextListener, mContext, false), route);

    }

    /**
     * Order matters here: ButterKnife binds `recAll` and `none` before `initView` uses them, and
     * `initView` creates `mList` and `mAdapter` before `getdata` can append to them. `getUid` runs
     * before the first request so the body carries the user id.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_item_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Associates this page's root view with its position in the custom pager.
        vp.setObjectForPosition(view, fragmentId);
        initView();
        getUid();
        getdata();
        initDialog();
        return view;
    }

    /**
     * Sets up a vertical list with nested scrolling off. Tapping an item opens `ShopWebActivity`
     * on a detail URL built from the item's id and the user id.
     */
    private void initView() {
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recAll.setLayoutManager(linearLayoutManager);
        recAll.setNestedScrollingEnabled(false);
        recAll.setLayoutManager(linearLayoutManager);
        mAdapter = new UnionzyAdapter(getActivity(), mList);
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopWebActivity.class);
                intent.putExtra("url", "http://mall.example/index.php/Mobile/Glele/indexsyDetail.html?ios=1&type=1&id=" + mList.get(position).getId()  + "&uid=" + uid);
                startActivity(intent);
            }
        });
        recAll.setAdapter(mAdapter);
    }

    /**
     * These values are set as plain fields before the fragment is attached, so `getdata` and
     * `getTop` can read them once `initViews` runs.
     */
    public static ShopZYFragment getInstance(CustomViewPager vp, int fragmentId, String cateId, NestedScrollView nsv) {
        ShopZYFragment shopItemFragment = new ShopZYFragment();
        shopItemFragment.cate_id = cateId;
        shopItemFragment.fragmentId = fragmentId;
        shopItemFragment.vp = vp;
        shopItemFragment.nsv = nsv;
        return shopItemFragment;
    }
}
