/*
 * Shows one post, chosen by the "id" intent extra, together with its comments. initData makes one
 * request whose reply fills the author, text and counters, sets the like and collection icons,
 * picks an image grid or a video player from the check value, and fills the comment list. coll
 * toggles a counter and adjusts its displayed number by one after a 200 reply. The llHuifu reply
 * bar opens from the comment counter or a comment's reply button, and sendMessage posts the text
 * and then refresh refetches the comments. A scroll, or a touch outside the bar, hides the bar and
 * the keyboard, and the video player follows the activity's pause, resume and destroy.
 */
package com.sc.jianlitea.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.ImgAdapter;
import com.sc.jianlitea.adapter.MessageAdapter;
import com.sc.jianlitea.bean.CircleMsgBean;
import com.sc.jianlitea.bean.MessageBean;
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.net.entity.CircleEnity;
import com.sc.jianlitea.net.rxjava.HttpMethods;
import com.sc.jianlitea.net.subscribers.ProgressSubscriber;
import com.sc.jianlitea.net.subscribers.SubscriberOnNextListener;
import com.sc.jianlitea.utils.DividerItemDecoration;
import com.sc.jianlitea.view.ImageViewPlus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vondear.rxtools.RxActivityTool;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The uid sent with every request is not declared here; it comes from BaseActivity.
 */
public class CircleMsgActivity extends BaseActivity {
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;
    @BindView(R.id.iv_logo)
    ImageViewPlus ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_coll)
    TextView tvColl;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.rec_message)
    RecyclerView recMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.ll_huifu)
    LinearLayout llHuifu;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.srl_main)
    SmartRefreshLayout srlMain;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    /**
     * Backs mAdapter. refresh clears this same list object rather than replacing it, so the
     * adapter keeps seeing the current contents.
     */
    private List<MessageBean> mList;
    /**
     * Created only in initImg, so it stays null for video posts.
     */
    private List<LocalMedia> localMediaList;
    /**
     * Read once in initViews and sent as the post id in every request this screen makes.
     */
    private String id;
    private MessageAdapter mAdapter;
    /**
     * Like localMediaList, this is created only in initImg.
     */
    ImgAdapter imgAdapter;
    /**
     * Stays empty until the detail reply arrives, so tapping the logo earlier passes "" to
     * CircleActivity.
     */
    private String suid = "";
    /**
     * Start from the server's zancheck and cangcheck values. After that, coll flips them locally
     * and they decide whether the next success adds or subtracts one.
     */
    private boolean isZan, isColl;
    private int mHType = 0;//回复类型 0回复文章的 1回复评论的
    /**
     * Index into mList of the comment being answered. sendMessage reads it only when mHType is 1.
     */
    private int mPostion;
    private CircleMsgBean circleMsgBean;

    /**
     * Created only in initVideo, which is why onBackPressed and onDestroy check it for null.
     */
    OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_msg_layout);
        ButterKnife.bind(this);
        initViews();
        // Any scroll closes an open reply bar. When no view has focus, the bar's own window token
        // is used so the keyboard can still be hidden.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                if (llHuifu.getVisibility() != View.GONE) {
                    llHuifu.setVisibility(View.GONE);
                    View v = getCurrentFocus();//Activity中的方法
                    HideSoftInput(v != null ? v.getWindowToken() : llHuifu.getWindowToken());

                }
            }

        });
        // Runs after initViews because the reply callback writes into mList and mAdapter, which
        // initRec creates.
        initData();
    }

    /**
     * On each ACTION_DOWN outside the reply bar, the keyboard and bar are hidden. The event is
     * still passed to super, so the tap also reaches the view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = llHuifu;
            if (isHideInput(v, event)) {
                HideSoftInput(v.getWindowToken());
                llHuifu.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when v is llHuifu and the touch point lies outside the bar's rectangle in
     * window coordinates. The comparisons are strict, so a point exactly on an edge counts as
     * outside. Example: a bar at left 0, top 1500, 1080 wide and 120 high gives false for y = 1550
     * and true for y = 800.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v == llHuifu)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软件盘
     *
     * @param token
     */
    private void HideSoftInput(IBinder token) {
        // A null token skips the call, so callers can pass a token from a view that is not
        // attached.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void ShowKeyboard() {
        InputMethodManager im = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open. Callers
        // invoke it right after giving etInput focus.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void initViews() {
        toolbarTitle.setText("动态详情");
        id = getIntent().getStringExtra("id");
        initRec();
    }

    /**
     * Called only for video posts, from the detail callback.
     */
    private void initVideo() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        detailPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Nested scrolling is turned off so the comment list scrolls as part of the outer
     * NestedScrollView instead of on its own.
     */
    private void initRec() {
        mList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recMessage.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recMessage.setLayoutManager(manager);
        recMessage.setNestedScrollingEnabled(false);
        mAdapter = new MessageAdapter(R.layout.item_message, mList);
        recMessage.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A comment's reply button switches to comment-reply mode and remembers which row
                // was tapped, so sendMessage can read that row's fuid.
                if (view.getId() == R.id.tv_huifu) {
                    mHType = 1;
                    mPostion = position;
                    llHuifu.setVisibility(View.VISIBLE);

                    // Makes etInput focusable, then requests, clears and requests focus again, so
                    // the field holds focus when ShowKeyboard toggles the keyboard.
                    etInput.setFocusable(true);
                    etInput.setFocusableInTouchMode(true);
                    etInput.requestFocus();
                    etInput.clearFocus();
                    etInput.requestFocus();
                    ShowKeyboard();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player and then, for video posts, the orientation listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * When getScreenType returns 0, the press is consumed by clicking the fullscreen button, which
     * runs resolveByClick. Otherwise the player's callbacks are cleared, result code 2 is set, as
     * the back icon also does, and the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            if (orientationUtils.getScreenType() == 0) {
                detailPlayer.getFullscreenButton().performClick();
                return;
            }
            detailPlayer.setVideoAllCallBack(null);
        }
        setResult(2);
        super.onBackPressed();
    }

    private void initImg() {
        localMediaList = new ArrayList<>();
        // Three-column grid. Items come from the detail reply after this method has created the
        // empty list.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recImgs.setLayoutManager(manager);
        imgAdapter = new ImgAdapter(R.layout.item_back_img, localMediaList);
        recImgs.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the external preview at the tapped position only when pictureToVideo
                // returns 1 for that item's picture type.
                if (PictureMimeType.pictureToVideo(localMediaList.get(position).getPictureType()) == 1) {
                    PictureSelector.create(CircleMsgActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, localMediaList);
                }
            }
        });
    }

    /**
     * Replaces the view's left compound drawable and sets a 10 px gap to the text.
     */
    private void setDrawable(TextView textView, int id) {
        Drawable drawable = getResources().getDrawable(id);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(10);
    }

    @Override
    public void initData() {
        // Acts only on status 200. Any other status leaves the screen in its empty initial state.
        SubscriberOnNextListener<BaseBean<CircleMsgBean>> onHttpCallback = bean -> {
            if (200 == bean.getStatus()) {
                suid = bean.getData().getSuid();
                tvName.setText(bean.getData().getName());
                tvTime.setText(bean.getData().getTime());
                tvContent.setText(bean.getData().getTitle());
                // These counts are later parsed with Integer.parseInt in coll, so they must be
                // integer strings.
                tvColl.setText(bean.getData().getCangnum());
                tvZan.setText(bean.getData().getZannum());
                tvMessageNum.setText(bean.getData().getPaynum());
                // Check values 0 and 1 select the image grid; any other value selects the video
                // player.
                if (1 == bean.getData().getCheck() || 0 == bean.getData().getCheck()) {
                    recImgs.setVisibility(View.VISIBLE);
                    detailPlayer.setVisibility(View.GONE);
                    // Must run before the loop further down, because it creates localMediaList and
                    // imgAdapter.
                    initImg();
                } else {
                    recImgs.setVisibility(View.GONE);
                    detailPlayer.setVisibility(View.VISIBLE);
                    initVideo();
                }
                if (0 == bean.getData().getZancheck()) {
                    isZan = false;
                    setDrawable(tvZan, R.mipmap.ic_zan_normal);
                } else {
                    isZan = true;
                    setDrawable(tvZan, R.mipmap.ic_zan_select);
                }
                if (0 == bean.getData().getCangcheck()) {
                    isColl = false;
                    setDrawable(tvColl, R.mipmap.ic_coll_normal);
                } else {
                    isColl = true;
                    setDrawable(tvColl, R.mipmap.ic_coll_select);
                }
                Glide.with(this).load(bean.getData().getLogo()).into(ivLogo);
                if (1 == bean.getData().getCheck() || 0 == bean.getData().getCheck()) {
                    // Each image URL is wrapped in a LocalMedia with only its path set.
                    for (int i = 0; i < bean.getData().getImgs().size(); i++) {
                        LocalMedia model = new LocalMedia();
                        model.setPath(bean.getData().getImgs().get(i));
                        localMediaList.add(model);
                    }
                    imgAdapter.notifyDataSetChanged();
                } else {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // For video posts the first imgs entry is the video address. The thumbnail is
                    // loaded from that address with getVideoext appended, so imgs must hold at
                    // least one entry.
                    Glide.with(this).load(bean.getData().getImgs().get(0) + bean.getVideoext()).into(imageView);
                    detailPlayer.setThumbImageView(imageView);
                    detailPlayer.setUp(bean.getData().getImgs().get(0), true, "");
                }
                // Appends to the list. This is safe here because initData runs once, and refresh
                // clears the list before it refetches.
                mList.addAll(bean.getDatalist());
                mAdapter.notifyDataSetChanged();

            }
        };

        Gson gson = new Gson();
        CircleEnity circleEnity = new CircleEnity();
        circleEnity.setId(id);
        // Type 5 is the detail query; updateData sends the same body, but without the progress
        // dialog.
        circleEnity.setType(5);
        circleEnity.setUid(uid);
        String json = gson.toJson(circleEnity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().messageinfo(new ProgressSubscriber<>(onHttpCallback, this, true), body);
    }


    @OnClick({R.id.iv_back, R.id.iv_logo, R.id.tv_name, R.id.tv_coll,
            R.id.tv_message_num, R.id.tv_send_message, R.id.tv_zan})
    public void onViewClicked(View view) {
        // The logo and name both open CircleActivity with the author's suid. tv_coll sends coll(4)
        // and tv_zan sends coll(3).
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(2);
                finish();
                break;
            case R.id.iv_logo:
            case R.id.tv_name:
                Bundle bundle = new Bundle();
                bundle.putString("suid", suid);
                RxActivityTool.skipActivity(CircleMsgActivity.this, CircleActivity.class, bundle);
                break;
            case R.id.tv_coll:
                coll(4);
                break;
            case R.id.tv_message_num:
                // mHType 0 makes sendMessage leave tid unset.
                mHType = 0;
                llHuifu.setVisibility(View.VISIBLE);
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
                etInput.clearFocus();
                etInput.requestFocus();
                ShowKeyboard();
                break;
            case R.id.tv_send_message:
                // Only a zero-length input is rejected, so whitespace-only text is still sent.
                if (etInput.getText().toString().isEmpty()) {
                    RxToast.normal("请输入回复内容");
                } else {
                    sendMessage();
                }
                break;
            case R.id.tv_zan:
                coll(3);
                break;
        }
    }

    /**
     * Hides the bar and keyboard before the request. The input is cleared only on a 200 reply, so
     * the text stays in the field after a failure.
     */
    private void sendMessage() {
        llHuifu.setVisibility(View.GONE);
        HideSoftInput(llHuifu.getWindowToken());
        SubscriberOnNextListener<BaseBean> Circle = bean -> {
            if (200 == bean.getStatus()) {
                etInput.setText("");

                refresh();
            }
        };
        Gson gson = new Gson();
        CircleEnity circleEnity = new CircleEnity();
        circleEnity.setType(2);
        circleEnity.setUid(uid);
        // In comment-reply mode, the tid is the fuid of the row at mPostion, turned into a string.
        if (1 == mHType) {
            circleEnity.setTid(mList.get(mPostion).getFuid() + "");
        }
        circleEnity.setId(id);
        circleEnity.setTitle(etInput.getText().toString());
        String json = gson.toJson(circleEnity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Type 2 is posted with the id, uid and text, and no progress dialog is shown.
        HttpMethods.getInstance().messageinfoList(new ProgressSubscriber<>(Circle, this, false), body);
    }

    private void refresh() {
        // Clears the list before refetching so the reply, which updateData appends, does not
        // duplicate the comments already shown.
        mList.clear();
        updateData();
    }

    /**
     * type is the value sent to the server: 3 for the like counter, 4 for the collection counter.
     * On 200 the matching flag flips, the icon swaps and the displayed number moves by one.
     * Example: with tvZan showing "12" and isZan false, a success shows "13" and sets isZan to
     * true. The next success shows "12" again.
     */
    private void coll(final int type) {
        SubscriberOnNextListener<BaseBean> Circle = bean -> {
            if (200 == bean.getStatus()) {
                if (3 == type) {
                    if (!isZan) {
                        isZan = true;
                        setDrawable(tvZan, R.mipmap.ic_zan_select);
                        tvZan.setText(String.valueOf(Integer.parseInt(tvZan.getText().toString()) + 1));
                    } else {
                        isZan = false;
                        setDrawable(tvZan, R.mipmap.ic_zan_normal);
                        tvZan.setText(String.valueOf(Integer.parseInt(tvZan.getText().toString()) - 1));
                    }
                } else if (4 == type) {
                    if (!isColl) {
                        isColl = true;
                        setDrawable(tvColl, R.mipmap.ic_coll_select);
                        tvColl.setText(String.valueOf(Integer.parseInt(tvColl.getText().toString()) + 1));
                    } else {
                        isColl = false;
                        setDrawable(tvColl, R.mipmap.ic_coll_normal);
                        tvColl.setText(String.valueOf(Integer.parseInt(tvColl.getText().toString()) - 1));
                    }
                }
            }

        };
        Gson gson = new Gson();
        CircleEnity circleEnity = new CircleEnity();
        circleEnity.setType(type);
        circleEnity.setId(id);
        circleEnity.setUid(uid);
        String json = gson.toJson(circleEnity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().messageinfoList(new ProgressSubscriber<>(Circle, this, false), body);
    }

    /**
     * Sends the same type-5 request as initData without a dialog. From the reply it takes only the
     * comments and the comment count, leaving the other fields untouched.
     */
    private void updateData() {
        SubscriberOnNextListener<BaseBean<CircleMsgBean>> onHttpCallback = bean -> {
            if (200 == bean.getStatus()) {
                mList.addAll(bean.getDatalist());
                mAdapter.notifyDataSetChanged();
                tvMessageNum.setText(bean.getData().getPaynum());
            }
        };

        Gson gson = new Gson();
        CircleEnity circleEnity = new CircleEnity();
        circleEnity.setId(id);
        circleEnity.setType(5);
        circleEnity.setUid(uid);
        String json = gson.toJson(circleEnity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpMethods.getInstance().messageinfo(new ProgressSubscriber<>(onHttpCallback, this, false), body);
    }


}
