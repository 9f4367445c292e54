/*
 * Binds each AllInBean to one grid cell: name, renqi and addr go into text views, the logo URL is
 * loaded into iv_logo through Glide, and the bean's list index is shown as a 1-based place number.
 */
package com.sc.jianlitea.match.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.AllInBean;

import java.util.List;

public class AllInAdapter extends BaseQuickAdapter<AllInBean, BaseViewHolder> {
    public AllInAdapter(int layoutResId, List<AllInBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllInBean item) {
        // getItemPosition finds the bean in the adapter's data, so pos is its index there and the
        // first entry shows as 1.
        int pos = getItemPosition(item);
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_hot_num,item.getRenqi());
        helper.setText(R.id.tv_match_area,item.getAddr());
        helper.setText(R.id.tv_pos,String.valueOf(pos+1));

        Glide
                .with(getContext())
                .load(item.getLogo())
                .into((ImageView) helper.getView(R.id.iv_logo));
    }
}
