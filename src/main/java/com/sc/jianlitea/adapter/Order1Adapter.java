/*
 * Binds OrderBean records to single-order rows showing logo, name, info, order id, price and
 * quantity. Two extra icons show only when the pay price text contains a plus sign.
 */
package com.sc.jianlitea.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.OrderBean;

import java.util.List;

public class Order1Adapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {


    public Order1Adapter(int layoutResId, List<OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, OrderBean item) {
        Glide.with(getContext()).load(item.getLogo()).into(((ImageView) helper.getView(R.id.iv_logo)));
       helper.setText(R.id.tv_title,item.getName());
       helper.setText(R.id.tv_right_price,item.getPayprice());
       helper.setText(R.id.tv_info,item.getInfo());
       helper.setText(R.id.tv_ordersn,"订单编号："+item.getOid());
       helper.setText(R.id.tv_price,"¥"+item.getPayprice());
       // Quantity appears twice: as "x" plus num (num 3 gives "x3") and inside the "共3件商品 合计:"
       // line beside the right-hand price.
       helper.setText(R.id.tv_num,"x"+item.getNum());
       helper.setText(R.id.tv_right_num,"共"+item.getNum()+"件商品 合计:");
       // getPayprice() must be non-null here. A price like "10+20" shows both icons and "10" hides
       // both; each branch sets both views, so reused rows stay consistent.
       if(item.getPayprice().contains("+")){
           helper.getView(R.id.iv_milian).setVisibility(View.VISIBLE);
           helper.getView(R.id.iv_mi).setVisibility(View.VISIBLE);
       }else{
           helper.getView(R.id.iv_milian).setVisibility(View.GONE);
           helper.getView(R.id.iv_mi).setVisibility(View.GONE);
       }
    }
}
