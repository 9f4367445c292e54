/*
 * Shows each ConfirmAllBean.ShopBean of the list as one row of the item_shop_car4 layout. bindData
 * fills the row at a given position from datas, and getLayoutId names that layout.
 */
package com.sc.jianlitea.bean;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;

import java.util.List;

public class ConfirmAdapter extends BaseRecycleAdapter<ConfirmAllBean.ShopBean> {
    public ConfirmAdapter(Context mContext, List<ConfirmAllBean.ShopBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        Glide.with(mContext).load(datas.get(position).getLogo()).into((ImageView) holder.getView(R.id.iv_logo));

        setItemText(holder.getView(R.id.tv_title),datas.get(position).getName());

        setItemText(holder.getView(R.id.tv_canshu),datas.get(position).getInfostr());

        // The quantity gets an x prefix, so a num of 3 reads x3.
        setItemText(holder.getView(R.id.tv_num),"x" + datas.get(position).getNum());

        // The row shows pricebak, not price, after the ¥ sign and a space, so a null pricebak
        // reads ¥ null.
        setItemText(holder.getView(R.id.tv_price),"¥ " + datas.get(position).getPricebak());
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_shop_car4;
    }
}
