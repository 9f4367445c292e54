/*
 * Binds each ProductCollBean to a row of the given layout, showing name, stock count, price and a
 * logo loaded by Glide.
 */
package com.sc.jianlitea.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.ProductCollBean;

import java.util.List;

public class ProductCollAdapter extends BaseQuickAdapter<ProductCollBean, BaseViewHolder> {
    public ProductCollAdapter(int layoutResId, @Nullable List<ProductCollBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCollBean item) {
        helper.setText(R.id.tv_title,item.getName());
        // The stock count is prefixed with 库存：, and the price on the next line gets a ¥ sign and a
        // space.
        helper.setText(R.id.tv_num,"库存："+item.getIssells());
        helper.setText(R.id.tv_price,"¥ "+item.getPrice());
        Glide.with(getContext()).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_logo));
    }
}
