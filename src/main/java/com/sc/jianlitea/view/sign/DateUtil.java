/*
 * Static date helpers over java.util.Calendar in the default time zone and locale, each building a
 * fresh Calendar per call.
 */
package com.sc.jianlitea.view.sign;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 签到日历用到的日期计算。星期按 Calendar 计：1 = 星期日 … 7 = 星期六，日历每行从星期日开始。
 */
public class DateUtil {

    /**
     * 某年某月 (1..12) 的天数
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day so only the given year and month count; example:
        // (2024, 2) gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月 1 日是星期几；yyyyMM 形如 "2024-03" 或 "2024-3"
     */
    public static int getWeek(String yyyyMM) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing gives the first day of that month at midnight; example: "2024-03" is a
            // Friday, so 6 is returned.
            calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(yyyyMM));
        } catch (ParseException e) {
            // An unparsable string becomes an unchecked IllegalArgumentException carrying the
            // input as its message.
            throw new IllegalArgumentException(yyyyMM, e);
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 当前年月，形如 "2024-3"（与翻月时的标题一致）
     */
    public static String getCurrentYearAndMonth() {
        Calendar calendar = Calendar.getInstance();
        // MONTH counts from 0, hence the +1; the month is not zero-padded.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * 当月的天数
     */
    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当月 1 日是星期几
     */
    public static int getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
