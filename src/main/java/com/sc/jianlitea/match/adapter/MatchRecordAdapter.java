/*
 * Binds BaseBean's ZanlistBean records to rows that show info text, a time and an image; a type
 * flag fixed at construction decides whether the num column appears.
 */
package com.sc.jianlitea.match.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.net.entity.BaseBean;

import java.util.List;

public class MatchRecordAdapter extends BaseQuickAdapter<BaseBean.ZanlistBean, BaseViewHolder> {

    /**
     * Set once by the caller. 0 shows tv_num, and any other value hides it on every row.
     */
    private int type;
    public MatchRecordAdapter(int layoutResId, List<BaseBean.ZanlistBean> data,int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean.ZanlistBean item) {
        helper.setText(R.id.tv_name,item.getInfoX());
        helper.setText(R.id.tv_time,item.getTime());
        if(type==0){
            helper.setText(R.id.tv_num,item.getNum());
        }else{
            // GONE rather than INVISIBLE, so the hidden column takes no space in the row.
            helper.getView(R.id.tv_num).setVisibility(View.GONE);
        }
        Glide
                .with(getContext())
                .load(item.getUrl())
                .into((ImageView) helper.getView(R.id.iv_logo));
    }
}
