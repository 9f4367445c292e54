/*
 * Shows order confirmation products with an editable quantity. The adderView in each row reports
 * changes to OnValueClickListener along with the item's position, and it is then set to the item's
 * current count.
 */
package com.sc.jianlitea.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.ConfirmAllBean;
import com.sc.jianlitea.view.ImageViewPlus;
import com.sc.jianlitea.view.adderView;

import java.util.List;

public class Confirm2Adapter extends BaseQuickAdapter<ConfirmAllBean.ShopBean, BaseViewHolder> {
    private OnValueClickListener mOnValueClickListener;

    public interface OnValueClickListener {
        void onValueClick(int value, int position);
    }

    public void setOnValueClickListener(OnValueClickListener listener) {
        this.mOnValueClickListener = listener;
    }

    public Confirm2Adapter(int layoutResId, List<ConfirmAllBean.ShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmAllBean.ShopBean item) {
        // The position is read at bind time and captured by the stepper listener below.
        int itemPosition = getItemPosition(item);
        ((adderView) helper.getView(R.id.addr_view)).setOnValueChangeListene(new adderView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                mOnValueClickListener.onValueClick(value, itemPosition);
            }
        });
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_num, "x " + item.getNum());
        Glide.with(getContext()).load(item.getLogo()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_price, "¥ " + item.getPrice());
        ((adderView) helper.getView(R.id.addr_view)).setValue(Integer.parseInt(String.valueOf(item.getNum())));

    }
}
