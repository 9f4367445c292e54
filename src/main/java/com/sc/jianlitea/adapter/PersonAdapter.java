/*
 * Fills each grid cell of the personal center from a PersonBean. The count badge is set as text
 * and its visibility is switched on or off.
 */
package com.sc.jianlitea.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sc.jianlitea.R;
import com.sc.jianlitea.bean.PersonBean;

import java.util.List;

/**
 * 个人中心的入口格子：图标、名称，数字大于 0 时显示角标。
 */
public class PersonAdapter extends BaseQuickAdapter<PersonBean, BaseViewHolder> {

    public PersonAdapter(int layoutResId, List<PersonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBean item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_count, String.valueOf(item.getCount()));
        // Visibility is set at every bind because rows are recycled: a cell whose count is 0 must
        // hide a badge left by an earlier cell whose count was, say, 5.
        helper.getView(R.id.tv_count).setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
