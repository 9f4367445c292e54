/*
 * Lists circle posts from getUnionCollList one page at a time: pull-to-refresh restarts from page
 * 1 and a manual pull-up fetches the next page. initData posts nc, uid and page as JSON. For each
 * returned post it turns the image paths into LocalMedia, picks item type 1 or 2 from its check
 * value and appends it to mList, which CircleAdapter renders. Tapping a row opens
 * CircleMsgActivity with request code 2, and a result of 2 triggers a refresh. The like and
 * collect buttons toggle a post's state through messageinfoList. A scroll listener and the
 * lifecycle callbacks keep GSYVideoManager playback tied to what is on screen.
 */
package com.sc.jianlitea.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.CircleMsgActivity;
import com.sc.jianlitea.adapter.CircleAdapter;
import com.sc.jianlitea.base.FragmentLazy;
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

public class UnionCollFragment extends FragmentLazy implements OnItemChildClickListener {
    @BindView(R.id.rec_all)
    RecyclerView recAll;
    @BindView(R.id.iv_none)
    TextView ivNone;
    private CircleAdapter mAdapter;
    /**
     * Backing list for mAdapter: initData appends to it, refresh clears it, and coll looks items
     * up in it with indexOf.
     */
    private List<CircleBean> mList;
    Unbinder unbinder;
    /**
     * Kept as a field because the scroll listener asks it for the visible range.
     */
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.srl_main)
    SmartRefreshLayout srlMain;
    /**
     * Page sent to the server; load-more increments it and refresh resets it to 1. onNext checks
     * for page 1 to decide whether an empty reply means there is no data at all.
     */
    private int page = 1;
    /**
     * Handed to ProgressSubscriber; both refresh and load-more set it false, so it stays true only
     * until the first of those runs.
     */
    private boolean isShowDialog = true;

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_coll_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRec();
        initScroll();
        initSrl();
        return view;
    }

    private void initSrl() {
        // Auto load-more is off, so the next page is fetched only on an explicit pull-up.
        srlMain.setEnableAutoLoadMore(false);
        srlMain.setOnLoadMoreListener(refreshLayout -> {
            // The footer closes after 1.5 seconds regardless of the response. page is raised
            // before initData so the request asks for the next page; for example, after page 1 a
            // pull-up sends page 2, and onNext appends its rows.
            refreshLayout.finishLoadMore(1500);
            page++;
            isShowDialog = false;
            initData();
        });
        srlMain.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1500);
                refresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code 2 used by the row click; only a result code of 2 from that
        // screen reloads from page 1.
        if (requestCode == 2 && resultCode == 2) {
            refresh();
        }
    }

    /**
     * The list is emptied before fetching because onNext appends. The adapter is notified of the
     * emptied list at once, and again when a response with rows arrives.
     */
    private void refresh() {
        page = 1;
        isShowDialog = false;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        initData();
    }

    private void initRec() {
        mList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recAll.setLayoutManager(linearLayoutManager);
        mAdapter = new CircleAdapter(mList);
        mAdapter.setOnItemChildClickListener(this);
        ((SimpleItemAnimator) recAll.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Passes the item type that initData assigned and the post id.
                Intent intent = new Intent(mContext, CircleMsgActivity.class);
                intent.putExtra("type", mList.get(position).getItemType());
                intent.putExtra("id", mList.get(position).getId());
                startActivityForResult(intent, 2);
            }
        });
        mAdapter.setOnItemImgClickListener(new CircleAdapter.OnItemImgClickListener() {
            @Override
            public void onItemImgClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position, int f_pos) {
                // position is the image index within the post and f_pos is the post's index in
                // mList. The external preview opens only when pictureToVideo returns 1 for that
                // media's picture type; other values do nothing.
                if (PictureMimeType.pictureToVideo(mList.get(f_pos).getLocalMedia().get(position).getPictureType()) == 1) {

                    PictureSelector.create(mContext)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, mList.get(f_pos).getLocalMedia());
                }
            }
        });
        recAll.setAdapter(mAdapter);

    }

    private void initScroll() {
        recAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Visible range from the latest scroll event, recomputed on each onScrolled call.
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 记录屏幕的第一个item和最后个item值
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int playPosition;

                // The check runs only while the manager reports a non-negative play position.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    // 当前播放的位置
                    playPosition = GSYVideoManager.instance().getPlayPosition();
                    // Playback is released when the play tag is CircleAdapter, the playing row has
                    // left the visible range and the player is not in full screen; every row is
                    // then rebound. Example: with first 3 and last 6, playing row 8 is released
                    // and row 5 keeps playing.
                    if (GSYVideoManager.instance().getPlayTag().equals("CircleAdapter")
                            && (playPosition < firstVisibleItem || playPosition > lastVisibleItem) && !GSYVideoManager.isFullState(mContext)) {
                        GSYVideoManager.releaseAllVideos();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<BaseBean<List<CircleBean>>>() {
            @Override
            public void onNext(BaseBean<List<CircleBean>> bean) {
                // A non-200 status changes nothing. On page 1 an empty reply shows ivNone. On a
                // later page an empty reply hides ivNone and appends nothing, so the rows already
                // loaded stay.
                if (200 == bean.getStatus()) {
                    if (1 == page && bean.getData().isEmpty()) {
                        ivNone.setVisibility(View.VISIBLE);
                    } else {
                        ivNone.setVisibility(View.INVISIBLE);
                        // Each post gets one LocalMedia per image path, an item type (check 0 or 1
                        // gives 1; any other value, such as 2, gives 2) and the response-level
                        // videoext before it is appended.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            List<LocalMedia> med = new ArrayList<>();
                            for (int j = 0; j < bean.getData().get(i).getImgs().size(); j++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(bean.getData().get(i).getImgs().get(j));
                                med.add(localMedia);
                            }
                            if (bean.getData().get(i).getCheck() == 0 || bean.getData().get(i).getCheck() == 1)
                                bean.getData().get(i).setItemType(1);
                            else
                                bean.getData().get(i).setItemType(2);
                            bean.getData().get(i).setLocalMedia(med);
                            bean.getData().get(i).setVideoext(bean.getVideoext());
                            mList.add(bean.getData().get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }
        };

        // Example: uid "12", page 2 gives {"nc":"3","uid":"12","page":"2"}.
        String code = "{\"nc\":" + "\"" + 3 + "\"" + ",\"uid\":" + "\"" + uid + "\"" + ",\"page\":\"" + page + "\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().getUnionCollList(new ProgressSubscriber(onNextListener, getActivity(), isShowDialog), body);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared player is resumed and paused together with the fragment.
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recAll, ivNone and srlMain through UnionCollFragment_ViewBinding; they are null
        // from here on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any video still held by the shared player when the fragment itself, not just
        // its view, is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // tv_zan sends type 3 and tv_coll sends type 4; other child views are ignored.
        switch (view.getId()) {
            case R.id.tv_zan:
                coll(position, 3);
                break;
            case R.id.tv_coll:
                coll(position, 4);
                break;
        }
    }

    /**
     * 点赞、收藏
     *
     * @param position 点击的item
     * @param type     请求类型，点赞type=3，收藏type=4
     */
    private void coll(int position, int type) {

        // The item is captured before the request, so the callback updates that same object.
        // indexOf then finds its current row, and a result below 0 (for example after a refresh
        // cleared mList) skips the update.
        CircleBean item = mList.get(position);
        SubscriberOnNextListener<BaseBean> onNextListener = bean -> {
            int index = mList.indexOf(item);
            if (200 == bean.getStatus() && index >= 0) {
                // On status 200 the matching flag flips between 0 and 1 and its counter moves by
                // one in step: zancheck 0 with zannum 5 becomes 1 and 6, and a second tap returns
                // it to 0 and 5.
                if (type == 3) {
                    if (item.getZancheck() == 0) {
                        item.setZancheck(1);
                        item.setZannum(item.getZannum() + 1);
                    } else {
                        item.setZancheck(0);
                        item.setZannum(item.getZannum() - 1);
                    }
                } else if (type == 4) {
                    if (item.getCangcheck() == 0) {
                        item.setCangcheck(1);
                        item.setCangnum(item.getCangnum() + 1);
                    } else {
                        item.setCangcheck(0);
                        item.setCangnum(item.getCangnum() - 1);
                    }
                }
                mAdapter.notifyItemChanged(index);
            }
        };
        // The body is Gson's serialization of CircleEnity carrying type, the post id and uid.
        Gson gson = new Gson();
        CircleEnity enity = new CircleEnity();
        enity.setType(type);
        enity.setId(mList.get(position).getId());
        enity.setUid(uid);
        String code = gson.toJson(enity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // The third argument is fixed at false here, independent of isShowDialog.
        HttpMethods.getInstance().messageinfoList(new ProgressSubscriber(onNextListener, getActivity(), false), body);
    }
}
