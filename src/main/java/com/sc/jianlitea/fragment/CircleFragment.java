/*
 * Shows a paged feed of circle posts in a RecyclerView backed by mList. initData loads one page at
 * a time from the server: pull-to-refresh resets page to 1 and pull-up load-more increments it.
 * Each response is converted before display: image URL lists become LocalMedia entries for
 * preview, and the check value picks the item type. Like and collect taps send a request and, on
 * status 200, flip the item's flag and count locally. Scrolling releases this list's playing video
 * once it leaves the visible range, and the fragment forwards resume, pause and destroy to
 * GSYVideoManager.
 */
package com.sc.jianlitea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.sc.jianlitea.activity.CircleActivity;
import com.sc.jianlitea.activity.CircleMsgActivity;
import com.sc.jianlitea.activity.MessageListActivity;
import com.sc.jianlitea.activity.RleaseCircleActivity;
import com.sc.jianlitea.adapter.CircleAdapter;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.CircleBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.CircleEnity;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.view.ImageViewPlus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vondear.rxtools.RxActivityTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CircleFragment extends FragmentLazy implements OnItemChildClickListener {

    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.srl_main)
    SmartRefreshLayout srlMain;
    /**
     * Holds the ButterKnife binding created in initViews; it is released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.iv_none)
    TextView ivNone;
    @BindView(R.id.iv_message)
    ImageViewPlus ivMessage;
    @BindView(R.id.iv_red)
    ImageView ivRed;

    /**
     * Backing list shared by the adapter and all click handlers; adapter positions index straight
     * into it.
     */
    private List<CircleBean> mList = new ArrayList<>();

    private CircleAdapter mAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Page number sent to the server; a response for page 1 clears mList before appending, and any
     * later page appends.
     */
    private int page = 1;
    /**
     * Passed to ProgressSubscriber to choose whether a progress dialog shows; it starts true for
     * the first load, and both refresh and load-more set it to false.
     */
    private boolean isShowDialog = true;

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_layout, container, false);
        // Binding comes before the init calls because each of them uses fields that ButterKnife
        // fills.
        unbinder = ButterKnife.bind(this, view);

        initRec();
        initScroll();
        initSrl();
        return view;
    }

    private void initSrl() {
        // With auto load-more off, the next page loads only on an explicit pull-up gesture.
        srlMain.setEnableAutoLoadMore(false);
        srlMain.setOnLoadMoreListener((refreshLayout) -> {
            // The indicator closes after a fixed 1500 ms rather than when the response arrives.
            refreshLayout.finishLoadMore(1500);
            // For example, page 1 becomes 2, so the response handler appends to mList instead of
            // clearing it.
            page++;
            isShowDialog = false;
            initData();
        });


        srlMain.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            refreshlayout.finishRefresh(1500);
            refresh();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is used for both the detail screen and the release screen, so result code
        // 2 from either one reloads page 1.
        if (requestCode == 2 && resultCode == 2) {
            refresh();
        }
    }

    private void refresh() {
        // Resetting to 1 makes the response handler clear mList before filling it.
        page = 1;
        isShowDialog = false;
        initData();

    }

    private void initRec() {

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recAll.setLayoutManager(linearLayoutManager);

        mAdapter = new CircleAdapter(mList);
        mAdapter.setOnItemChildClickListener(this);
        ((SimpleItemAnimator) recAll.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The detail screen receives the item type and id; it is started with code 2 so
                // that a returned result code 2 refreshes the feed.
                Intent intent = new Intent(mContext, CircleMsgActivity.class);
                intent.putExtra("type",mList.get(position).getItemType());
                intent.putExtra("id",mList.get(position).getId());
                startActivityForResult(intent,2);
            }
        });

        mAdapter.setOnItemImgClickListener(new CircleAdapter.OnItemImgClickListener() {
            @Override
            public void onItemImgClick(BaseQuickAdapter adapter, View view, int position, int f_pos) {
                // position is the index within the post's media list and f_pos is the post's index
                // in mList; only picture type 1 opens the preview, and other types do nothing.
                switch (PictureMimeType.pictureToVideo(mList.get(f_pos).getLocalMedia().get(position).getPictureType())) {
                    case 1:// image

                        PictureSelector.create(mContext).themeStyle(R.style.picture_default_style).openExternalPreview(position, mList.get(f_pos).getLocalMedia());
                        break;
                }
            }
        });
        recAll.setAdapter(mAdapter);

    }

    private void initScroll() {

        recAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is recomputed on every scroll so it can be compared with the
                // play position.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();



                // Acts only when a play position is set (>= 0) and the play tag belongs to this
                // list's adapter.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("CircleAdapter")
                            && (position < firstVisibleItem
                            || position > lastVisibleItem)) {
                        //播放项滑出屏幕上方或下方时释放
                        //是否全屏
                        if (!GSYVideoManager.isFullState(mContext)) {
                            // In full-screen mode the video keeps playing; otherwise all videos
                            // are released and the list is redrawn so the rows drop their players.
                            GSYVideoManager.releaseAllVideos();
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }

            }

        });


    }

    @Override
    public void initData() {
        SubscriberOnNextListener<BaseBean<List<CircleBean>>> onNextListener =
                bean -> {
                    // Any status other than 200 leaves the list and views unchanged.
                    if (200 == bean.getStatus()) {

                        if (page == 1) {
                            mList.clear();
                        }

                        // An empty first page shows ivNone and redraws the now-empty list; an
                        // empty later page falls to the else branch, which appends nothing but
                        // hides ivNone.
                        if (page == 1 && bean.getData().isEmpty()) {
                            ivNone.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A getDian of zero hides ivMessage (INVISIBLE keeps its space); any
                            // other value shows it.
                            if (bean.getDian() == 0) {
                                ivMessage.setVisibility(View.INVISIBLE);
                            } else {
                                ivMessage.setVisibility(View.VISIBLE);
                            }
                            ivNone.setVisibility(View.INVISIBLE);

                            for (int i = 0; i < bean.getData().size(); i++) {

                                List<LocalMedia> localMedias = new ArrayList<>();
                                // Each image URL is wrapped as a LocalMedia path so the external
                                // preview can open it.
                                for (int p = 0; p < bean.getData().get(i).getImgs().size(); p++) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(bean.getData().get(i).getImgs().get(p));
                                    localMedias.add(localMedia);
                                }

                                // A check of 0 or 1 gives item type 1 and any other value gives
                                // type 2; e.g. check 2 gives type 2, which is also passed to the
                                // detail screen.
                                if (bean.getData().get(i).getCheck() == 0 || bean.getData().get(i).getCheck() == 1){
                                    bean.getData().get(i).setItemType(1);
                                }else {
                                    bean.getData().get(i).setItemType(2);
                                }

                                bean.getData().get(i).setLocalMedia(localMedias);
                                // The response-level videoext is copied into every item of this
                                // page.
                                bean.getData().get(i).setVideoext(bean.getVideoext());
                                mList.add(bean.getData().get(i));
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                };

        Gson gson = new Gson();
        CircleEnity entity = new CircleEnity();
        // The request JSON carries the page and uid; e.g. after one load-more it sends page 2.
        entity.setPage(page);
        entity.setUid(uid);
        String route = gson.toJson(entity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
        // ProgressSubscriber delivers the parsed response to onNextListener.
        HttpMethods.getInstance().messageinfoList(new ProgressSubscriber<>(onNextListener, getActivity(), isShowDialog), requestBody);
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The name or logo opens CircleActivity with the poster's suid; collect calls coll with
        // type 4 and like calls it with type 3.
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_logo:
                Bundle bundle = new Bundle();
                bundle.putString("suid", mList.get(position).getSuid());
                RxActivityTool.skipActivity(mContext, CircleActivity.class, bundle);
                break;

            case R.id.tv_coll:
                coll(position, 4);
                break;
            case R.id.tv_zan:
                coll(position, 3);
                break;
        }
    }

    private void coll(int pos, int type) {
        // The item is captured so the callback can check that the same object still sits at pos,
        // since a refresh may have replaced the list contents in the meantime.
        CircleBean item = mList.get(pos);
        SubscriberOnNextListener<BaseBean<String>> onNextListener =
                bean -> {
                    // If the list shrank or the item at pos changed since the request was sent,
                    // the response is ignored rather than altering the wrong row.
                    if (200 == bean.getStatus() && pos < mList.size() && mList.get(pos) == item) {
                        if (type == 3) {

                            // Toggles the like: zancheck 0 becomes 1 with the count +1, otherwise
                            // it goes back to 0 with the count -1; e.g. an unliked post with
                            // zannum 5 becomes liked with 6.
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

                        mAdapter.notifyItemChanged(pos);
                    }

                };

        Gson gson = new Gson();
        CircleEnity entity = new CircleEnity();
        // Sends type 3 or 4 with the post id and uid through messageinfoList, with no progress
        // dialog.
        entity.setType(type);
        entity.setId(mList.get(pos).getId());
        entity.setUid(uid);
        String route = gson.toJson(entity);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
        HttpMethods.getInstance().messageinfoList(new ProgressSubscriber<>(onNextListener, getActivity(), false), requestBody);

    }

    @OnClick({R.id.tv_release, R.id.ll_message})
    public void onViewClicked(View view) {

        // Release is started with code 2 so that returning with result 2 refreshes the feed; the
        // message list is simply started.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_release:
                intent.setClass(mContext, RleaseCircleActivity.class);
                startActivityForResult(intent,2);
                break;
                case R.id.ll_message:
                    intent.setClass(mContext, MessageListActivity.class);
                    startActivity(intent);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding happens here because the views are destroyed while the fragment instance may
        // survive.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any video still held by the manager is released when the fragment itself is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
