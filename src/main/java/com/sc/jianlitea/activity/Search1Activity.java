/*
 * Search screen for shop items: it first loads the user's search history as clickable tags, then
 * searches by the text in the toolbar EditText when Enter is pressed, a tag is tapped or the list
 * is pulled to refresh. The int type from the launching intent is stamped onto each result,
 * decides whether the request sets istype, and picks which detail page an item tap opens in
 * ShopWebActivity. A child button on a row posts a purchase request and, on status 200, opens
 * ConfirmRedActivity with the returned id. Both lists are adapter backing lists, so they are
 * changed in place and then redrawn.
 */
package com.sc.jianlitea.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.SearchAdapter;
import com.sc.jianlitea.bean.SearchBean;
import com.sc.jianlitea.model.SearchModel;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.RegBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 搜索
 */
public class Search1Activity extends BaseActivity implements OnItemChildClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_scanning)
    TextView ivScanning;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    EditText toolbarTitle;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    /**
     * Backing list of SearchAdapter; it is cleared and refilled in place, never reassigned after
     * initRec, so the adapter keeps seeing the same rows.
     */
    private List<SearchBean> mSearchList;
    private SearchAdapter mAdapter;
    /**
     * Makes initData fetch the history tags only once per activity instance.
     */
    private boolean isFirst = true;
    private List<String> mFlagList = new ArrayList<>();
    /**
     * Passed to ProgressSubscriber for searches; pull-to-refresh sets it false and nothing sets it
     * back, so later searches also pass false.
     */
    private boolean isShowDialog = true;
    /**
     * Set from the intent in initViews; only 1 and 2 are tested, and every other value follows the
     * non-1 branches.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_layout);
        ButterKnife.bind(this);
        // initViews runs before initRec and initData, so type is read before any request is built.
        initViews();
        initRec();
        initData();
    }

    private void initRec() {
        mSearchList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recAll.setLayoutManager(manager);
        mAdapter = new SearchAdapter(mSearchList);
        mAdapter.setOnItemChildClickListener(this);
        recAll.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Type 1 and every other value open different detail pages; both pass the tapped
                // item's id and the uid as query parameters.
                if (type == 1) {
                    intent.setClass(Search1Activity.this, ShopWebActivity.class);
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id=" + mSearchList.get(position).getId() + "&uid=" + uid);
                    startActivity(intent);
                } else {
                    intent.setClass(Search1Activity.this, ShopWebActivity.class);
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexRedDetail.html?ios=1&type=1&id=" + mSearchList.get(position).getId() + "&uid=" + uid);
                    startActivity(intent);
                }
            }
        });
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after a fixed one-second delay, not when the search
                // returns; the list is emptied first so old rows vanish while the new request
                // runs.
                refreshlayout.finishRefresh(1000);
                mSearchList.clear();
                mAdapter.notifyDataSetChanged();
                isShowDialog = false;
                getData();
            }
        });
    }

    /**
     * 搜索
     */
    private void getData() {
        SubscriberOnNextListener<BaseBean> bean = result -> {
            // A result counts only when status is 200 and the data list is non-empty; then the
            // history panel is hidden and the rows replaced. Otherwise the list is emptied, the
            // empty image shown and the server message toasted.
            if (200 == result.getStatus() && !((List) result.getData()).isEmpty()) {
                llHot.setVisibility(View.GONE);
                ivNone.setVisibility(View.INVISIBLE);
                mSearchList.clear();
                mSearchList.addAll((List<SearchBean>) result.getData());
                // Each row is stamped with the screen's type through setItemType before the
                // adapter redraws.
                for (int i = 0; i < mSearchList.size(); i++) {
                    mSearchList.get(i).setItemType(type);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mSearchList.clear();
                mAdapter.notifyDataSetChanged();
                ivNone.setVisibility(View.VISIBLE);
                RxToast.normal(result.getMsg());
            }
        };
        Gson gson = new Gson();
        SearchModel model = new SearchModel();
        model.setUid(uid);
        // istype is set to 1 only for type 2; for other types the model keeps its default.
        if (type == 2) {
            model.setIstype(1);
        }
        model.setKey(toolbarTitle.getText().toString());
        String code = gson.toJson(model);
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().APPredShop1(
                new ProgressSubscriber<BaseBean>(bean, this, isShowDialog),
                body
        );
    }

    @Override
    public void initViews() {
        // A missing type key reads as 0 from the Bundle, which takes the non-1 paths elsewhere.
        type = getIntent().getExtras().getInt("type");
        tagFlowLayout.setAdapter(new TagAdapter<String>(mFlagList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(Search1Activity.this).inflate(R.layout.item_search_tag, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag copies it into the search field and searches at once with that
                // text.
                toolbarTitle.setText(mFlagList.get(position));
                getData();
                return false;
            }
        });
        toolbarTitle.setOnKeyListener(new View.OnKeyListener() {//设置监听。

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter searches, so one press sends one request;
                // returning false leaves the key unconsumed for the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能

                    // 搜索后隐藏键盘
                    try {
                        getData();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(toolbarTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        if (isFirst) {
            isFirst = false;
            llHot.setVisibility(View.VISIBLE);
            SubscriberOnNextListener<BaseBean> bean = result -> {
                if (200 == result.getStatus()) {
                    // Tags are appended rather than replaced; the isFirst guard keeps them from
                    // being added twice.
                    mFlagList.addAll((List<String>) result.getData());
                    tagFlowLayout.onChanged();
                } else {
                    RxToast.normal(result.getMsg());
                }
            };
            Gson gson = new Gson();
            RegBean model = new RegBean();
            model.setUid(uid);
            String code = gson.toJson(model);
            Log.i("============code", code);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
            HttpMethods.getInstance().getHistorylist(
                    new ProgressSubscriber<BaseBean>(bean, this, true),
                    body
            );
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_scanning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Both the back icon and the scanning text simply close the screen.
            case R.id.iv_scanning:
                finish();
                break;
        }
    }

    /**
     * 提交兑换请求，成功后跳转确认页
     */
    private void alreadyPay(int pos) {
        SubscriberOnNextListener<BaseBean> bean = new SubscriberOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                if (200 == bean.getStatus()) {
                    Intent intent = new Intent(Search1Activity.this, ConfirmRedActivity.class);
                    // The id for the confirm page comes from the response, not from the clicked
                    // row.
                    intent.putExtra("id", bean.getId());
                    startActivity(intent);
                }
            }
        };
        // The JSON is built by concatenation with every value quoted as a string; for example uid
        // 5 and item id 12 give {"uid":"5","type":"1","ispay":"1","id":"12"}.
        String fromParams = "{\"uid\":\"" + uid + "\","
                + "\"type\":\"" + 1 + "\","
                + "\"ispay\":\"" + 1 + "\","
                + "\"id\":\"" + mSearchList.get(pos).getId() + "\""
                + "}";
        Log.i("============code", fromParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), fromParams);
        HttpMethods.getInstance().getCartList(
                new ProgressSubscriber<BaseBean>(bean, this, true),
                body
        );
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the tv_duihuan child starts a request; position indexes mSearchList, which
            // backs the adapter's rows.
            case R.id.tv_duihuan:
                alreadyPay(position);
                break;
        }
    }
}
