package com.velverix.org.util;

/**
 * The parts of one "yyyy-MM-dd HH:mm:ss" value as display text, built by AppUtil.getDateFormte.
 * For "2019-03-05 10:30:00": day "5", month "Mar", year "2019", time "10:30", dayOfDate "Tue".
 */
public class DateType {
    private final String day;
    private final String month;
    private final String year;
    private final String time;
    private final String dayOfDate;

    public DateType(String day, String month, String year, String time, String dayOfDate) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.time = time;
        this.dayOfDate = dayOfDate;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getTime() {
        return time;
    }

    public String getDayOfDate() {
        return dayOfDate;
    }
}
