package com.sc.jianlitea.adapter;

import android.content.Context;

/**
 * The picked-photo grid of a new post: up to 9 images, or the one picked video.
 */
public class GridImage2Adapter extends GridImageAdapter {

    /** 1 图片，2 视频 (set by the screen's image/video choice) */
    public static int type = 1;

    public GridImage2Adapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }

    @Override
    public int getItemCount() {
        setSelectMax(type == 1 ? 9 : 1);
        return super.getItemCount();
    }
}
