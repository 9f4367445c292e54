/*
 * Binds shop entries into item_union1 rows. Each row gets a logo loaded by Glide, the shop name
 * and address as text, and a row click passed to the inherited listener with its position. A
 * TagFlowLayout is filled with the entry's tag strings. A new TagAdapter is built on every bind,
 * so a reused row always shows the tags of the entry it now holds.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.UnionBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class Union1Adapter extends BaseRecycleAdapter<UnionBean> {

    public Union1Adapter(Context mContext, List<UnionBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

        Glide.with(mContext).load(datas.get(position).getLogo()).into((ImageView) holder.getView(R.id.iv_logo));
        setItemText(holder.getView(R.id.tv_title), datas.get(position).getShopname());
        setItemText(holder.getView(R.id.tv_addr), datas.get(position).getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onClick(view, position);
            }
        });
        TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.rec_hotel_tag);
        // Each tag string becomes its own TextView. The inner position parameter hides the row
        // position and counts tags, not rows.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(datas.get(position).getTag()) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {

                // Inflating against the flow layout with attachToRoot false gives the view its
                // layout params from that parent. The view is only returned here, and the flow
                // layout adds it itself.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, (TagFlowLayout) holder.getView(R.id.rec_hotel_tag), false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_union1;
    }
}
