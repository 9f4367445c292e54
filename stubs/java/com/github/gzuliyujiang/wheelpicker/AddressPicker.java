/* Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang.wheelpicker, not served by any registry): a bottom dialog with linked province/city/county lists read from res/raw/wheelpicker_address.json; OK reports the choice. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Data format: [{"code","name","cityList":[{"code","name","countyList":[{"code","name"}]}]}].
 * Choosing a province refills the cities, choosing a city refills the counties (first entry
 * selected). In AddressMode.PROVINCE_CITY the county list is hidden and the county is null.
 */
public class AddressPicker extends Dialog {

    private final List<ProvinceEntity> mProvinces;
    private final ListView mProvinceView;
    private final ListView mCityView;
    private final ListView mCountyView;
    private int mAddressMode = AddressMode.PROVINCE_CITY_COUNTY;
    private OnAddressPickedListener mOnAddressPickedListener;
    private int mProvinceIndex;
    private int mCityIndex;
    private int mCountyIndex;

    public AddressPicker(Activity activity) {
        super(activity);
        mProvinces = loadAddressData(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = headerText(activity, "取消");
        TextView title = headerText(activity, "请选择地区");
        TextView ok = headerText(activity, "确定");
        header.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48)));
        header.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1));
        header.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(header);

        LinearLayout lists = new LinearLayout(activity);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        mProvinceView = newList(activity);
        mCityView = newList(activity);
        mCountyView = newList(activity);
        lists.addView(mProvinceView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lists.addView(mCityView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lists.addView(mCountyView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(lists, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(240)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        mProvinceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProvinceIndex = position;
                mCityIndex = 0;
                mCountyIndex = 0;
                fillCities();
            }
        });
        mCityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCityIndex = position;
                mCountyIndex = 0;
                fillCounties();
            }
        });
        mCountyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCountyIndex = position;
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        fill(mProvinceView, mProvinces, mProvinceIndex);
        fillCities();
    }

    public void setAddressMode(int addressMode) {
        mAddressMode = addressMode;
        // Only PROVINCE_CITY changes anything here. Any other mode, including the library's
        // CITY_COUNTY, keeps all three lists, and the province column is always shown.
        mCountyView.setVisibility(addressMode == AddressMode.PROVINCE_CITY ? View.GONE : View.VISIBLE);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener onAddressPickedListener) {
        mOnAddressPickedListener = onAddressPickedListener;
    }

    private void onOk() {
        dismiss();
        if (mOnAddressPickedListener == null || mProvinces.isEmpty()) {
            return;
        }
        ProvinceEntity province = mProvinces.get(mProvinceIndex);
        CityEntity city = itemAt(province.getCityList(), mCityIndex);
        CountyEntity county = null;
        if (mAddressMode != AddressMode.PROVINCE_CITY && city != null) {
            county = itemAt(city.getCountyList(), mCountyIndex);
        }
        mOnAddressPickedListener.onAddressPicked(province, city, county);
    }

    private void fillCities() {
        ProvinceEntity province = itemAt(mProvinces, mProvinceIndex);
        fill(mCityView, province == null ? null : province.getCityList(), mCityIndex);
        fillCounties();
    }

    private void fillCounties() {
        ProvinceEntity province = itemAt(mProvinces, mProvinceIndex);
        CityEntity city = province == null ? null : itemAt(province.getCityList(), mCityIndex);
        fill(mCountyView, city == null ? null : city.getCountyList(), mCountyIndex);
    }

    private static void fill(ListView listView, List<? extends AddressEntity> entities, int checked) {
        List<String> names = new ArrayList<>();
        if (entities != null) {
            for (AddressEntity entity : entities) {
                names.add(entity.provideText());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(),
                android.R.layout.simple_list_item_activated_1, names));
        if (!names.isEmpty()) {
            listView.setItemChecked(checked, true);
        }
    }

    private static <T> T itemAt(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private ListView newList(Context context) {
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return listView;
    }

    private TextView headerText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), 0, dp(16), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Reads res/raw/wheelpicker_address.json of the app; an absent or unreadable file gives no
     * regions.
     */
    private static List<ProvinceEntity> loadAddressData(Context context) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        int id = context.getResources().getIdentifier("wheelpicker_address", "raw", context.getPackageName());
        if (id == 0) {
            return provinces;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray provinceArray = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject p = provinceArray.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity();
                read(p, province);
                JSONArray cityArray = p.optJSONArray("cityList");
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    CityEntity city = new CityEntity();
                    read(c, city);
                    JSONArray countyArray = c.optJSONArray("countyList");
                    for (int k = 0; countyArray != null && k < countyArray.length(); k++) {
                        CountyEntity county = new CountyEntity();
                        read(countyArray.getJSONObject(k), county);
                        city.getCountyList().add(county);
                    }
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            provinces.clear();
        }
        return provinces;
    }

    private static void read(JSONObject json, AddressEntity entity) {
        // Only the name is copied. The code of each entry in the data is not read, unlike the
        // library's address parser, which fills both code and name.
        entity.setName(json.optString("name"));
    }
}
