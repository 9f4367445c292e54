/*
 * Shows a paged feed of circle posts in a RecyclerView, loaded page by page with pull-to-refresh
 * and a manual load-more. initData posts a JSON body with page, uid and suid. Its callback turns
 * each post's image URLs into LocalMedia objects, picks item type 1 or 2 from getCheck, and
 * appends the post to mList, the list the adapter shows. refresh resets to page 1 and clears the
 * list before reloading; it runs on pull-down, or when a child started with request code 2 returns
 * result code 2. Like and collect taps change local counters only after the server returns status
 * 200.
 */
package com.sc.jianlitea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.CircleAdapter;
import com.sc.jianlitea.bean.CircleBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.CircleEnity;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements OnItemChildClickListener so that like and collect taps inside a row reach
 * onItemChildClick.
 */
public class CircleActivity extends BaseActivity implements OnItemChildClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_none)
    TextView ivNone;
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    Unbinder unbinder;
    @BindView(R.id.srl_main)
    SmartRefreshLayout srlMain;

    /**
     * Server page number: starts at 1, load-more raises it, and refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * True only for the first load; load-more and refresh both set it to false and nothing sets it
     * back, so later loads show no progress dialog.
     */
    private boolean isShowDialog = true;
    private CircleAdapter mAdapter;
    /**
     * The adapter is built over this same list instance, so code changes it in place and then
     * notifies the adapter; replacing the list would leave the adapter showing the old one.
     */
    private List<CircleBean> mList;
    LinearLayoutManager linearLayoutManager;
    private String suid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_layout);
        ButterKnife.bind(this);
        toolbarTitle.setText("茶友圈");
        // 只看某个用户的动态 (CircleFragment, CircleMsgActivity pass "suid")
        suid = getIntent().getStringExtra("suid");

        // Order matters: initScroll reads the layout manager and initData's callback uses mList
        // and mAdapter, and initRec creates all of these.
        initRec();
        initScroll();
        initSrl();
        initData();
    }

    private void initSrl() {
        srlMain.setEnableAutoLoadMore(false);
        srlMain.setOnLoadMoreListener(refreshLayout -> {
            // The loading footer closes after a fixed 1500 ms, whether or not the request has
            // finished.
            refreshLayout.finishLoadMore(1500);
            // The page is raised before initData, so the request asks for the next page and its
            // items are appended after the current ones.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the detail screen and the release screen are started with request code 2, so either
        // one returning result code 2 reloads the feed from page 1.
        if (requestCode == 2 && resultCode == 2) {
            refresh();
        }
    }

    private void refresh() {
        page = 1;
        isShowDialog = false;
        // Clearing before the reload stops page 1 from being appended after the old items.
        // Notifying at once keeps the adapter from holding stale positions while the request runs.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        initData();
    }


    private void initRec() {
        mList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        recAll.setLayoutManager(linearLayoutManager);
        mAdapter = new CircleAdapter(mList);
        mAdapter.setOnItemChildClickListener(this);
        ((SimpleItemAnimator) recAll.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CircleActivity.this, CircleMsgActivity.class);
                // The item type and id go to the detail screen. Starting it for result with code 2
                // lets it trigger a refresh when it returns.
                intent.putExtra("type", mList.get(position).getItemType());
                intent.putExtra("id", mList.get(position).getId());
                startActivityForResult(intent, 2);
            }
        });
        mAdapter.setOnItemImgClickListener(new CircleAdapter.OnItemImgClickListener() {
            @Override
            public void onItemImgClick(BaseQuickAdapter adapter, View view, int position, int parentPos) {
                // position is the index within the post's media list; parentPos is the post's
                // index in mList.
                String fileType = mList.get(parentPos).getLocalMedia().get(position).getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(fileType);
                // Only media type 1 opens the full-screen preview, which starts at the tapped
                // picture. Other types do nothing here.
                if (mediaType == 1) {
                    PictureSelector.create(CircleActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, mList.get(parentPos).getLocalMedia());
                }
            }
        });

        recAll.setAdapter(mAdapter);
    }

    private void initScroll() {
        recAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is read again on every scroll, so the check below uses the
                // current window.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                // A negative play position means no video is playing.
                if (playPosition >= 0) {
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("CircleAdapter") && (playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {

                        // Not done in full screen, because scrolling underneath should not stop
                        // the full-screen player.
                        if (!GSYVideoManager.isFullState(CircleActivity.this)) {
                            GSYVideoManager.releaseAllVideos();
                            // Every row is bound again after the release, so the row that held the
                            // player is drawn afresh.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.tv_release, R.id.ll_message})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_message://消息
                intent.setClass(this, MessageListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_release://发布
                intent.setClass(this, RleaseCircleActivity.class);
                // Started for result with code 2, so a release screen that returns result code 2
                // reloads the feed.
                startActivityForResult(intent,2);
                break;
        }
    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<CircleBean>>> feedOnNext = bean ->
        {
            if (200 == bean.getStatus()) {
                // The empty hint shows only when page 1 is empty. An empty later page goes to the
                // else branch, which hides the hint and appends nothing.
                if (page == 1 && bean.getData().isEmpty()) {
                    ivNone.setVisibility(View.VISIBLE);
                } else {
                    ivNone.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < bean.getData().size(); i++) {
                        List<LocalMedia> list = new ArrayList<>();
                        // getImgs() is iterated directly, so each post needs a non-null list; an
                        // empty list gives an empty media list.
                        for (int k = 0; k < bean.getData().get(i).getImgs().size(); k++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(bean.getData().get(i).getImgs().get(k));
                            list.add(localMedia);
                        }
                        //0,1：图文，2：视频
                        if (bean.getData().get(i).getCheck() == 0 || bean.getData().get(i).getCheck() == 1) {
                            bean.getData().get(i).setItemType(1);
                        } else {
                            bean.getData().get(i).setItemType(2);
                        }
                        bean.getData().get(i).setLocalMedia(list);
                        // videoext comes from the response envelope and is copied onto every post
                        // in the page.
                        bean.getData().get(i).setVideoext(bean.getVideoext());
                        mList.add(bean.getData().get(i));
                    }
                    // One full notify after the whole page is appended, not one per item.
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        Gson gson = new Gson();
        CircleEnity enity = new CircleEnity();
        enity.setPage(page);
        enity.setUid(uid);
        // suid stays null when the intent has no such extra. Gson leaves null fields out by
        // default, so the body then has no suid key.
        enity.setSuid(suid);
        String json =gson.toJson(enity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        // The progress subscriber shows a dialog according to isShowDialog and passes a successful
        // response to feedOnNext.
        HttpMethods.getInstance().messageinfoList(new ProgressSubscriber<>(feedOnNext, this, isShowDialog), body);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared video manager follows this screen's lifecycle: it pauses with the activity
        // and resumes with it.
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video when the screen is destroyed, so no player keeps running
        // afterwards.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_zan://点赞
                // Code 3 is sent for like and code 4 for collect; the same code then picks which
                // counter the callback toggles.
                coll(position, 3);
                break;
            case R.id.tv_coll://收藏
                coll(position, 4);
                break;
        }
    }

    private void coll(int pos, int type) {
        // Each toggle flips its flag: a flag of 0 becomes 1 and the count goes up, while any other
        // value becomes 0 and the count goes down. For example, zancheck 0 with zannum 5 becomes 1
        // with 6.
        SubscriberOnNextListener<BaseBean> toggleOnNext = bean ->
        {
            if (200 == bean.getStatus()) {
                if (type == 3) {
                    if (mList.get(pos).getZancheck() == 0) {
                        mList.get(pos).setZancheck(1);
                        mList.get(pos).setZannum(mList.get(pos).getZannum() + 1);
                    } else {
                        mList.get(pos).setZancheck(0);
                        mList.get(pos).setZannum(mList.get(pos).getZannum() - 1);
                    }
                } else if (type == 4) {
                    if (mList.get(pos).getCangcheck() == 0) {
                        mList.get(pos).setCangcheck(1);
                        mList.get(pos).setCangnum(mList.get(pos).getCangnum() + 1);
                    } else {
                        mList.get(pos).setCangcheck(0);
                        mList.get(pos).setCangnum(mList.get(pos).getCangnum() - 1);
                    }
                }
                // Only the tapped row is rebound, and with change animations off it updates
                // without a flash.
                mAdapter.notifyItemChanged(pos);
            }
        };

        Gson gson = new Gson();
        CircleEnity enity = new CircleEnity();
        enity.setType(type);
        // The body carries the post id and action type but no page.
        enity.setId(mList.get(pos).getId());
        enity.setUid(uid);
        String json =gson.toJson(enity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        // The progress dialog is always off for these taps.
        HttpMethods.getInstance().messageinfoList(new ProgressSubscriber<>(toggleOnNext, this, false), body);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
