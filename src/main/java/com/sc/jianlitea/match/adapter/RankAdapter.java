/*
 * Fills a ranking row from an AllInBean: a 1-based place, student_id, name, renqi and a logo
 * loaded by Glide.
 */
package com.sc.jianlitea.match.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.AllInBean;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<AllInBean, BaseViewHolder> {
    public RankAdapter(int layoutResId, List<AllInBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllInBean item) {
        // Shows the list index from getItemPosition as a 1-based rank.
        helper.setText(R.id.tv_pos,""+(getItemPosition(item)+1));
        // In this layout tv_num carries the student id, not a count.
        helper.setText(R.id.tv_num,item.getStudent_id());
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_hot,item.getRenqi());
        // Glide clears any earlier load on the reused iv_logo before it starts this one, so a
        // recycled row does not keep the previous logo.
        Glide
                .with(getContext())
                .load(item.getLogo())
                .into((ImageView) helper.getView(R.id.iv_logo));
    }
}
