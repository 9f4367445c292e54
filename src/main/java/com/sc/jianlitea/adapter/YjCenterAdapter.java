/*
 * Fills one row per entry with the agency city, a count, and a price after a yuan sign.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.YjCenterBean;

import java.util.List;

public class YjCenterAdapter extends BaseQuickAdapter<YjCenterBean, BaseViewHolder> {

    /**
     * The caller supplies the layout id, and that layout must contain the three TextViews set in
     * convert.
     */
    public YjCenterAdapter(int layoutResId, List<YjCenterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YjCenterBean item) {
        helper.setText(R.id.tv_item_yj_center, item.getDailicity());
        helper.setText(R.id.tv_item_city_num, item.getNums());
        helper.setText(R.id.tv_item_city_price, "¥ " + item.getPrice());
    }

}
