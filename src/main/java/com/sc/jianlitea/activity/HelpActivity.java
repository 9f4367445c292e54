/*
 * Help-center list. init sets up the RecyclerView, HelpAdapter and a row click that opens
 * WebActivity with the row's link. initData posts uid and type "4" to helpList and appends a
 * non-empty result to helpBeanList. Otherwise it shows the imgGone label and toasts the server
 * message. onActivityResult clears the list and reloads it when request code 1 returns result code
 * 2.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.HelpAdapter;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.img_gone)
    TextView imgGone;
    private List<HelpBean> helpBeanList;
    private HelpAdapter helpAdapter;
    /**
     * Assigned only here, so every load in this class passes true as the third ProgressSubscriber
     * argument.
     */
    private boolean isShowDialog = true;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_layout);
        ButterKnife.bind(this);
        // init, not initViews, does the view setup in this screen. It must run before initData
        // because onNext writes to helpBeanList and helpAdapter.
        init();
        initData();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

        SubscriberOnNextListener<BaseBean<List<HelpBean>>> baseListener = new SubscriberOnNextListener<BaseBean<List<HelpBean>>>() {
            @Override
            public void onNext(BaseBean<List<HelpBean>> baseBean) {
                if (200 == baseBean.getStatus() && !baseBean.getData().isEmpty()) {
                    Log.i("------------", baseBean.toString());
                    imgGone.setVisibility(View.GONE);
                    helpBeanList.addAll(baseBean.getData());
                    helpAdapter.notifyDataSetChanged();

                } else {
                    imgGone.setVisibility(View.VISIBLE);
                    helpAdapter.notifyDataSetChanged();
                    showToast(baseBean.getMsg());
                }
            }
        };
        // type is sent as the quoted string "4", and uid is placed between quotes as well; both
        // end up as JSON strings.
        String json = "{\"uid\":\"" + uid + "\",\"type\":\"4\"}";
        Log.i("============code", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().helpList(new ProgressSubscriber(baseListener, this, isShowDialog), body);
    }

    private void init() {
        toolbarTitle.setText("帮助中心");
        helpBeanList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recAll.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recAll.setLayoutManager(layoutManager);
        // The adapter wraps helpBeanList itself, so appending in onNext and notifying is all it
        // takes to show new rows.
        helpAdapter = new HelpAdapter(R.layout.item_help, helpBeanList);
        recAll.setAdapter(helpAdapter);

        helpAdapter.setOnItemClickListener((adapter, view, position) -> {

            // getItem(position) reads helpBeanList at the tapped index; the link goes to
            // WebActivity as the "url" extra, alongside the fixed "详情" title.
            String url=helpAdapter.getItem(position).getLink();
            Intent intent = new Intent();
            intent.setClass(HelpActivity.this, WebActivity.class);
            intent.putExtra("title","详情");
            intent.putExtra("url",url);

            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result leaves the list as it is. The list is cleared
        // first so that the reload does not append a second copy of each row.
        if (requestCode == 1 && resultCode == 2) {
            helpBeanList.clear();
            helpAdapter.notifyDataSetChanged();
            initData();
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View v) {
        // A single-case switch for iv_back: the back icon only closes the screen.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }
    }
}
