/*
 * Shows collected shops in a BaseQuickAdapter list. Each row gets the name, the info text, a logo
 * loaded by Glide and a TagFlowLayout of category strings. The main and delete child views are
 * registered as child clicks. The owner handles opening and deleting through the adapter's
 * child-click listener and tells the two apart by view id.
 */
package com.sc.jianlitea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.UnionCollBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class UnionCollAdapter extends BaseQuickAdapter<UnionCollBean, BaseViewHolder> {


    public UnionCollAdapter(int layoutResId, List<UnionCollBean> data) {
        super(layoutResId, data);
        // Registering here in the constructor makes both ids clickable before the first row is
        // created.
        addChildClickViewIds(R.id.main, R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionCollBean item) {
        // 指定id添加 item 点击事件
        addChildClickViewIds(R.id.main);
        addChildClickViewIds(R.id.delete);
        // convert runs on every bind with the item for that position, so each view set here is
        // overwritten when a row is reused.
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_addr, item.getInfo());
        Glide.with(getContext()).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_logo));
        TagFlowLayout flowLayout = (TagFlowLayout) helper.getView(R.id.rec_hotel_tag);
        // A fresh TagAdapter on each bind keeps the tags matched to the current item's category
        // list.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(item.getCatearr()) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag, (TagFlowLayout) helper.getView(R.id.rec_hotel_tag), false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }

}
