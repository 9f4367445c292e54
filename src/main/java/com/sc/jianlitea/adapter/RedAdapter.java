/*
 * Shows RedBean items as item_red rows with an image and a price, and reports two kinds of tap by
 * position. A tap on the whole row goes to the base adapter's item listener. A tap on iv_coll goes
 * to OnCollClickListener.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.RedBean;

import java.util.List;

public class RedAdapter extends BaseRecycleAdapter<RedBean> {
    /**
     * Must be set through setOnCollClickListener before the first tap on an iv_coll, because the
     * click handler calls it with no null check.
     */
    protected OnCollClickListener mOnCollClickListener;

    public void setOnCollClickListener(OnCollClickListener onCollClickListener) {
        mOnCollClickListener = onCollClickListener;
    }

    public RedAdapter(Context mContext, List<RedBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        Glide.with(mContext).load(datas.get(position).getImg()).into((ImageView)holder.getView(R.id.iv_logo));
        setItemText(holder.getView(R.id.tv_price),datas.get(position).getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the callback gets the index the
                // row had at its last bind.
                mOnItemClickListener.onClick(v,position);
            }
        });
        holder.getView(R.id.iv_coll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCollClickListener.onClick(v,position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_red;
    }

    /**
     * Callback for the iv_coll icon; posi is the row's bound position in datas.
     */
    public interface OnCollClickListener {
        void onClick(View v, int posi);
    }
}
