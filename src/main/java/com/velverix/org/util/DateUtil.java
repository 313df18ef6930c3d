package com.velverix.org.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Returns a new Date the given number of days after date (before it for a negative count).
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
