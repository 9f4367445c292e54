/*
 * Fills coupon rows for a selection list with the title, end time, a yen-prefixed price and the
 * max text.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.CouPonBean;

import java.util.List;

public class ChoiceCouponAdapter extends BaseQuickAdapter<CouPonBean, BaseViewHolder> {
    public ChoiceCouponAdapter(int layoutResId, List<CouPonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouPonBean item) {
        helper.setText(R.id.tv_coupon_title, item.getName());
        helper.setText(R.id.tv_coupon_time, item.getEndtime());
        // The price gets a yen prefix, so a price of 10 shows as "¥ 10".
        helper.setText(R.id.tv_coupon_price, "¥ " + item.getPrice());
        helper.setText(R.id.tv_coupon_desc, item.getMax());

    }
}
