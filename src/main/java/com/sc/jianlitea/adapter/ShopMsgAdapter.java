/*
 * Binds ShopMsgBean items to item_shop_msg rows through the base adapter's datas list, with an
 * image loaded by Glide into iv_logo and the name in tv_name.
 */
package com.sc.jianlitea.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.ShopMsgBean;

import java.util.List;

public class ShopMsgAdapter extends BaseRecycleAdapter<ShopMsgBean> {
    public ShopMsgAdapter(Context mContext, List<ShopMsgBean> datas) {
        super(mContext, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        Glide.with(mContext).load(datas.get(position).getImg()).into((ImageView)holder.getView(R.id.iv_logo));
        setItemText(holder.getView(R.id.tv_name),datas.get(position).getName());
    }

    @Override
    public int getLayoutId() {
        // Every row uses this single layout.
        return R.layout.item_shop_msg;
    }
}
