/*
 * Drives a feed of posts in two layouts: type 1 rows show an image grid and type 2 rows an
 * embedded video player. convert fills the header fields shared by every row (name, time, text,
 * counters, like and collect icons, avatar) and then branches on the item type. Image taps in a
 * grid go to OnItemImgClickListener with both the image index and the post's position, while
 * header view taps go through the child-click ids registered in the constructor. Video rows are
 * configured through one builder held by the adapter, whose options each row overwrites before
 * building its player.
 */
package com.sc.jianlitea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.CircleBean;
import com.sc.jianlitea.manager.FullyGridLayoutManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class CircleAdapter extends BaseMultiItemQuickAdapter<CircleBean, BaseViewHolder> {

    /**
     * Every row's player gets this tag together with its row position.
     */
    public static final String TAG = "CircleAdapter";
    /**
     * Must be set before an image is tapped, because the grid click handler calls it without a
     * null check.
     */
    private OnItemImgClickListener mOnItemImgClickListener;
    /**
     * Shared by all video rows; each convert call sets the same full set of options before build.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    public interface OnItemImgClickListener {
        void onItemImgClick(BaseQuickAdapter adapter, View view, int position, int circlePosition);
    }

    public void setOnItemImgClickListener(OnItemImgClickListener listener) {
        this.mOnItemImgClickListener = listener;
    }
    public CircleAdapter(List<CircleBean> data) {
        super(data);
        // Item type 1 maps to item_circle and type 2 to item_cirle_video; getItemType must return
        // one of these for a row to have a layout.
        addItemType(1, R.layout.item_circle);
        addItemType(2, R.layout.item_cirle_video);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Registered before any row is created: rows take the ids known when they are created.
        addChildClickViewIds(R.id.tv_coll);
        addChildClickViewIds(R.id.tv_zan);
        addChildClickViewIds(R.id.iv_logo);
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean item) {

        // The position is read once here and captured by the listeners below, so a tap reports
        // where the item was at bind time.
        int itemPosition = getItemPosition(item);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_content, item.getTitle());
        // Appending "" turns each count into a string before it is shown.
        helper.setText(R.id.tv_coll, item.getCangnum() + "");
        helper.setText(R.id.tv_zan, item.getZannum() + "");
        helper.setText(R.id.tv_message_num, item.getPaynum() + "");
        // A check value of 0 shows the normal icon and any other value shows the selected one; the
        // collect icon below follows the same rule.
        if (item.getZancheck() == 0) {
            setDrawable((TextView) helper.getView(R.id.tv_zan), R.mipmap.ic_zan_normal);
        } else {
            setDrawable((TextView) helper.getView(R.id.tv_zan), R.mipmap.ic_zan_select);
        }
        if (item.getCangcheck() == 0) {
            setDrawable((TextView) helper.getView(R.id.tv_coll), R.mipmap.ic_coll_normal);
        } else {
            setDrawable((TextView) helper.getView(R.id.tv_coll), R.mipmap.ic_coll_select);
        }
        Glide.with(getContext()).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_logo));


        switch (item.getItemType()) {
            case 1://根据type来展示布局
                // 图片加载
                FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                ((RecyclerView) helper.getView(R.id.rec_imgs)).setLayoutManager(manager);
                ImgAdapter adapter = new ImgAdapter(R.layout.item_back_img, item.getLocalMedia());
                ((RecyclerView) helper.getView(R.id.rec_imgs)).setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position is the image's index in the grid and itemPosition is the post's
                        // index in this feed.
                        mOnItemImgClickListener.onItemImgClick(adapter, view, position, itemPosition);
                    }
                });
                break;
            case 2:
                StandardGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.detail_player);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The first getImgs entry serves as both the thumbnail source and the video URL,
                // so a video post needs at least one entry.
                Glide.with(getContext()).load(item.getImgs().get(0)).into(imageView);
                // The shared TAG plus setPlayPosition with this row's position identify the player
                // to the video library.
                gsyVideoOptionBuilder
                        .setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl(item.getImgs().get(0))
                        .setCacheWithPlay(false)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(itemPosition)
                        .setVideoAllCallBack(new GSYSampleCallBack(){
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                gsyVideoPlayer.isIfCurrentIsFullscreen();
                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                GSYVideoManager.instance().setNeedMute(false);
                                // On entering fullscreen, sound is unmuted and objects[0] is cast
                                // to String and shown as the fullscreen title.
                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                            }
                        }).build(gsyVideoPlayer);
                    // Inside the list the title and back button are hidden, and the fullscreen
                    // button is routed to resolveFullBtn.
                    gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                    gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                    //设置全屏按键功能
                    gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resolveFullBtn(gsyVideoPlayer);
                        }
                    });



                break;
        }
    }

    /**
     * Places the icon to the left of the text with a padding of 10 pixels.
     */
    private void setDrawable(TextView view, int img) {
        view.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(img), null, null, null);
        view.setCompoundDrawablePadding(10);
    }
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(getContext(), true, true);
    }
}
