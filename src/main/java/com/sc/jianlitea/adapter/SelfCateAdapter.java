/*
 * BaseQuickAdapter for the home shortcut grid. getIcon supplies a drawable resource id that
 * setImageResource loads directly, and the caller picks a layout that holds iv_icon and tv_title.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.SelfCateBean;

import java.util.List;

/**
 * 首页快捷入口：图标和名称
 */
public class SelfCateAdapter extends BaseQuickAdapter<SelfCateBean, BaseViewHolder> {

    public SelfCateAdapter(int layoutResId, List<SelfCateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfCateBean item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
