/*
 * Lists goods with a name, a price after a yuan sign and an image loaded into the custom
 * ImageViewPlus. The exchange button tv_duihuan is registered as a child click, so the owner gets
 * its taps through the adapter's child-click listener.
 */
package com.sc.jianlitea.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.RedBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class UnionRedAdapter extends BaseQuickAdapter<RedBean, BaseViewHolder> {

    public UnionRedAdapter(int layoutResId, List<RedBean> data) {
        super(layoutResId, data);
        // 指定id添加 item 点击事件 (registered before any row is created, so every row has it)
        addChildClickViewIds(R.id.tv_duihuan);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_price, "¥ " + item.getPrice());
        // The cast needs iv_logo in the row layout to be an ImageViewPlus; any other view type
        // throws ClassCastException when a row is bound.
        Glide.with(getContext()).load(item.getImg()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
    }

}
