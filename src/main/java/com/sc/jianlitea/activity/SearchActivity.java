/*
 * Runs a product search screen whose behaviour is chosen by the integer "type" extra of the
 * launching intent. Pressing Enter in the title box, tapping a tag or pulling to refresh calls
 * getData. getData posts the box text and the inherited uid as JSON, then replaces mSearchList,
 * which the adapter shows directly. Tapping a row opens ShopWebActivity with a detail page picked
 * by type. Tapping a row's exchange button calls alreadyPay, which opens ConfirmRedActivity once
 * the server answers 200. type is read in initViews before initRec builds the list, and every
 * handler depends on both.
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
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.sc.jianlitea.model.SearchModel;
import com.sc.jianlitea.net.entity.BaseBean;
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

public class SearchActivity extends BaseActivity implements OnItemChildClickListener {
    private boolean isFirst = true;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_scanning)
    TextView ivScanning;
    @BindView(R.id.toolbar_title)
    EditText toolbarTitle;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private List<String> mFlagList = new ArrayList<>();
    private List<SearchBean> mSearchList;
    private SearchAdapter mAdapter;
    /**
     * Search mode from the "type" extra: 3 selects the njself1 endpoint and any other value
     * APPredShop1; 2 also sets istype; 1, 2 and anything else each pick a different detail page.
     */
    private int type;
    /**
     * Passed to ProgressSubscriber to show or hide its dialog. It starts true, and the first
     * pull-to-refresh sets it false; nothing sets it back, so every later search from Enter or a
     * tag also runs without the dialog.
     */
    private boolean isShowDialog = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        ButterKnife.bind(this);
        initViews();
        initRec();
        initData();
    }

    private void initRec() {
        mSearchList = new ArrayList<>();
        // Two columns, so the rows appear as a grid of result cards.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2);
        recAll.setLayoutManager(manager);
        mAdapter = new SearchAdapter(mSearchList);
        // Button taps inside a row go to onItemChildClick; taps on the row itself go to the item
        // listener below.
        mAdapter.setOnItemChildClickListener(this);
        recAll.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Every branch opens the same activity and differs only in the page path; type 3
                // and any unknown type take the last branch. The row's id and the uid are appended
                // as query values.
                if (type == 1) {
                    intent.setClass(SearchActivity.this, ShopWebActivity.class);
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexDetail.html?ios=1&type=1&id=" + mSearchList.get(position).getId() + "&uid=" + uid);
                    startActivity(intent);
                } else if (type == 2) {
                    intent.setClass(SearchActivity.this, ShopWebActivity.class);
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexRedDetail.html?ios=1&type=1&id=" + mSearchList.get(position).getId() + "&uid=" + uid);
                    startActivity(intent);
                } else {
                    intent.setClass(SearchActivity.this, ShopWebActivity.class);
                    intent.putExtra("url", "http://shop.example/index.php/Mobile/Glele/indexsyDetail.html?ios=1&type=1&id=" + mSearchList.get(position).getId() + "&uid=" + uid);
                    startActivity(intent);
                }

            }

        });

        // Load-more is off because each search fills the whole list in one request; pull-down is
        // the only refresh gesture.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears at once so the list is empty while the search runs again.
                refreshlayout.finishRefresh(1000);
                mSearchList.clear();
                mAdapter.notifyDataSetChanged();
                // Pull-to-refresh shows its own header, so the progress dialog is turned off here.
                isShowDialog = false;
                getData();
            }
        });

    }

    private void getData() {
        SubscriberOnNextListener<BaseBean> listener = (BaseBean bean) -> {
            // Each answer replaces the list shown. A non-200 status or an empty data list shows
            // the empty image and the server message.
            mSearchList.clear();
            if (200 == bean.getStatus() && !((List) bean.getData()).isEmpty()) {
                ivNone.setVisibility(View.INVISIBLE);
                mSearchList.addAll((List<SearchBean>) bean.getData());
                // Stamps the type on every item so the adapter can choose the layout for each row.
                for (int i = 0; i < mSearchList.size(); i++) {
                    mSearchList.get(i).setItemType(type);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
                ivNone.setVisibility(View.VISIBLE);
                RxToast.normal(bean.getMsg());
            }

        };
        Gson gson = new Gson();
        SearchModel model = new SearchModel();
        model.setUid(uid);
        // istype is set only for type 2; other types leave the model's default value.
        if (type == 2) {
            model.setIstype(1);
        }
        // The current box text is sent as is, so an empty box still runs a search.
        model.setKey(toolbarTitle.getText().toString());
        String code = gson.toJson(model);
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // The request body is the same for both endpoints; only the called method differs.
        if (type == 3) {
            HttpMethods.getInstance().njself1(new ProgressSubscriber(listener, this, isShowDialog), body);
        } else {
            HttpMethods.getInstance().APPredShop1(new ProgressSubscriber(listener, this, isShowDialog), body);
        }
    }

    public void initViews() {
        // Requires the intent to carry extras, since getExtras is dereferenced directly; if "type"
        // is missing, getInt gives 0, which takes the default branches.
        final Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        tagFlowLayout.setAdapter(new TagAdapter<String>(mFlagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_tag,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Copies the tag text into the search box first, because getData reads the query
                // from that box.
                toolbarTitle.setText(mFlagList.get(position));
                getData();
                return false;
            }
        });

        toolbarTitle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN runs one search per Enter press instead of one for
                // the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
                    try {
                        getData();

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 关闭软键盘
                        imm.hideSoftInputFromWindow(toolbarTitle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Returning false lets the EditText handle the key as usual after the search
                // starts.
                return false;
            }
        });
    }

    public void initData() {

    }

    /**
     * Both buttons just close the screen.
     */
    @OnClick({R.id.iv_back, R.id.iv_scanning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scanning:
                finish();
                break;
        }
    }

    /**
     * Builds the JSON by string concatenation from the uid, fixed type and ispay of "1", and the
     * tapped row's id, then posts it via getCartList. Only status 200 opens ConfirmRedActivity,
     * passing the id from the response; any other status does nothing here.
     */
    private void alreadyPay(int pos) {
        SubscriberOnNextListener<BaseBean> listener = (BaseBean bean) -> {
            if (200 == bean.getStatus()) {
                Intent intent = new Intent(this, ConfirmRedActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        };
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"1\",\"ispay\":\"1\",\"id\":\"" + mSearchList.get(pos).getId() + "\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().getCartList(new ProgressSubscriber(listener, this, true), body);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the exchange button is handled; taps on other child views are ignored.
        switch (view.getId()) {
            case R.id.tv_duihuan:
                alreadyPay(position);
                break;
        }
    }
}
