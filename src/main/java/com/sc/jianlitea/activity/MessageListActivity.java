/*
 * Shows a paged list of messages that the user can reply to. initData posts the current page
 * number and uid, and appends the returned items to mList, the list the adapter displays.
 * Pull-to-refresh resets to page 1 and clears the list; pull-up asks for the next page. Tapping an
 * item's reply control records its position and opens the reply bar with the keyboard. Sending
 * posts the reply for the item at that position and then refreshes. A touch outside the reply bar
 * hides it.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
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
import com.sc.jianlitea.adapter.MessageListAdapter;
import com.sc.jianlitea.bean.MessageListBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.CircleEnity;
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

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_none)
    TextView ivNone;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl_main)
    SmartRefreshLayout srlMain;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.ll_huifu)
    LinearLayout llHuifu;

    MessageListAdapter mAdapter;
    /**
     * Created in initRec and handed to the adapter as its backing list, so it is changed in place
     * and then followed by notifyDataSetChanged; it must not be replaced after initRec.
     */
    private List<MessageListBean> mList;
    /**
     * Starts at 1. Load-more adds one before the request is sent, and refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * True only for the first load; load-more and refresh both set it to false before they request
     * data.
     */
    private boolean isShowDialog = true;
    /**
     * An index into mList, not a copy of the item, so sendMessage reads whichever entry sits at
     * that index when it runs.
     */
    private int mPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        ButterKnife.bind(this);
        // initViews must run first, because initRec creates mList and the adapter that onNext
        // later appends to.
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        toolbarTitle.setText("消息通知");
        initRec();
        initSrl();
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<MessageListBean>>> Listener =
                new SubscriberOnNextListener<BaseBean<List<MessageListBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<MessageListBean>> list) {
                        // Results are appended, never swapped in, so refresh must clear mList
                        // first. Only status 200 changes the list; if the list is still empty
                        // afterwards, the placeholder is shown. INVISIBLE hides the placeholder
                        // but keeps its space in the layout.
                        if (200 == list.getStatus()) {
                            mList.addAll(list.getData());
                            mAdapter.notifyDataSetChanged();
                            if (mList.isEmpty()) {
                                ivNone.setVisibility(View.VISIBLE);
                            } else {
                                ivNone.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                };
        Gson gson = new Gson();
        CircleEnity enity = new CircleEnity();
        enity.setPage(page);
        enity.setUid(uid);
        enity.setNc(1);
        String code = gson.toJson(enity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().messageList(new ProgressSubscriber<BaseBean<List<MessageListBean>>>(Listener,
                this, isShowDialog), body);
    }

    private void initRec() {
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recAll.setLayoutManager(manager);

        mAdapter = new MessageListAdapter(R.layout.item_message_list, mList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MessageListActivity.this, CircleMsgActivity.class);
                // Passes the tapped item's pid to CircleMsgActivity under the key "id", and starts
                // it with request code 2.
                intent.putExtra("id", mList.get(position).getPid());
                startActivityForResult(intent, 2);
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reply child view reacts; other child clicks are ignored. The bar is
                // made visible before focus is requested, because a view that is GONE cannot take
                // focus.
                if (view.getId() == R.id.tv_huifu) {
                    mPostion = position;
                    llHuifu.setVisibility(View.VISIBLE);
                    etInput.setFocusable(true);
                    etInput.setFocusableInTouchMode(true);
                    etInput.requestFocus();
                    etInput.clearFocus();
                    etInput.requestFocus();
                    ShowKeyboard();
                }
            }
        });
        recAll.setAdapter(mAdapter);
    }

    private void initSrl() {
        // With auto load-more off, the next page is fetched only by an explicit pull-up.
        srlMain.setEnableAutoLoadMore(false);
        srlMain.setOnLoadMoreListener(refreshLayout -> {
            // The indicator closes after 1500 ms whatever the request does. page is incremented
            // before the request, so the next pull-up asks for the following page even if this
            // request fails.
            refreshLayout.finishLoadMore(1500);
            page++;
            isShowDialog = false;
            initData();
        });
        srlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1500);
                refresh();
            }
        });
    }

    /**
     * 显示键盘
     */
    private void ShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Order matters: page and the list are reset before initData, so the page-1 results appended
     * in onNext make up the whole list.
     */
    private void refresh() {
        page = 1;
        isShowDialog = false;
        mList.clear();
        initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the touch
        // still reaches its target after the bar is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = llHuifu;
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                llHuifu.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isHideInput(View v, MotionEvent ev) {
        // Only the reply bar is checked; any other view returns false, and the keyboard is left
        // alone.
        if (v != null && (v == llHuifu)) {
            int[] leftTop = {0, 0};
            //获取回复栏当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Bounds are in window coordinates, the same space as the activity-level event. For a
            // bar at left 0, top 1800, 1080 by 150, a touch at y 1700 is outside and returns true.
            // The comparisons are strict, so a touch exactly on an edge also counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是回复栏区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    private void HideSoftInput(IBinder token) {
        // The token is null while the view is not attached to a window; the keyboard is then left
        // as it is.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_message:
                // Only a completely empty field is rejected; text made only of spaces is still
                // sent.
                if (etInput.getText().toString().isEmpty()) {
                    RxToast.normal("请输入回复内容");
                    return;
                }
                sendMessage();
                break;
        }
    }

    private void sendMessage() {
        // The bar and keyboard are hidden before the request, whatever its outcome.
        llHuifu.setVisibility(View.GONE);
        HideSoftInput(etInput.getWindowToken());
        SubscriberOnNextListener<BaseBean> Listener =
                new SubscriberOnNextListener<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (200 == bean.getStatus()) {
                            // On success the input is cleared, and the list is reloaded from page
                            // 1 so the new reply appears.
                            etInput.setText("");
                            refresh();
                        }
                    }
                };
        Gson gson = new Gson();
        CircleEnity enity = new CircleEnity();
        enity.setType(2);//2为回复帖子
        enity.setUid(uid);
        // The reply targets the remembered item: its fuid, converted to a string, goes in tid, its
        // pid goes in id, and the typed text goes in title.
        enity.setTid(mList.get(mPostion).getFuid() + "");
        enity.setId(mList.get(mPostion).getPid());
        enity.setTitle(etInput.getText().toString());
        String code = gson.toJson(enity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().messageinfoList(new ProgressSubscriber<BaseBean>(Listener,
                this, false), body);
    }
}
