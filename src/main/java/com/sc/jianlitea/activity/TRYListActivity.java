/*
 * Shows a searchable, paged list of TRYListBean rows from the server, with pull-to-refresh, manual
 * load-more and a copy button on each row. initData builds a TRBean (type 2, inherited uid, search
 * text, current page) and posts it as JSON through HttpMethods. Its callback appends the returned
 * rows to mList, which the adapter shares, and then notifies the adapter. refresh() clears the
 * list, resets page to 1 and bumps requestSeq before asking again, while load-more only advances
 * page. Each request remembers the requestSeq it started with, so replies that predate the latest
 * refresh or search are dropped instead of mixed into the new list.
 */
package com.sc.jianlitea.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.TRYAdapter;
import com.sc.jianlitea.bean.TRBean;
import com.sc.jianlitea.bean.TRYListBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 同日缘列表
 */
public class TRYListActivity extends BaseActivity implements OnItemChildClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;
    @BindView(R.id.srl_main)
    SmartRefreshLayout srlMain;
    @BindView(R.id.iv_none)
    TextView ivNone;
    private TRYAdapter mAdapter;
    /**
     * This is the same instance handed to TRYAdapter in initRec, so initRec must run before
     * refresh or initData touch it. Changes show up only after notifyDataSetChanged.
     */
    private List<TRYListBean> mList ;
    /**
     * One-based page sent with every request. Page 1 is the only page on which an empty result
     * reveals the empty-state view.
     */
    private int page=1;
    /**
     * Passed to ProgressSubscriber. It is true only for the first load from onCreate, because
     * refresh and load-more both set it false before requesting.
     */
    private boolean isShowDialog=true;
    /**
     * Generation counter for list resets. For example, a request sent at 3 is followed by a new
     * search that makes it 4, so the late reply for 3 no longer matches and is ignored.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_list_layout);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("同日缘");

        //初始化列表
        initRec();
        initSrl();

        // 监听键盘的搜索按键
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter, so one press starts one search rather than
                // one per down and up event.
                if(keyCode== KeyEvent.KEYCODE_ENTER&& event.getAction()==KeyEvent.ACTION_DOWN){
                    // initData reads the search box itself, so the new query goes out with page
                    // already reset to 1.
                    refresh();

                    try{
                        InputMethodManager inputMethodManager=(InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Returning false leaves the event unconsumed, so the EditText still does its
                // normal key handling.
                return false;
            }
        });
    }

    private void initSrl() {
        //不允许自动触发加载更多
        srlMain.setEnableAutoLoadMore(false);
        //添加加载更多监听
        srlMain.setOnLoadMoreListener(refreshLayout -> {
            // Ends the load-more indicator after 1500 ms, whenever the reply actually arrives.
            refreshLayout.finishLoadMore(1500);
            // Load-more leaves requestSeq unchanged, so replies for earlier pages of the same
            // query are still accepted.
            page++;
            isShowDialog=false;
            initData();
        });
        srlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1500);
                refresh();
            }
        });
    }

    private void refresh() {
        isShowDialog=false;
        mList.clear();
        page=1;
        // Must come before initData so the new request captures the new value and older in-flight
        // replies stop matching.
        requestSeq++;
        // Notifying straight after the clear keeps the adapter in step with the emptied list while
        // page 1 loads.
        mAdapter.notifyDataSetChanged();
        initData();
    }

    private void initRec() {
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recAll.setLayoutManager(linearLayoutManager);
        recAll.setNestedScrollingEnabled(false);
        mAdapter=new TRYAdapter(R.layout.item_try,mList);
        mAdapter.setOnItemChildClickListener(this);
        recAll.setAdapter(mAdapter);
    }



    @Override
    public void initData() {
        final int seq = requestSeq;
        SubscriberOnNextListener<BaseBean<List<TRYListBean>>> list = baseBean -> {
            // Stale replies and non-200 statuses are dropped silently, leaving the list as it was.
            if (seq == requestSeq && 200 == baseBean.getStatus()) {
                // An empty first page shows the empty view. An empty later page takes the else
                // branch, hides that view and appends nothing.
                if (page==1&&baseBean.getData().isEmpty()) {
                    ivNone.setVisibility(View.VISIBLE);
                } else {
                    ivNone.setVisibility(View.INVISIBLE);
                    mList.addAll(baseBean.getData());
                    mAdapter.notifyDataSetChanged();
                }

            }
        };
        TRBean bean=new TRBean();
        bean.setType(2);
        bean.setUid(uid);
        bean.setKey(etSearch.getText().toString());
        bean.setPage(page);
        Gson gson=new Gson();
        String toJson = gson.toJson(bean);
        Log.i("============code",toJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), toJson);
        HttpMethods.getInstance().TongRiYuanList(new ProgressSubscriber<>(list, this,isShowDialog),body);

    }

    @OnClick({R.id.iv_back, R.id.toolbar_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.toolbar_menu:
                Intent intent=new Intent(this,WriteMessageActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_copy) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本数据复制到剪贴板
            cmb.setPrimaryClip(ClipData.newPlainText("Label", mList.get(position).getWx()));
            RxToast.normal("复制成功");
        }
    }
}
