/*
 * Binds LoveStudioBean entries to course rows. checkvideo picks a left icon and a label for the
 * status view, then the title, dateline and cover image are filled. Glide loads the image into an
 * ImageViewPlus.
 */
package com.sc.jianlitea.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.LoveStudioBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class LoveStudioAdapter extends BaseQuickAdapter<LoveStudioBean, BaseViewHolder> {


    public LoveStudioAdapter( int layoutResId, List<LoveStudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveStudioBean item) {
        // Values 0, 1 and 2 give the picture-and-text, video and audio labels. Any other value
        // matches no case, so the status view keeps whatever icon and text the reused row last
        // had.
        switch (item.getCheckvideo()){
            case 0:
                setDrawable((TextView) helper.getView(R.id.tv_love_studio_status),R.mipmap.ic_love_pic);
                helper.setText(R.id.tv_love_studio_status,"图文课程");
                break;
            case 1:
                setDrawable((TextView) helper.getView(R.id.tv_love_studio_status),R.mipmap.ic_love_video);
                helper.setText(R.id.tv_love_studio_status,"视频课程");
                break;
            case 2:
                setDrawable((TextView) helper.getView(R.id.tv_love_studio_status),R.mipmap.ic_love_audio);
                helper.setText(R.id.tv_love_studio_status,"音频课程");
                break;
        }
        helper.setText(R.id.tv_love_studio_title,item.getName());
        // The description view shows the dateline.
        helper.setText(R.id.tv_love_studio_desc,item.getDateline());
        Glide.with(getContext()).load(item.getImages())
                .into(((ImageViewPlus) helper.getView(R.id.iv_logo)));

    }

    /**
     * Puts the drawable on the left of the text view at its intrinsic size, clears the other three
     * sides, and leaves 4 pixels between icon and text.
     */
    private void setDrawable(TextView tv,int drawable){
        tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(drawable), null, null, null);
        tv.setCompoundDrawablePadding(4);
    }
}
