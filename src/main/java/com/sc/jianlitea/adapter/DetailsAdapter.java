/*
 * Binds each SAGAllBean to a row built from the caller's layout id, filling the name, amount and
 * time views.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.SAGAllBean;

import java.util.List;

public class DetailsAdapter extends BaseQuickAdapter<SAGAllBean, BaseViewHolder> {

    public DetailsAdapter(int layoutResId, List<SAGAllBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SAGAllBean item) {
        helper.setText(R.id.tv_name,item.getInfo());
        // The amount is pay followed by num, so pay "+" and num "20" show "+20".
        helper.setText(R.id.tv_num,item.getPay()+item.getNum());
        helper.setText(R.id.tv_time,item.getDateline());
    }
}
