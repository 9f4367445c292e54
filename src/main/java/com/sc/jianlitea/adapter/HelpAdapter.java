/*
 * BaseQuickAdapter for help articles. The caller chooses the row layout, which must contain a
 * tv_title view, and each row shows only the article's title.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.HelpBean;

import java.util.List;

/**
 * 帮助中心: one row per article, its title.
 */
public class HelpAdapter extends BaseQuickAdapter<HelpBean, BaseViewHolder> {

    public HelpAdapter(int layoutResId, List<HelpBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
