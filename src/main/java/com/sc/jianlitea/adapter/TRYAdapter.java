package com.sc.jianlitea.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.TRYListBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class TRYAdapter extends BaseQuickAdapter<TRYListBean, BaseViewHolder> {
    public TRYAdapter(int layoutResId, List<TRYListBean> data) {
        super(layoutResId, data);
        // Taps on tv_copy go to the adapter's child-click listener (registered before any row is
        // made: BRVAH wires the child ids when it creates a row).
        addChildClickViewIds(R.id.tv_copy);
    }

    @Override
    protected void convert(BaseViewHolder helper, TRYListBean item) {
        // iv_logo must be an ImageViewPlus.
        Glide.with(getContext()).load(item.getLogo()).into((ImageViewPlus)helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_addr,item.getAddrinfo());
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_desc,item.getJianjie());
        helper.setText(R.id.tv_wx,item.getWx());
        helper.setText(R.id.tv_ly,item.getLingyu());
    }
}
