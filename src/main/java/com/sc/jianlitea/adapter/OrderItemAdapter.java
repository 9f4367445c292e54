/*
 * Binds the goods lines of an order to rows with quantity, logo, name and a colored price. The
 * price format depends on each bean's own type, not on the type passed to the constructor.
 */
package com.sc.jianlitea.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.OrderBean;
import com.sc.jianlitea.view.ImageViewPlus;
import com.vondear.rxtools.RxTextTool;

import java.util.List;

public class OrderItemAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    private int type;
    public OrderItemAdapter(int layoutResId, List<OrderBean> data,int type) {
        super(layoutResId, data);
        this.type = type;
    }




    @Override
    protected void convert( BaseViewHolder helper, OrderBean item) {
        // Two leading spaces and an x come before the quantity, so num 2 shows "  x2".
        helper.setText(R.id.tv_shop_num,"  x"+item.getNum());
        Glide.with(getContext()).load(item.getLogo())
                .into(((ImageViewPlus) helper.getView(R.id.iv_logo)));
        helper.setText(R.id.tv_order_title, item.getName());
        // The builder starts from an empty string, so the color applies to the appended price
        // segment. Type 2 gives text such as "30 香叶" and any other type "¥ 30", both in
        // color_E9575A.
        if(item.getType()==2){
            helper.setText(R.id.tv_order_info, RxTextTool.getBuilder("")
                    .append(item.getPrice()+" 香叶")
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_E9575A))
                    .create());
        }else{
            helper.setText(R.id.tv_order_info, RxTextTool.getBuilder("")
                    .append("¥ "+item.getPrice())
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_E9575A))
                    .create());
        }


    }
}
