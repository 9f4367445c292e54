/*
 * Shows one contestant's profile and entry video for the id from the host activity's intent, with
 * actions to vote and to open a call screen. initViews binds the views, reads the id and sets up
 * the video player with an empty URL. initData later fills the text fields and reuses the kept
 * builder to set the real URL and a thumbnail on the same player. isPlay turns true once the video
 * is prepared and isPause follows hiding and resuming; together they decide when rotation is
 * forwarded and whether the player is released. A vote posts to the same endpoint with an added
 * type field and shows the server's message.
 */
package com.sc.jianlitea.match.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.CallActivity;
import com.sc.jianlitea.base.FragmentLazy;
import com.sc.jianlitea.bean.StudentMsgBean;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 参赛者基本信息
 */
public class StudentMsgFragment extends FragmentLazy {


    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_rank_num)
    TextView tvRankNum;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.tv_hot_num)
    TextView tvHotNum;
    @BindView(R.id.iv_toupiao)
    ImageView ivToupiao;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    Unbinder unbinder;

    /**
     * Kept after initPlayer so that initData can add the URL and thumbnail and build again onto
     * detailPlayer without repeating the other options.
     */
    GSYVideoOptionBuilder gsyVideoOption;


    /**
     * Rotation helper: disabled at first, enabled once the video is prepared, and turned off while
     * the fullscreen lock is on.
     */
    OrientationUtils orientationUtils;
    /**
     * Set true in onPrepared; only after that does the fragment forward configuration changes or
     * release the player.
     */
    private boolean isPlay;
    private boolean isPause;

    private String id="";
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_msg_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        id =  getActivity().getIntent().getStringExtra("id");
        initPlayer();
        getUid();
        return view;
    }

    private void initPlayer() {
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(getActivity(), detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        gsyVideoOption =  new GSYVideoOptionBuilder();
        // The URL is left empty here; the player gets its source only when initData builds again
        // with the URL from the response.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl("")
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Orientation is resolved through the helper before the player opens its
                // fullscreen window.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(getActivity(), true, true);
            }
        });
    }

    @Override
    protected void initData() {
        Log.i("---------", "1");
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<StudentMsgBean>>() {
            @Override
            public void onNext(BaseBean<StudentMsgBean> baseStudentMsgBean) {
                // Only a status of 200 fills the labels and the video; any other status leaves the
                // views unchanged.
                if (200==baseStudentMsgBean.getStatus()){
                    Log.i("------------", baseStudentMsgBean.toString());
                    // Each label is a fixed prefix followed by the matching field of data; for
                    // example a renqi of 35 gives 人气数：35.
                    tvName.setText("姓名："+baseStudentMsgBean.getData().getName());
                    tvArea.setText("赛区："+baseStudentMsgBean.getData().getArea_name());
                    tvHotNum.setText("人气数："+baseStudentMsgBean.getData().getRenqi());
                    tvZanNum.setText("点赞数："+baseStudentMsgBean.getData().getZan());
                    tvRankNum.setText("排名："+baseStudentMsgBean.getData().getPaiming());
                    tvDesc.setText("参赛宣言："+baseStudentMsgBean.getData().getComment());

                    // Each response creates a new ImageView for the thumbnail, and Glide loads
                    // into it the video URL with a query string appended.
                    ImageView imageView=new ImageView(getActivity());
                    Glide.with(getActivity()).load(baseStudentMsgBean.getData().getVideo()+"?vframe/jpg/offset/0").into(imageView);
                    // Building again on the same player applies the new thumbnail and URL on top
                    // of the options set in initPlayer.
                    gsyVideoOption.setThumbImageView(imageView).setUrl(baseStudentMsgBean.getData().getVideo()).build(detailPlayer);

                }
            }
        };
        String code = "{\"uid\":\"" + uid + "\",\"id\":\"" + id + "\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        // The body is the same uid and id object as in the other fragments; the profile fields
        // come back in data.
        HttpMethods.getInstance().getStudentMsg(new ProgressSubscriber<>(listener, getActivity(), true), body);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the video and sets isPause; showing again resumes it and clears isPause.
        // While isPause is true configuration changes are not passed to the player.
        if (hidden){
            detailPlayer.getCurrentPlayer().onVideoPause();
            super.onPause();
            isPause = true;
        } else {
            detailPlayer.getCurrentPlayer().onVideoResume(false);
            isPause = false;
        }
    }

    @Override
    public void onResume() {
        // Resuming the fragment resumes the video and clears isPause, undoing the pause from
        // onHiddenChanged.
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A change is also passed on only after onPrepared has set isPlay, so rotating before
        // playback starts leaves the player as it is.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(getActivity(), newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released only if the video was prepared, while the rotation listener is
        // released in either case; unbind comes last because it sets detailPlayer to null.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        unbinder.unbind();
    }


    @OnClick({R.id.iv_toupiao, R.id.iv_call})
    public void onViewClicked(View view) {
        // The vote image posts a vote; the call image opens CallActivity and passes the same id on
        // as its "id" extra.
        switch (view.getId()) {
            case R.id.iv_toupiao:
                touPiao();
                break;
            case R.id.iv_call:
                Intent intent=new Intent(getActivity(),CallActivity.class);
                intent.putExtra("id",id);
               startActivity(intent);
                break;
        }
    }

    /**
     * 投票
     */
    private void touPiao(){
        SubscriberOnNextListener listener = new SubscriberOnNextListener<BaseBean<StudentMsgBean>>() {
            @Override
            public void onNext(BaseBean<StudentMsgBean> baseStudentMsgBean) {
                if (200==baseStudentMsgBean.getStatus()){
                    Log.i("------------", baseStudentMsgBean.toString());
                    // On success the server's msg text is shown as a toast; other statuses show
                    // nothing.
                    showToast(baseStudentMsgBean.getMsg());
                }
            }
        };

        // Same body as initData plus type "4"; for example uid 7 and id 12 give
        // {"uid":"7","id":"12","type":"4"}.
        String code = "{\"uid\":\"" + uid + "\",\"id\":\"" + id + "\",\"type\":\"4\"}";
        Log.i("============code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), code);
        HttpMethods.getInstance().getStudentMsg(new ProgressSubscriber<>(listener, getActivity(), true), body);
    }
}
