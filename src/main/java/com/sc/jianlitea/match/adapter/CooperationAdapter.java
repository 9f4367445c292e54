/*
 * Renders each CoopBean as a picture only: convert loads its logo URL into iv_logo with Glide and
 * binds no text.
 */
package com.sc.jianlitea.match.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.CoopBean;

import java.util.List;

public class CooperationAdapter extends BaseQuickAdapter<CoopBean, BaseViewHolder> {
    public CooperationAdapter(int layoutResId, List<CoopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoopBean item) {
        // Glide is bound to the adapter's context, so the load follows that context's lifecycle;
        // into() replaces any earlier load on a recycled view.
        Glide
                .with(getContext())
                .load(item.getLogo())
                .into((ImageView) helper.getView(R.id.iv_logo));
    }
}
