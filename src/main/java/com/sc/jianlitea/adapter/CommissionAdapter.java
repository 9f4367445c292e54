/*
 * Lists commission records, showing each entry's info text, date line and amount with a plus sign.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.CommissionBean;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<CommissionBean, BaseViewHolder> {
    public CommissionAdapter(int layoutResId, List<CommissionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionBean item) {
        helper.setText(R.id.tv_name, item.getInfo());
        helper.setText(R.id.tv_time, item.getDateline());
        // The amount always gets a leading plus, so 5 becomes "+5".
        helper.setText(R.id.tv_price, "+" + item.getNum());


    }
}
