/*
 * Turns a pair of timestamps in seconds into one Calendar per day and passes the list to
 * CheckHoliday.checkHoliday, returning its count.
 */
package com.zenvavo.shijianlin.Cunyou.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TestMain {

    public static void main(String[] args) {

    }
    /*
     * 获取两个时间戳（秒）之间的工作日天数
     */
    public static int getWorkDayNum(long startDay,long endDay){//minDate,maxDate
        List<Calendar> nowTime = new ArrayList<>();
        List<String> dateList = new ArrayList<>();

        // Counts whole days only and excludes the end day: start 0 and end 259200 give 3, so the
        // days at 0, 86400 and 172800 are listed.
        long multiDay = (endDay-startDay)/(24*60*60);//日期间隔（天）
        for (int i = 0; i < multiDay; i++){
            String tmpTime = stampToDate((startDay + (24*60*60*i))); //日期
            dateList.add(tmpTime);
        }

        for (int i = 0; i < dateList.size(); i++){
            Calendar calendar = Calendar.getInstance();
            String[] da = dateList.get(i).split("-");
            // Calendar months start at 0, hence the minus one; the time of day stays at the
            // current time.
            calendar.set(Integer.valueOf(da[0]), Integer.valueOf(da[1]) - 1, Integer.valueOf(da[2]));
            nowTime.add(calendar);
        }
        return CheckHoliday.checkHoliday(nowTime);
    }
    /*
     * 时间戳转换成日期格式字符串
     */
    private static String stampToDate(Long s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Seconds are multiplied by 1000 because Date takes milliseconds; the formatter uses the
        // default time zone.
        Date date = new Date(s * 1000);
        String res = simpleDateFormat.format(date);
        return res;
    }
}
