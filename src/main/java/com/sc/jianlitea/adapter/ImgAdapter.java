/*
 * Grid adapter that loads each LocalMedia item with Glide. The row layout is chosen by the caller
 * and must contain an iv_img ImageView.
 */
package com.sc.jianlitea.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.R;

import java.util.List;

/**
 * One image per cell, loaded from the LocalMedia's path (a file or a URL).
 */
public class ImgAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ImgAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // Uses getPath, not a compressed path, so the full image is loaded.
        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.iv_img));
    }
}
