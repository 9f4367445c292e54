/*
 * Binds RedBean items into item_union_lang rows in the same way as Union2Adapter: image through
 * Glide, name, price prefixed with ¥, and issells shown as stock. The two adapters differ only in
 * the layout they inflate. Tapping a row passes the view and the position it was bound at to
 * mOnItemClickListener.
 */
package com.sc.jianlitea.normal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.adapter.BaseRecycleAdapter;
import com.sc.jianlitea.bean.RedBean;

import java.util.List;

public class UnionzyAdapter extends BaseRecycleAdapter<RedBean> {

    public UnionzyAdapter(Context context, List<RedBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {
        Glide.with(mContext).load(datas.get(position).getImg()).into((ImageView) (holder.getView(R.id.iv_logo)));
        setItemText(holder.getView(R.id.tv_title), datas.get(position).getName());
        setItemText(holder.getView(R.id.tv_price), "¥ " + datas.get(position).getPrice());
        // The stock label shows whatever getIssells returns, with no formatting applied.
        setItemText(holder.getView(R.id.tv_num), "库存：" + datas.get(position).getIssells());
        // Each bind replaces the row's listener, so the position captured here is the one from the
        // latest bind of this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener has to be set before rows can be tapped, because this call
                // does not check for null.
                mOnItemClickListener.onClick(v,position);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_union_lang;
    }
}
