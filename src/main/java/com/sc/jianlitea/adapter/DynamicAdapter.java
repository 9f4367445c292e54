/*
 * Shows a feed of DynamicBean entries in two row layouts: view type 1 uses an image row and view
 * type 2 an inline video row. convert looks up the item's view type from its position and fills
 * the matching views. It then sets the time and title views, which both layouts must contain.
 * initVideo sets up each video row and tags its player with TAG_VIDEO and the row position.
 */
package com.sc.jianlitea.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.DynamicBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {
    /**
     * Play tag shared by every video row's player; together with the row position it tells which
     * list player is the current one.
     */
    public final static String TAG_VIDEO = "ListNormalAdapter";

    public DynamicAdapter(List<DynamicBean> dynamicBeans) {
        super(dynamicBeans);
        addItemType(1, R.layout.item_dynamic_img);
        addItemType(2, R.layout.item_dynamic_video);
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        final int index = getItemPosition(item);
        switch (getItemViewType(index)) {
            case 1:
                Glide.with(getContext()).load(item.getImg()).into(((ImageView) helper.getView(R.id.iv_logo)));
                // The bean's own type field, separate from the row view type, decides the play
                // badge: 1 shows it, and any other value hides it.
                if(item.getType()==1){
                    helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.iv_play).setVisibility(View.GONE);
                }
                break;
            case 2:
                StandardGSYVideoPlayer videoplayer = helper.getView(R.id.detail_player);
                initVideo(videoplayer, index,item);
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_time,item.getDateline());
        helper.setText(R.id.tv_title,item.getName());
    }


    private void initVideo(final StandardGSYVideoPlayer videoplayer, int postion, DynamicBean item) {
        // setUpLazy stores the URL and title and defers the player's setup until playback starts;
        // true turns on caching while playing.
        videoplayer.setUpLazy(item.getVideo(),true,null,null,item.getName());
        videoplayer.getTitleTextView().setVisibility(View.GONE);
        videoplayer.getBackButton().setVisibility(View.GONE);
        // Each bind installs a fresh fullscreen click handler that captures this row's player, so
        // a reused row opens the player it currently shows.
        videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoplayer.startWindowFullscreen(getContext(), false, true);
            }
        });
        videoplayer.setPlayTag(TAG_VIDEO);
        videoplayer.setPlayPosition(postion);
        videoplayer.setAutoFullWithSize(true);
        videoplayer.setReleaseWhenLossAudio(false);
        videoplayer.setShowFullAnimation(true);
        videoplayer.setIsTouchWiget(false);
    }
}
