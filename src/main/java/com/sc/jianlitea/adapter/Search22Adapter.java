/*
 * Renders mixed search results in one list, picking layout and binding from each SearchBean's item
 * type. Type 1 is a product with a ¥ price and sales count. Type 2 shows a price followed by 香叶.
 * Type 3 is a shop with address and a flow of category tags. The constructor registers the
 * type-to-layout pairs and the tv_duihuan child-click id, and convert switches on the same codes
 * to fill that layout's views.
 */
package com.sc.jianlitea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.SearchBean;
import com.sc.jianlitea.view.ImageViewPlus;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class Search22Adapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {
    public Search22Adapter(List<SearchBean> data) {
        super(data);
        // Each code must match the beans' getItemType(); convert's switch handles exactly these
        // three codes.
        addItemType(1, R.layout.item_product_coll1);
        addItemType(2, R.layout.item_union_red);
        addItemType(3, R.layout.item_union1);
        addChildClickViewIds(R.id.tv_duihuan);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        // A type other than 1, 2 or 3 matches no case, so nothing is bound.
        switch (item.getItemType()) {
            case 1:
                // Types 1 and 2 load getImg() into an ImageViewPlus; type 3 instead loads
                // getLogo() into a plain ImageView.
                Glide.with(getContext()).load(item.getImg()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_price, "¥ " + item.getPrice());
                helper.setText(R.id.tv_num, "销量：" + item.getIssells());
                break;
            case 2:
                // Lets taps on tv_duihuan reach the adapter's child-click listener. The
                // id is also registered in the constructor, before any holder is created.
                addChildClickViewIds(R.id.tv_duihuan);
                Glide.with(getContext()).load(item.getImg()).into((ImageViewPlus) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_price, item.getPrice() + "香叶");
                break;
            case 3:
                Glide.with(getContext()).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_title, item.getShopname());
                helper.setText(R.id.tv_addr, item.getShopaddrinfo());
                ((TagFlowLayout) helper.getView(R.id.rec_hotel_tag)).setAdapter(new TagAdapter<String>(item.getCatearr()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String tag) {
                        // attachToRoot is false, so the inflater uses the flow layout only for
                        // layout params and returns tvTag unattached, leaving TagFlowLayout to add
                        // it.
                        TextView tvTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag, (ViewGroup) helper.getView(R.id.rec_hotel_tag), false);
                        tvTag.setText(tag);
                        return tvTag;
                    }
                });
                break;
        }
    }
}
