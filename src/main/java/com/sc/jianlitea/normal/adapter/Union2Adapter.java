/*
 * Binds a list of RedBean items into item_union rows, showing the image, the name, the price with
 * a ¥ prefix, and the issells value labelled as stock. Each row's tap forwards the view and its
 * bound position to the adapter's item click listener.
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

public class Union2Adapter extends BaseRecycleAdapter<RedBean> {
    public Union2Adapter(Context context, List<RedBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {
        Glide.with(mContext).load(datas.get(position).getImg()).into((ImageView) (holder.getView(R.id.iv_logo)));
        setItemText(holder.getView(R.id.tv_title), datas.get(position).getName());
        // For example, a price of "12.5" is displayed as "¥ 12.5".
        setItemText(holder.getView(R.id.tv_price), "¥ " + datas.get(position).getPrice());
        setItemText(holder.getView(R.id.tv_num), "库存：" + datas.get(position).getIssells());
        // A new listener is set on each bind, so a recycled row reports the position of the item
        // it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mOnItemClickListener must be assigned before the first tap, because it is called
                // without a null check.
                mOnItemClickListener.onClick(view,position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_union;
    }
}
