/*
 * Converts a date string to epoch milliseconds.
 */
package com.zenvavo.shijianlin.Util.BaseUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期工具。
 */
public class TimeUtil {

    /** "yyyy-MM-dd" 转毫秒时间戳，格式不对时返回 0 */
    public static long dateToStamp(String s) {
        try {
            // The result is midnight in the device's default time zone. A new formatter per call
            // avoids sharing a SimpleDateFormat across threads.
            return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
