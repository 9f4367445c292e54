/* Stand-in for FlowLayout (com.zhy.view.flowlayout, not served by any registry): adapter giving TagFlowLayout one view per item of the caller's own list. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    /**
     * Keeps the caller's list (no copy), so later changes to it show once the layout is told
     * (TagFlowLayout.onChanged).
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
