/*
 * Shows order confirmation products read-only: name, quantity as "x n", a yen-prefixed price and a
 * logo loaded by Glide. Confirm2Adapter fills the same row fields and adds a quantity stepper.
 */
package com.sc.jianlitea.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class Confirm1Adapter extends BaseQuickAdapter<ConfirmAllBean.ShopBean, BaseViewHolder> {

    public Confirm1Adapter(int layoutResId, List<ConfirmAllBean.ShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmAllBean.ShopBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // The quantity is prefixed with "x ", so 2 becomes "x 2".
        helper.setText(R.id.tv_num, "x " + item.getNum());
        Glide.with(getContext()).load(item.getLogo()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_price, "¥ " + item.getPrice());

    }
}
