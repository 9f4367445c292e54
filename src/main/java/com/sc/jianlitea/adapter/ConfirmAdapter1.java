/*
 * Shows product rows in item_shop_car4 through BaseRecycleAdapter: a logo loaded by Glide, the
 * name, spec text, the quantity as "x n" and the price.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.ConfirmAllBean;

import java.util.List;

public class ConfirmAdapter1 extends BaseRecycleAdapter<ConfirmAllBean.ShopBean> {
    public ConfirmAdapter1(Context mContext, List<ConfirmAllBean.ShopBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        Glide.with(mContext).load(datas.get(position).getLogo()).into((ImageView) holder.getView(R.id.iv_logo));
        setItemText(holder.getView(R.id.tv_title), datas.get(position).getName());
        setItemText(holder.getView(R.id.tv_canshu), datas.get(position).getInfostr());
        setItemText(holder.getView(R.id.tv_num), "x" + datas.get(position).getNum());
        // A null price hides the price view, and because rows are recycled the visible case has to
        // be restored explicitly.
        if (datas.get(position).getPrice() == null ){
            holder.getView(R.id.tv_price).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
        }
        // The text is set in both cases, so a price of 12 gives "¥ 12".
        setItemText(holder.getView(R.id.tv_price), "¥ " + datas.get(position).getPrice());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_car4;
    }
}
