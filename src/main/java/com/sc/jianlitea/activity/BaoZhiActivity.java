/*
 * Lists items in a two-column grid with a banner and category tabs, all filled from one paged
 * aPPindex request. Each request sends uid, the page, the chosen category id, the toolbar title as
 * key, a fixed city, and the coordinates held in MainActivity. Every successful response rebuilds
 * the banner. Category tabs are added only the first time. The page's items are appended to
 * unionBeanList, which the adapter shows. Loading more asks for the next page. Choosing a tab
 * restarts at page 1 of that category.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.adapter.Union1Adapter;
import com.sc.jianlitea.bean.UnionBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.GlideImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaoZhiActivity extends BaseActivity {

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
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.img_gone)
    ImageView imgGone;


    /**
     * Page sent with the next request. Load-more raises it, and a tab change resets it to 1.
     */
    private int page = 1;
    /**
     * Empty until a tab is chosen, so the first request sends an empty type.
     */
    private String cate_id = "";
    /**
     * Passed to ProgressSubscriber. It starts true, becomes false at the first load-more, and is
     * never set back.
     */
    private boolean isShowDialog = true;
    private Union1Adapter unionAdapter;
    private List<UnionBean> unionBeanList;
    private List<String> img_list = new ArrayList<>();
    private List<BaseBean.CatelistBean> catelist = new ArrayList<>();
    private List<BaseBean.LunbolistBean> lunbolistBeanList = new ArrayList<>();

    /**
     * Becomes 1 once the tabs are built; until then, tab selections are ignored.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baozhi_layout);
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    @Override
    public void initViews() {
        unionBeanList = new ArrayList<>();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recAll.setNestedScrollingEnabled(false);
        recAll.setLayoutManager(gridLayoutManager);
        unionAdapter = new Union1Adapter(this, unionBeanList);
        unionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
            }
        });
        recAll.setAdapter(unionAdapter);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // finishLoadMore(2000) ends the loading indicator after 2000 ms whether or not the
                // request has returned.
                refreshlayout.finishLoadMore(2000);
                // The page is raised before the request, so the new page's items follow the
                // existing ones.
                page++;
                isShowDialog = false;
                initData();
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only ends its animation after 2000 ms. It sends no request and
                // keeps the current list.
                refreshlayout.finishRefresh(2000);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 分类加载完成后，切换分类时按该分类重新加载第一页
                if (type == 1) {
                    // Indexing catelist by tab position works because the tabs were added in
                    // catelist order.
                    cate_id = catelist.get(tab.getPosition()).getIdX();
                    page = 1;
                    // Clearing first makes the new category's first page replace the old items
                    // instead of following them.
                    unionBeanList.clear();
                    unionAdapter.notifyDataSetChanged();
                    initData();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void initData() {
        SubscriberOnNextListener searchOnNext = new SubscriberOnNextListener<BaseBean<List<UnionBean>>>() {
            @Override
            public void onNext(BaseBean<List<UnionBean>> baseBean) {
                if (200 == baseBean.getStatus()) {
                    // img_list is emptied just before the isEmpty check, so the banner is rebuilt
                    // from every successful response, load-more pages included.
                    img_list.clear();
                    lunbolistBeanList.clear();
                    if (img_list.isEmpty()) {
                        lunbolistBeanList.addAll(baseBean.getLunbolist());
                        for (int i = 0; i < lunbolistBeanList.size(); i++) {
                            img_list.add(lunbolistBeanList.get(i).getImg());
                        }
                        banner.setImages(img_list)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                    }
                                })
                                .setImageLoader(new GlideImageLoader())
                                .start();
                    }
                    // Tabs come only from the first response that fills catelist. Because type
                    // becomes 1 only after the loop, any tab-selected events raised while the tabs
                    // are added start no request.
                    if (catelist.isEmpty()) {
                        catelist.addAll(baseBean.getCatelist());
                        for (int i = 0; i < catelist.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab().setText(catelist.get(i).getName()));
                        }
                        type = 1;
                    }

                    // getData must be non-null. An empty page 1 shows the empty placeholder; an
                    // empty later page only shows a toast.
                    if (!baseBean.getData().isEmpty()) {
                        Log.i("------------", baseBean.toString());
                        imgGone.setVisibility(View.GONE);
                        // Items are appended. After a tab change, page 1 lands in a list that was
                        // already cleared.
                        unionBeanList.addAll(baseBean.getData());
                        unionAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            imgGone.setVisibility(View.VISIBLE);
                            unionAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(BaoZhiActivity.this, "沒有更多数据喽", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
        // lnglat joins longitude and latitude with a comma; for example, 113.6 and 34.7 give
        // "113.6,34.7". The key is whatever text the toolbar title holds.
        String json = "{\"uid\":\"" + uid + "\",\"page\":\"" + page
                + "\",\"type\":\"" + cate_id
                + "\",\"key\":\"" + toolbarTitle.getText().toString()
                + "\",\"city\":\"" + "郑州"
                + "\",\"lnglat\":\"" + MainActivity.longitude
                + "," + MainActivity.latitude
                + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().aPPindex(new ProgressSubscriber<BaseBean<List<UnionBean>>>(searchOnNext, BaoZhiActivity.this, isShowDialog), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
