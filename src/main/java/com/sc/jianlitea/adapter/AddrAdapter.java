/*
 * Renders saved addresses, showing name, phone and address text, and marks the default one.
 */
package com.sc.jianlitea.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.activity.AddrBean;

import java.util.List;

public class AddrAdapter extends BaseQuickAdapter<AddrBean, BaseViewHolder> {

    public AddrAdapter(int layoutResId, List<AddrBean> data) {
        super(layoutResId, data);
        // The edit, main and delete views report taps through the adapter's child-click listener.
        addChildClickViewIds(R.id.btn_edit, R.id.main, R.id.delete);

    }

    @Override
    protected void convert(BaseViewHolder helper, AddrBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_mobile, item.getMobile());
        helper.setText(R.id.tv_desc, item.getAddr());
        // Only a check value of 1 shows the default tag; INVISIBLE rather than GONE keeps the
        // tag's space in the layout when it is hidden.
        if (item.getCheck() == 1) {
            helper.getView(R.id.tv_default).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_default).setVisibility(View.INVISIBLE);
        }
    }
}
