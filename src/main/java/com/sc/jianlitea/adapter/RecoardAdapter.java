/*
 * Binds RecoardBean records to item_recoard rows through the base adapter's datas list and
 * setItemText helper. tv_name gets the info text, tv_yu the price, tv_price getPay() + getNum(),
 * and tv_time the dateline.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;

import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.RecoardBean;

import java.util.List;

public class RecoardAdapter extends BaseRecycleAdapter<RecoardBean> {
    public RecoardAdapter(Context mContext, List<RecoardBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        setItemText(holder.getView(R.id.tv_name),datas.get(position).getInfo());
        setItemText(holder.getView(R.id.tv_yu),datas.get(position).getPrice());
        setItemText(holder.getView(R.id.tv_price),datas.get(position).getPay()+datas.get(position).getNum());
        setItemText(holder.getView(R.id.tv_time),datas.get(position).getDateline());
    }

    @Override
    public int getLayoutId() {
        // Every row uses this single layout.
        return R.layout.item_recoard;
    }
}
