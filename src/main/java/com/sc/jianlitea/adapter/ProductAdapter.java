/*
 * Binds each SAGAllBean to a row of the given layout, with its name in tv_title and its logo
 * loaded by Glide into iv_logo.
 */
package com.sc.jianlitea.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.SAGAllBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<SAGAllBean, BaseViewHolder> {
    public ProductAdapter(int layoutResId, @Nullable List<SAGAllBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SAGAllBean item) {
        helper.setText(R.id.tv_title,item.getName());
        // The cast requires iv_logo in this layout to be an ImageViewPlus.
        Glide.with(getContext()).load(item.getLogo()).into((ImageViewPlus)helper.getView(R.id.iv_logo));
    }
}
