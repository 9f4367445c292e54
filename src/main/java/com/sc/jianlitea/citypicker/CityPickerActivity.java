/*
 * City chooser screen. onCreate loads name,pinyin pairs from a string array, sorts them by pinyin
 * and puts two marker rows in front, then shows everything in one ListView whose adapter renders
 * three row kinds. Locating starts right away and reports into the adapter through
 * updateLocateState, which redraws the first row. Every pick, whether located, hot or from the
 * list, goes through back. A LocationUtil is replaced on each retry and destroyed after its first
 * result and in onDestroy.
 */
package com.sc.jianlitea.citypicker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sc.jianlitea.R;
import com.sc.jianlitea.citypicker.adapter.HotCityGridAdapter;
import com.sc.jianlitea.utils.LocateState;
import com.sc.jianlitea.utils.LocationUtil;
import com.sc.jianlitea.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市：顶部是定位城市和热门城市，下面是按拼音首字母分组的全部城市。
 * 选中后以 "picked_city" 返回 RESULT_OK。
 */
public class CityPickerActivity extends AppCompatActivity {

    /**
     * Extra key under which the chosen name travels in the result Intent.
     */
    public static final String KEY_PICKED_CITY = "picked_city";

    private CityListAdapter mAdapter;
    /**
     * Current locator; locate() destroys the previous one before creating another, so at most one
     * is held.
     */
    private LocationUtil mLocationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        ((TextView) findViewById(R.id.toolbar_title)).setText("选择城市");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // 拼音 "0" 是定位一行，"1" 是热门一行，其余按拼音排序
        List<String[]> cities = new ArrayList<>();
        // Each entry must be "name,pinyin"; an entry without a comma splits into one element, and
        // the sort's a[1] then throws.
        for (String item : getResources().getStringArray(R.array.citypicker_cities)) {
            cities.add(item.split(","));
        }
        // Sorting runs before the marker rows are inserted, so "0" and "1" stay at indexes 0 and 1
        // whatever they would compare to; the order is plain String order, e.g. "baoding" before
        // "beijing".
        Collections.sort(cities, (a, b) -> a[1].compareTo(b[1]));
        // Index 0 and 1 must hold the markers because getItemViewType treats every position below
        // 2 as the located and hot rows.
        cities.add(0, new String[]{"定位", "0"});
        cities.add(1, new String[]{"热门", "1"});
        mAdapter = new CityListAdapter(this, cities);
        ListView listView = findViewById(R.id.lv_all_city);
        listView.setAdapter(mAdapter);
        // Called only after mAdapter exists, since locate() calls updateLocateState on it first.
        locate();
    }

    private void locate() {
        // Shows the locating text at once, before any callback arrives.
        mAdapter.updateLocateState(LocateState.LOCATING, null);
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
        }
        mLocationUtil = new LocationUtil(this);
        mLocationUtil.setOnLocChangedListener(aMapLocation -> {
            // Success needs a non-null location, error code 0 and a non-empty city; anything else
            // shows the failure row.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && !aMapLocation.getCity().isEmpty()) {
                mAdapter.updateLocateState(LocateState.SUCCESS, aMapLocation.getCity());
            } else {
                mAdapter.updateLocateState(LocateState.FAILED, null);
            }
            // One result is enough, so the locator is destroyed after the first callback, success
            // or not.
            mLocationUtil.destroyLocation();
        });
        mLocationUtil.dingwei();
    }

    /**
     * Single exit for all three pick paths: the name goes back with RESULT_OK and the screen
     * closes.
     */
    private void back(String city) {
        Intent data = new Intent();
        data.putExtra(KEY_PICKED_CITY, city);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before locate() ever ran.
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
        }
    }

    /**
     * Adapter over the sorted cities plus the two marker rows; it also holds the locate state that
     * row 0 shows.
     */
    private class CityListAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<String[]> mCities;
        /**
         * Starts as LOCATING so the first draw shows the locating text.
         */
        private int mLocateState = LocateState.LOCATING;
        private String mLocatedCity;

        CityListAdapter(Context context, List<String[]> cities) {
            mContext = context;
            mCities = cities;
        }

        /**
         * Stores state and city together, then redraws; on LOCATING or FAILED the city is null.
         */
        void updateLocateState(int state, String city) {
            mLocateState = state;
            mLocatedCity = city;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Kinds are 0 located row, 1 hot grid and 2 city row; this count must match
            // getItemViewType so recycling only returns a convertView of the same kind.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 gives 0, 1 gives 1, and any later position gives 2; e.g. position 5 is a
            // city row.
            return position < 2 ? position : 2;
        }

        @Override
        public int getCount() {
            // Counts the two marker rows as well as every city.
            return mCities.size();
        }

        @Override
        public String[] getItem(int position) {
            return mCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            switch (getItemViewType(position)) {
                case 0: {
                    View view = convertView != null ? convertView : inflater.inflate(R.layout.item_city_located, parent, false);
                    TextView located = view.findViewById(R.id.tv_located_city);
                    if (mLocateState == LocateState.SUCCESS) {
                        located.setText(mLocatedCity);
                    } else {
                        // Anything but SUCCESS or LOCATING, i.e. FAILED, shows the retry text.
                        located.setText(mLocateState == LocateState.LOCATING ? "正在定位…" : "定位失败，点击重试");
                    }
                    // A tap returns the city on success, retries on failure, and does nothing
                    // while locating.
                    located.setOnClickListener(v -> {
                        if (mLocateState == LocateState.SUCCESS) {
                            back(mLocatedCity);
                        } else if (mLocateState == LocateState.FAILED) {
                            locate();
                        }
                    });
                    return view;
                }
                case 1: {
                    View view = convertView != null ? convertView : inflater.inflate(R.layout.item_city_hot, parent, false);
                    GridView grid = view.findViewById(R.id.gv_hot_city);
                    // A new HotCityGridAdapter is built on each bind, even when the row view is
                    // recycled.
                    HotCityGridAdapter hot = new HotCityGridAdapter(mContext);
                    grid.setAdapter(hot);
                    // The hot item's string goes straight to back as the pick.
                    grid.setOnItemClickListener((p, v, i, id) -> back(hot.getItem(i)));
                    return view;
                }
                default: {
                    View view = convertView != null ? convertView : inflater.inflate(R.layout.item_city_listview, parent, false);
                    // The letter comes from the pinyin in part [1]; position - 1 is always valid
                    // here because this branch only runs from position 2.
                    String letter = PinyinUtils.getFirstLetter(mCities.get(position)[1]);
                    String previous = PinyinUtils.getFirstLetter(mCities.get(position - 1)[1]);
                    TextView letterView = view.findViewById(R.id.tv_item_city_letter);
                    letterView.setText(letter);
                    // The letter shows only at the first city of each letter group; e.g. after
                    // "baoding", "beijing" hides its B.
                    letterView.setVisibility(letter.equals(previous) ? View.GONE : View.VISIBLE);
                    TextView name = view.findViewById(R.id.tv_item_city_name);
                    name.setText(mCities.get(position)[0]);
                    // Returns the shown text, which is part [0] of the city entry.
                    name.setOnClickListener(v -> back(name.getText().toString()));
                    return view;
                }
            }
        }
    }
}
