/*
 * Feeds a grid with nine fixed city name strings, filled once in the constructor and never changed
 * afterward. Each cell is inflated once and its TextView is cached in a holder stored as the
 * view's tag, so a recycled cell only has its text reset in getView.
 */
package com.sc.jianlitea.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sc.jianlitea.R;

import java.util.ArrayList;
import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mCities;

    public HotCityGridAdapter(Context mContext) {
        this.mContext = mContext;
        mCities = new ArrayList<>();
        mCities.add("北京");
        mCities.add("上海");
        mCities.add("广州");
        mCities.add("深圳");
        mCities.add("杭州");
        mCities.add("南京");
        mCities.add("天津");
        mCities.add("武汉");
        mCities.add("重庆");
    }

    @Override
    public int getCount() {
        // mCities is private and only assigned in the constructor, so the null branch is not
        // reached here and the count is always nine.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public String getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list is fixed, so the position itself works as a stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder viewHolder = null;
        // Only a new cell is inflated and given a holder. A recycled convertView already carries
        // its holder as its tag, which skips another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_hot_city_gridview, parent, false);
            viewHolder = new HotCityViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HotCityViewHolder) convertView.getTag();
        }

        // Reads the list directly, so position must be below getCount(), i.e. 0 to 8.
        viewHolder.name.setText(mCities.get(position));
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView name;
    }
}
