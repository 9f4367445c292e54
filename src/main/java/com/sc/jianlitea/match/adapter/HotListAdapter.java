/*
 * Shows each HotListBean's event name and turns its numeric renqi into a one-to-five star rating,
 * using four ascending thresholds as band edges.
 */
package com.sc.jianlitea.match.adapter;

import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.HotListBean;

import java.util.List;

public class HotListAdapter extends BaseQuickAdapter<HotListBean, BaseViewHolder> {
    /**
     * Band edges for the star rating. Each level is double the one before it.
     */
    private static final int Hot_Level_1 = 20000;
    private static final int Hot_Level_2 = 40000;
    private static final int Hot_Level_3 = 80000;
    private static final int Hot_Level_4 = 160000;

    public HotListAdapter(int layoutResId, List<HotListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotListBean item) {
        helper.setText(R.id.tv_name,item.getEvent_name());

        // Only the first band uses a strict less-than, and the other bands include their upper
        // edge. So 19999 gives 1 star, 20000 and 40000 give 2, 40001 gives 3, 160000 gives 4 and
        // 160001 gives 5.
        if(item.getRenqi()<Hot_Level_1){
            ((RatingBar)helper.getView(R.id.rating_hot)).setRating(1);
        }else if(item.getRenqi()<=Hot_Level_2){
            ((RatingBar)helper.getView(R.id.rating_hot)).setRating(2);
        }else if(item.getRenqi()>Hot_Level_2&&item.getRenqi()<=Hot_Level_3){
            ((RatingBar)helper.getView(R.id.rating_hot)).setRating(3);
        }else if(item.getRenqi()>Hot_Level_3&&item.getRenqi()<=Hot_Level_4){
            ((RatingBar)helper.getView(R.id.rating_hot)).setRating(4);
        }else if(item.getRenqi()>Hot_Level_4){
            ((RatingBar)helper.getView(R.id.rating_hot)).setRating(5);
        }


    }
}
