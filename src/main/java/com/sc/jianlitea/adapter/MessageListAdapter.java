package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.MessageListBean;

import java.util.List;

/**
 * 消息通知: who commented on or replied to the user, what and when; tv_huifu opens the reply bar.
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {
    public MessageListAdapter(int layoutResId, List<MessageListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.tv_huifu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_content, item.getTitle());
    }
}
