/*
 * Renders each live comment from BaseBean's MsglistBean as a row: the username with a trailing
 * separator, the comment text, and the avatar from getUrl loaded into iv_logo by Glide.
 */
package com.sc.jianlitea.match.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;

import java.util.List;

public class LiveCommentAdapter extends BaseQuickAdapter<BaseBean.MsglistBean, BaseViewHolder> {

    public LiveCommentAdapter(int layoutResId, List<BaseBean.MsglistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean.MsglistBean item) {

        // The separator is added here, so tv_name reads like "name : " in front of the content
        // text.
        helper.setText(R.id.tv_name,item.getUsername()+" : ");
        helper.setText(R.id.tv_content,item.getComment());

        Glide
                .with(getContext())
                .load(item.getUrl())
                .into((ImageView) helper.getView(R.id.iv_logo));
    }
}
