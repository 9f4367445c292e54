/*
 * Binds MainBean rows on top of BaseRecycleAdapter, from which it inherits the context, the data
 * list, setItemText and the click listener used here. bindData reads the bean at the given
 * position and fills the logo, the title and two text lines. getLayoutId returns item_union as the
 * row layout.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.MainBean;

import java.util.List;

public class MainAdapter extends BaseRecycleAdapter<MainBean> {


    public MainAdapter(Context context, List<MainBean> data) {
        super(context, data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        Glide.with(mContext).load(datas.get(position).getImg()).into(((ImageView) holder.getView(R.id.iv_logo)));
        setItemText(holder.getView(R.id.tv_title),datas.get(position).getTitle());
        // The price view shows desc, and the num view shows addr.
        setItemText(holder.getView(R.id.tv_price),datas.get(position).getDesc());
        setItemText(holder.getView(R.id.tv_num),datas.get(position).getAddr());
        // The listener keeps the position it was bound with and passes that position to the
        // inherited item click listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onClick(view, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_union;


    }
}
