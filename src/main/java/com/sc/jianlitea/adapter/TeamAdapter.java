/*
 * Binds a list of team entries into item_team rows: each row loads the entry's logo with Glide,
 * shows its name and date text, and passes a click on the whole row to the inherited item click
 * listener along with the row position.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;

import java.util.List;

public class TeamAdapter extends BaseRecycleAdapter<BaseBean.FirstlistBean> {

    public TeamAdapter(Context mContext, List<BaseBean.FirstlistBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

        Glide.with(mContext).load(datas.get(position).getLogo()).into((ImageView) holder.getView(R.id.iv_logo));
        setItemText(holder.getView(R.id.tv_name), datas.get(position).getName());
        setItemText(holder.getView(R.id.tv_time), datas.get(position).getDateline());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reports the position the row was bound with, so the row must be rebound
                // after the list changes for the index to stay right.
                mOnItemClickListener.onClick(view, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_team;
    }
}
