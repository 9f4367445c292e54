/*
 * Shows a paged two-column grid of RedBean items for one cate_id, with a banner carousel above it,
 * both filled from each APPredShop reply. The page field drives paging: pull-to-load-more raises
 * it and appends the next reply, while pull-to-refresh sets it back to 1 and clears the rows,
 * banner slides and images before asking again. Tapping an item opens its detail page in
 * ShopWebActivity. Tapping its tv_duihuan child posts an exchange request and opens
 * ConfirmRedActivity on status 200. Tapping a banner slide opens a page chosen by that slide's
 * types.
 */
package com.sc.jianlitea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.ConfirmRedActivity;
import com.sc.jianlitea.activity.ShopWebActivity;
import com.sc.jianlitea.adapter.UnionRedAdapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.GlideImageLoader;
import com.sc.jianlitea.view.sign.SmartBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShopRedItemFragment extends FragmentLazy implements OnItemChildClickListener {
    private static final String TAG = "ShopItemFragment";
    @BindView(R.id.none)
    ImageView none;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    Unbinder unbinder;
    @BindView(R.id.convenientBanner)
    SmartBanner convenientBanner;
    @BindView(R.id.bannerCard)
    CardView bannerCard;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private boolean isVisable = false;

    private int fragmentId;
    private UnionRedAdapter unionAdapter;
    private List<RedBean> unionBeanList;
    /**
     * One-based page number put into every list request; load-more raises it before asking and
     * refresh sets it back to 1.
     */
    private int page = 1;

    /**
     * Banner slides in reply order; img_list holds their images at the same indexes, so a banner
     * click position indexes straight back into this list.
     */
    private List<BaseBean.LunbolistBean> lunbolistBeanList = new ArrayList();
    private List<String> img_list = new ArrayList<>();
    private String cate_id;

    public static ShopRedItemFragment getInstance(int fragmentId, String cate_id) {
        ShopRedItemFragment fragment = new ShopRedItemFragment();
        // cate_id is sent as the istype value of every list request.
        fragment.cate_id = cate_id;
        fragment.fragmentId = fragmentId;
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_red_item_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView has to run before the first initData (FragmentLazy calls it on the first
        // resume), since the response handler appends to unionBeanList and notifies unionAdapter.
        initView();
        initSrl();
        initBanner();
        return view;

    }

    private void initSrl() {
        srl.setOnLoadMoreListener(refreshlayout -> {
            // The footer animation closes after 1.5 seconds whatever the reply does, and page is
            // raised first so initData asks for the next page.
            refreshlayout.finishLoadMore(1500);
            page++;
            initData();
        }).setOnRefreshListener(refreshlayout -> {
            // Clearing img_list here makes the page 1 reply rebuild the banner, and clearing
            // unionBeanList keeps the new first page from being appended after the old rows.
            refreshlayout.finishRefresh(1500);
            page = 1;
            unionBeanList.clear();
            img_list.clear();
            lunbolistBeanList.clear();
            unionAdapter.notifyDataSetChanged();
            initData();
        });
    }

    private void initView() {
        unionBeanList = new ArrayList<>();
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recAll.setLayoutManager(layoutManager);
        recAll.setNestedScrollingEnabled(false);
        recAll.setLayoutManager(layoutManager);

        unionAdapter = new UnionRedAdapter(R.layout.item_union_red, unionBeanList);
        unionAdapter.setOnItemChildClickListener(this);
        unionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopWebActivity.class);
                // The detail address carries this item's id and uid; position indexes
                // unionBeanList, the same list the adapter shows.
                intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexRedDetail.html?ios=1&type=1&id=" + unionBeanList.get(position).getId() + "&uid=" + uid);
                startActivity(intent);
            }
        });
        recAll.setAdapter(unionAdapter);
    }

    @Override
    protected void initData() {
        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // Any status other than 200 only toasts the server message and leaves the list and
                // banner as they are.
                if (200 == bean.getStatus()) {
                    // The banner card follows each reply, so a later page with an empty slide list
                    // hides it even though the earlier slides stay loaded.
                    if (bean.getLunbolist().isEmpty()) {
                        bannerCard.setVisibility(View.GONE);
                    } else {
                        bannerCard.setVisibility(View.VISIBLE);
                    }
                    if (page == 1) {
                        lunbolistBeanList.clear();
                        img_list.clear();
                    }

                    // The banner is rebuilt only while img_list is empty, that is on page 1 or
                    // after a refresh; for page 2 img_list still holds the first reply's images,
                    // so that reply's slides are ignored.
                    if (img_list.isEmpty()) {
                        lunbolistBeanList.addAll(bean.getLunbolist());
                        for (int i = 0; i < lunbolistBeanList.size(); i++) {
                            img_list.add(lunbolistBeanList.get(i).getImg());
                        }
                        convenientBanner.setImages(img_list);
                        convenientBanner.start();
                    }
                    // data is read as a raw List of RedBean, and a non-empty page is appended, so
                    // a page 1 with 10 rows and a page 2 with 10 rows leave 20 in the grid.
                    if (!((List) bean.getData()).isEmpty()) {
                        none.setVisibility(View.INVISIBLE);
                        unionBeanList.addAll((Collection<? extends RedBean>) bean.getData());
                        unionAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the none image, while an empty later page only
                        // toasts and keeps the rows already loaded.
                        if (page == 1) {
                            none.setVisibility(View.VISIBLE);
                            unionAdapter.notifyDataSetChanged();
                        } else {
                            RxToast.normal("没有更多数据了");
                        }
                    }
                } else {
                    RxToast.normal(bean.getMsg());
                }
            }
        };
        // The body is built by hand; for uid 7, page 2 and cate_id 3 it reads
        // {"uid":"7","page":"2","istype":"3"}.
        String con1 = "{\"uid\":\"" + uid
                + "\"," + "\"page\":\"" + page + "\",\"istype\":\"" + cate_id + "\"}";
        Log.i("============code", con1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), con1);
        HttpMethods.getInstance().APPredShop(new ProgressSubscriber<>(subscriberOnNextListener, mContext, false), body);

    }

    //兑换接口
    private void alreadyPay(int pos) {
        // Posts an exchange for the item at pos with type 1 and ispay 1; on status 200
        // ConfirmRedActivity gets the id from the reply rather than the item's own id, and any
        // other status shows nothing.
        SubscriberOnNextListener<BaseBean> subscriberOnNextListener = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {

                if (200 == baseBean.getStatus()) {
                    Intent intent = new Intent(mContext, ConfirmRedActivity.class);
                    intent.putExtra("id", baseBean.getId());
                    startActivity(intent);
                }

            }
        };
        String con = "{\"uid\":\"" + uid
                + "\"," + "\"type\":\"" + 1 +
                "\",\"ispay\":\"" + 1 + "\",\"id\":\"" + unionBeanList.get(pos).getId() + "\"}";
        Log.i("============code", con);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), con);
        HttpMethods.getInstance().getCartList(new ProgressSubscriber<>(subscriberOnNextListener, mContext, true), body);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_duihuan child starts an exchange; clicks on other child views are ignored.
        switch (view.getId()) {
            case R.id.tv_duihuan://兑换
                alreadyPay(position);
                break;
            default:
                break;
        }
    }

    //加载轮播图
    private void initBanner() {

        convenientBanner.setOnBannerListener(position -> {
            // After a refresh clears lunbolistBeanList the banner can still show its old slides
            // until the new reply arrives, so an out-of-range position is dropped here.
            if (position >= lunbolistBeanList.size()) {
                return;
            }
            // A slide whose url is "#" opens nothing.
            if (!lunbolistBeanList.get(position).getUrl().equals("#")) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShopWebActivity.class);
                // For types 0 the url field is an id inserted into the detail address; otherwise
                // it is a full address and the extra parameters follow an "&", so it is expected
                // to already carry a query string.
                if (lunbolistBeanList.get(position).getTypes() == 0) {
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id=" + lunbolistBeanList.get(position).getUrl() + "&uid=" + uid);
                } else {
                    intent.putExtra("url", lunbolistBeanList.get(position).getUrl() + "&ios=1&type=1&uid=" + uid);
                }
                startActivity(intent);
            }

        }).setImageLoader(new GlideImageLoader());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initViews; the bound view fields must not be
        // used after this.
        unbinder.unbind();
    }
}
