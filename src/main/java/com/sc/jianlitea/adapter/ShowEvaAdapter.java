/*
 * Lists review entries of type OrderAllBean.PingBean. Each row shows the review text, and under it
 * a nested three-column grid of the review's images served by an ImgAdapter built from
 * item.getList().
 */
package com.sc.jianlitea.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.OrderAllBean;
import com.sc.jianlitea.manager.FullyGridLayoutManager;

import java.util.List;

public class ShowEvaAdapter extends BaseQuickAdapter<OrderAllBean.PingBean, BaseViewHolder> {

    public ShowEvaAdapter(int layoutResId, @Nullable List<OrderAllBean.PingBean> data, Activity activity) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAllBean.PingBean item) {
        helper.setText(R.id.tv_eva_content,item.getContent());
        // A new layout manager and ImgAdapter are created on every bind, so a recycled row always
        // shows the current review's images.
        FullyGridLayoutManager gm = new FullyGridLayoutManager(getContext(),3, GridLayoutManager.VERTICAL,false);
        ((RecyclerView)helper.getView(R.id.rec_eva_img)).setNestedScrollingEnabled(false);
        ((RecyclerView) helper.getView(R.id.rec_eva_img)).setLayoutManager(gm);
        ImgAdapter adapter = new ImgAdapter(R.layout.item_back_img,item.getList());
        ((RecyclerView) helper.getView(R.id.rec_eva_img)).setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
}
