/*
 * Binds goods entries into item_union rows. Each row shows an image loaded by Glide, the name, the
 * price after a yuan sign and the stock after a "库存：" label. A row click is passed to the
 * inherited listener with the row position.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.RedBean;

import java.util.List;

public class UnionAdapter extends BaseRecycleAdapter<RedBean> {

    public UnionAdapter(Context mContext, List<RedBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

        Glide.with(mContext).load(datas.get(position).getImg()).into((ImageView) holder.getView(R.id.iv_logo));
        setItemText(holder.getView(R.id.tv_title), datas.get(position).getName());
        // Concatenation prints the price as it is: a price of 12.5 shows "¥ 12.5", and a null
        // reference shows "¥ null".
        setItemText(holder.getView(R.id.tv_price), "¥ " + datas.get(position).getPrice());
        setItemText(holder.getView(R.id.tv_num), "库存：" + datas.get(position).getIssells());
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
