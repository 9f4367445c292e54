package com.sc.jianlitea.match.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;

import java.util.List;

/**
 * One line of text per row: the records GiftActivity lists (likes, gifts, consumption).
 */
public class GiftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GiftAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
