/*
 * Binds each PingLunBean comment to a row of the given layout, showing the author name, the
 * comment text and a Glide-loaded avatar.
 */
package com.sc.jianlitea.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.PingLunBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class ShopEvaAdapter extends BaseQuickAdapter<PingLunBean, BaseViewHolder> {
    public ShopEvaAdapter(int layoutResId, @Nullable List<PingLunBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PingLunBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_eva_details,item.getContent());
        // The cast requires iv_logo in this layout to be an ImageViewPlus.
        Glide.with(getContext()).load(item.getLogo()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
    }
}
