/*
 * Draws one indicator row per Boolean in the list, giving tv_inder colorinderRed for true and
 * colorinderGray for false. Both branches set a color, so reused rows never keep a stale one.
 */
package com.sc.jianlitea.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;

import java.util.List;

public class InderAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
    public InderAdapter(int layoutResId, List<Boolean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        // The element is unboxed here, so the list must not contain null.
        if(item){
            helper.getView(R.id.tv_inder).setBackgroundColor(getContext().getResources().getColor(R.color.colorinderRed));
        }else{
            helper.getView(R.id.tv_inder).setBackgroundColor(getContext().getResources().getColor(R.color.colorinderGray));
        }
    }
}
