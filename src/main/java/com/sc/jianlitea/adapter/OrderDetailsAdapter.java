/*
 * Each row is one order. It shows the item count and nests a vertical list of that order's goods
 * inside rec_goods, passing the screen's type down to every goods row.
 */
package com.sc.jianlitea.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.OrderAllBean;

import java.util.List;

/**
 * The order on a details screen: its goods (OrderItemAdapter rows) and their count; type is
 * handed to the goods rows.
 */
public class OrderDetailsAdapter extends BaseQuickAdapter<OrderAllBean, BaseViewHolder> {
    private int type;

    public OrderDetailsAdapter(int layoutResId, List<OrderAllBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAllBean item) {
        // For example, getNum() of 3 shows 共3件商品.
        helper.setText(R.id.tv_num, "共" + item.getNum() + "件商品");
        RecyclerView goods = helper.getView(R.id.rec_goods);
        // A new layout manager and a new adapter are made at every bind, so a recycled row never
        // shows the previous order's goods.
        goods.setLayoutManager(new LinearLayoutManager(getContext()));
        goods.setAdapter(new OrderItemAdapter(R.layout.item_order_item, item.getList(), type));
    }
}
