/*
 * Shows category rows; each row gets the category name, and Glide loads its picture into the
 * ImageViewPlus logo view.
 */
package com.sc.jianlitea.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class CateAdapter extends BaseQuickAdapter<BaseBean.CatelistBean, BaseViewHolder> {

    public CateAdapter(int layoutResId, List<BaseBean.CatelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean.CatelistBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The view is cast to ImageViewPlus, so iv_logo in the row layout must be of that class.
        Glide.with(getContext()).load(item.getPic()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
    }
}
