/*
 * Adapts RedShopBean items to rows of the given layout; convert writes nothing into the row views.
 */
package com.sc.jianlitea.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.bean.RedShopBean;

import java.util.List;

public class RedShopAdapter extends BaseQuickAdapter<RedShopBean, BaseViewHolder> {
    public RedShopAdapter(int layoutResId, @Nullable List<RedShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedShopBean item) {
    }
}
