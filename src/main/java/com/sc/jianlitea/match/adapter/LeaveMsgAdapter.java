/*
 * Binds each LeaveMsgBean to a message row by copying its name, comment and time into three text
 * views; it loads no images and keeps no state.
 */
package com.sc.jianlitea.match.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.LeaveMsgBean;

import java.util.List;

public class LeaveMsgAdapter extends BaseQuickAdapter<LeaveMsgBean, BaseViewHolder> {
    public LeaveMsgAdapter(int layoutResId, List<LeaveMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMsgBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_msg,item.getComment());
        helper.setText(R.id.tv_time,item.getTime());
    }
}
