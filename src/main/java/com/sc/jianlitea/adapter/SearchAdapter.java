/*
 * Shows search results as product rows or 香叶-priced rows, chosen by SearchBean item type. Types 1
 * and 3 share item_product_coll1 and differ only in whether tv_num shows sales (销量) or stock (库存).
 * Type 2 uses item_union_red, with the price followed by 香叶 and no ¥ sign.
 */
package com.sc.jianlitea.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.SearchBean;
import com.sc.jianlitea.view.ImageViewPlus;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {
    public SearchAdapter(List<SearchBean> data) {
        super(data);
        // Two codes may share one layout; convert still tells them apart through getItemType().
        addItemType(1, R.layout.item_product_coll1);
        addItemType(3, R.layout.item_product_coll1);
        addItemType(2, R.layout.item_union_red);
        // Lets taps on tv_duihuan (type 2 rows) reach the child-click listener; registered before
        // any row is created, so the first row has it too.
        addChildClickViewIds(R.id.tv_duihuan);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        // A code with no case below binds nothing.
        switch (item.getItemType()) {
            case 1:
                Glide.with(getContext()).load(item.getImg()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_price, "¥ " + item.getPrice());
                helper.setText(R.id.tv_num, "销量：" + item.getIssells());
                break;
            case 2:
                // In these layouts iv_logo must be an ImageViewPlus, or the cast fails.
                Glide.with(getContext()).load(item.getImg()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_title, item.getName());
                // No ¥ prefix for type 2; the price is suffixed with 香叶 instead.
                helper.setText(R.id.tv_price, item.getPrice() + "香叶");
                break;
            case 3:
                Glide.with(getContext()).load(item.getImg()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_price, "¥ " + item.getPrice());
                helper.setText(R.id.tv_num, "库存：" + item.getIssells());
                break;
        }
    }
}
