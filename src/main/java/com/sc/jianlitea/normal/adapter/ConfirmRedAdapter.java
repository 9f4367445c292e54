/*
 * Fills each confirm-order row from a ConfirmAllBean.ShopBean, showing the name, an "x N"
 * quantity, a logo loaded by Glide, and the final price.
 */
package com.sc.jianlitea.normal.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class ConfirmRedAdapter extends BaseQuickAdapter<ConfirmAllBean.ShopBean,BaseViewHolder> {

    public ConfirmRedAdapter(int layoutResId, List<ConfirmAllBean.ShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmAllBean.ShopBean item) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_num,"x "+item.getNum());
        // The layout's iv_logo must be an ImageViewPlus, or this cast fails.
        Glide.with(getContext()).load(item.getLogo()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
        // The price string is shown as given, with no currency sign added.
        helper.setText(R.id.tv_price,item.getPriceend());

    }
}
