/*
 * Maps a pinyin string to the index heading shown for it: an uppercase Latin letter, or one of two
 * fixed Chinese labels.
 */
package com.sc.jianlitea.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * Only the first character counts, e.g. "beijing" gives "B", "1x" gives "热门", and "0x", "#x",
     * null or "" give "定位".
     */
    public static String getFirstLetter(final String pinyin) {
        if (TextUtils.isEmpty(pinyin))
            return "定位";
        String c = pinyin.substring(0, 1);

        Pattern p = Pattern.compile("^[A-Za-z]+$");

        if (p.matcher(c).matches()) {
            return c.toUpperCase();
        } else {
            if ("0".equals(c)) {
                return "定位";
            } else if ("1".equals(c)) {
                return "热门";
            } else {
                return "定位";
            }

        }
    }
}
