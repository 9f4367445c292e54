/*
 * Wraps SharedPreferences access across three files: "mypass" holds the user id and option, "data"
 * holds '#'-joined string arrays and JSON lists, and "xieyi" holds a read flag. Every method opens
 * its file through mContext and writes with commit(), so each write is synchronous on the caller's
 * thread. Objects built with the no-argument constructor have a null mContext and throw on any
 * call.
 */
package com.sc.jianlitea.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sc.jianlitea.normal.bean.AdBean;
import com.vondear.rxtools.RxDataTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 工具类*/

public class SharedHelper {
	/**
	 * Used by every method; nothing here checks it for null.
	 */
	private Context mContext;

	public SharedHelper () {

	}

	public SharedHelper (Context mContext) {
		this.mContext = mContext;
	}


	/**
	 * 保存用户userId
	 */
	public void saveId(String strId){
		SharedPreferences sharedPreferences= mContext.getSharedPreferences("mypass",
                Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =sharedPreferences.edit();
		editor.putString("uid", strId);
		editor.commit();
	}

	/**
	 * List<String> dataList = Arrays.asList(getSharedPreference("key"));
	 */
	public  String[] getSharedPreference(String key)
	{
		// Splits the stored string on "#", e.g. "a#b#" becomes ["a","b"] because trailing empty
		// parts are dropped. A missing key gives [""], and elements that contained '#' come back
		// split into pieces.
		SharedPreferences settings = mContext.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		return settings.getString(key, "").split("#");

	}

	/**
	 * setSharedPreference("key", new String[] {"String1", "1", "2", "3", "alsjro4l"});
	 * @param key
	 * @param b
	 */
	public  void setSharedPreference(String key,String[] b)
	{
		SharedPreferences sp =mContext.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		// A null or empty array writes nothing, so any earlier value under the key is kept.
		if (b != null
				&& b.length > 0) {
			// Each element is followed by "#", e.g. {"a","b"} is stored as "a#b#", which
			// getSharedPreference reads back.
			String lanage = "";
			for (String s : b) {
				lanage += s;
				lanage += "#";
			}

			SharedPreferences.Editor e = sp.edit();
			e.putString(key, lanage);
			e.commit();
		}
	}

    /**
     * 保存对象List
     *
     * @param tag
     * @param datalist
     */
    public <T> void setDataList(String tag, List<T> datalist) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A null or empty list returns before anything is written, so the old value stays stored.
		if (null == datalist || datalist.size() <= 0) {
			return;
		}
		Gson gson = new Gson();
		//转换成json数据，再保存
		String strJson = gson.toJson(datalist);
		// clear() wipes every key in "data" before this one is written, including arrays stored by
		// setSharedPreference and lists under other tags.
		editor.clear();
		editor.putString(tag, strJson);
		editor.commit();
    }

    /**
     * 获取list对象
     *
     */

    public List getDataList( String tag) {
		// Always parses as List<AdBean>, whatever element type was given to setDataList; a missing
		// tag gives an empty ArrayList.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		List<AdBean> datalist = new ArrayList<>();
		String strJson = sharedPreferences.getString(tag, null);
		if (null == strJson) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<AdBean>>() {
		}.getType());
		return datalist;
    }

	/**
	 * Returns true when the tag is absent or empty, false when it holds data.
	 */
	public boolean isData(String tag) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		String string = sharedPreferences.getString(tag, null);
		return RxDataTool.isEmpty(string);
	}

	/**
	 * 保存用户userOption
	 */
	public void saveOption(String strOption){
		SharedPreferences sharedPreferences= mContext.getSharedPreferences("mypass",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =sharedPreferences.edit();
		editor.putString("op", strOption);
		editor.commit();
	}

	/**
	 * Kept in its own "xieyi" file; clear() and clearOption() leave it untouched.
	 */
	public void saveRead(boolean isRead){
		SharedPreferences sharedPreferences= mContext.getSharedPreferences("xieyi",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =sharedPreferences.edit();
		editor.putBoolean("isRead", isRead);
		editor.commit();
	}

	/**
	 * 读取用户option
	 * @return
	 */
	public Map<String,String> readOption() {
		// A missing option comes back as "" under key "op", so the map is never empty.
		Map<String,String> param = new HashMap<>();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("mypass",
                Context.MODE_PRIVATE);
		param.put("op", sharedPreferences.getString("op", ""));
		return param;
	}

	public Map<String,Boolean>  readXY() {
		Map<String,Boolean> param = new HashMap<>();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("xieyi",
				Context.MODE_PRIVATE);
		// Defaults to false until saveRead has stored a value.
		param.put("isRead", sharedPreferences.getBoolean("isRead", false));
		return param;
	}



	/**
	 * 读取用户userId
	 * @return
	 */
	public Map<String,String> readId() {
		// "imgnum" is read from "mypass", but no method in this class writes it, so it comes back
		// "" unless other code stores it.
		Map<String,String> param = new HashMap<String,String>();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("mypass",
                Context.MODE_PRIVATE);
		param.put("uid", sharedPreferences.getString("uid", ""));
		param.put("imgnum", sharedPreferences.getString("imgnum", ""));
		return param;
	}





	/**
	 * 清除
	 */
	public void clear() {
		// Removes only "uid"; the "op" value stays until clearOption is called.
		SharedPreferences sharedPreferences =mContext.getSharedPreferences("mypass",
                Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =sharedPreferences.edit();
		editor.remove("uid");
		editor.commit();
	}

	public void clearOption() {
		SharedPreferences sharedPreferences =mContext.getSharedPreferences("mypass",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =sharedPreferences.edit();
		editor.remove("op");
		editor.commit();
	}



}
