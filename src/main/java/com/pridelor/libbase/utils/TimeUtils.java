/*
 * Formats millisecond timestamps and second counts into display strings. formatTime is the
 * SimpleDateFormat path for getFullDate, and convertDate falls back to
 * getFullDate when a date is neither today nor yesterday. isSameDate and isSameDay compare
 * calendar days, while formatTimeS and changeSeconds build an elapsed-time clock string.
 */
package com.pridelor.libbase.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class TimeUtils {

    /**
     * 格式化为mm:ss
     *
     * @param millimeter 毫秒
     */
    public static String formatTimemmss(long millimeter){
        // Hours are dropped: 3,690,000 ms (61.5 minutes) prints as 01:30.
        return String.format(Locale.CHINA, "%02d:%02d", millimeter / 60000 % 60, millimeter / 1000 % 60);
    }

    /**
     * 格式化日期函数。
     *
     * @param milliSecond 需要格式化的日期（毫秒）
     * @param formatStr 格式化参数，SimpleDateFormat 的格式
     */
    public static String formatTime(long milliSecond, String formatStr) {
        String result;
        try {
            SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
            Date date = new Date(milliSecond);
            result = format.format(date);
        } catch (Exception e) {
            // Any failure, such as an invalid pattern, is rethrown as IllegalArgumentException
            // without the original cause.
            throw new IllegalArgumentException("formatStr格式化参数不对，请检查！");
        }
        return result;
    }

    /**
     * 将日期毫秒值格式化成 全日期：yyyy-MM-dd 格式
     *
     * @param milliSecond 需要格式化的日期
     */
    public static String getFullDate(long milliSecond) {
        return formatTime(milliSecond, "yyyy-MM-dd");
    }

    /**
     * 格式化日期，
     * 比如： 昨天、今天、yyyy-MM-dd
     *
     * @param milliSecond 需要格式化的日期（毫秒）
     */
    public static String convertDate(long milliSecond){

        // 结果值
        String result;

        // 获取当前时间
        Calendar current = Calendar.getInstance();

        // 将毫秒值转化为日历对象
        Calendar date = Calendar.getInstance();
        // date holds the given timestamp and current holds the present moment.
        date.setTimeInMillis(milliSecond);

        // 将时分秒毫秒归0
        for (Calendar calendar :
                new Calendar[]{current, date}) {

            // Both calendars are moved to local midnight, so the difference below counts whole
            // days rather than hours.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        // 求当前日期与获取到的日期之间差几天
        long diffMillis = date.getTimeInMillis() - current.getTimeInMillis();
        // Example: for a time yesterday afternoon, the midnight difference is -86,400,000 ms, so
        // days is -1. Future dates give positive days and fall through to the date format.
        int days = (int) (diffMillis / (1000 * 60 * 60 * 24));

        // 获取当前系统的语言环境
        String language = Locale.getDefault().getLanguage();

        // 如果是0天，表示是今天
        if (days == 0) {
            // Only a Chinese default language gets the Chinese word; every other language gets
            // English.
            result = Locale.CHINA.getLanguage().equals(language)?"今天":"Today";

        } else if (days == -1) { // 如果是-1天，表示是昨天
            result = Locale.CHINA.getLanguage().equals(language)?"昨天":"Yesterday";

        } else { // 如果不是昨天或今天，则格式化为 yyyy-MM-dd 的年月日格式
            result = getFullDate(milliSecond);
        }
        return result;
    }

    /**
     * 是不是同一天
     *
     * @param startTimeMillis 开始的时间
     * @param endTimeMillis 结束的时间
     * @return 如果是同一天，则返回true，否则返回false
     */
    public static boolean isSameDate(long startTimeMillis, long endTimeMillis) {
        // Each timestamp is formatted to second precision and parsed back, and then the two are
        // compared by calendar day; any exception leaves the result false.
        boolean same = false;
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            String date1 = dateFormat.format(startTimeMillis);
            String date2 = dateFormat2.format(endTimeMillis);
            Date d1 = dateFormat.parse(date1);
            Date d2 = dateFormat2.parse(date2);
            cal1.setTime(d1);
            cal2.setTime(d2);
            same = isSameDay(cal1, cal2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return same;
    }

    /**
     * 判断是否在同一天
     *
     * @param cal1 日历对象1
     * @param cal2 日历对象2
     * @return 如果是同一天，返回true，否则返回false
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2){
        if(cal1 != null && cal2 != null){
            // Era, year and day of year are read in each calendar's own time zone; a null for
            // either calendar returns false.
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                    && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                    && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        }else{
            return false;
        }
    }

    /**
     * 格式化耗时时间，单位为秒，类型为long
     *
     * @param time 需要格式化的数字
     * @return 格式化后，例如：01:12:36 这样的形式。
     */
    public static String formatTimeS(long time) {
        /**
         * 时间格式生成序列
         */
        StringBuffer timeBuffer = new StringBuffer();
        // Example: 4356 seconds is at least one hour, so the hour prints as 01 and the remaining
        // 756 seconds give 12:36, producing 01:12:36. Below an hour there is no hour field, so 75
        // gives 01:15.
        if (time >= 3600) {// 时间大于等于1小时
            long hour = time / 3600;
            timeBuffer.append(hour < 10 ? "0" + (int) hour: (int) hour).append(":");
            changeSeconds(time, (int) (time % 3600 / 60), timeBuffer);

        } else {// 时间小于1小时
            changeSeconds(time, (int) (time % 3600 / 60), timeBuffer);
        }
        return timeBuffer.toString();
    }

    private static void changeSeconds(long time, int minute, StringBuffer timeBuffer) {
        timeBuffer.append(minute < 10 ? "0" + minute: "" + minute).append(":");
        // time % 3600 % 60 equals time % 60, the seconds within the current minute; the caller has
        // already computed the minute.
        int second = (int) (time % 3600 % 60);
        timeBuffer.append(second < 10 ? "0" + second: "" + second);
    }
}
