/*
 * Binds each GiveBean to a row showing its mobile number and dateline; the price view shows the
 * expression type plus num.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.GiveBean;

import java.util.List;

public class GiveAdapter extends BaseQuickAdapter<GiveBean, BaseViewHolder> {


    public GiveAdapter(int layoutResId, List<GiveBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, GiveBean item) {
           helper.setText(R.id.tv_name,item.getMobile());
           helper.setText(R.id.tv_time,item.getDateline());
           helper.setText(R.id.tv_price,item.getType()+item.getNum());
    }
}
