/*
 * Counts the list entries that fall on Monday to Thursday and also on one of the fixed holiday
 * dates; an empty list gives 0.
 */
package com.zenvavo.shijianlin.Cunyou.Util;

import java.util.Calendar;
import java.util.List;

/**
 * 统计入住夜晚中"周一至周四且为法定节假日"的天数。
 * Yudingxinxi 把周一至周四的夜晚算作环保果（huanbaoguo_num），其余算现金（money_num），
 * 再用这里的结果 workDayNum 从前者减去、加到后者，所以只能数落在周一至周四的节假日。
 * 节假日只含公历固定日期：元旦 1/1，劳动节 5/1-5/3，国庆节 10/1-10/7。
 */
public class CheckHoliday {

    private static final int[][] HOLIDAYS = {
            {1, 1},
            {5, 1}, {5, 2}, {5, 3},
            {10, 1}, {10, 2}, {10, 3}, {10, 4}, {10, 5}, {10, 6}, {10, 7}
    };

    public static int checkHoliday(List<Calendar> days) {
        int num = 0;
        for (Calendar c : days) {
            int week = c.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday 1 through Saturday 7, so Friday to Sunday are skipped. For
            // example, 1 October on a Tuesday counts, but on a Saturday it does not.
            if (week < Calendar.MONDAY || week > Calendar.THURSDAY) {
                continue;
            }
            // Calendar.MONTH counts from 0, hence the +1 to match the table.
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            for (int[] h : HOLIDAYS) {
                if (h[0] == month && h[1] == day) {
                    num++;
                    // Each entry counts at most once, but the same date appearing twice in the
                    // list is counted twice.
                    break;
                }
            }
        }
        return num;
    }
}
