package com.ralrobex.rmxc.ecnu.tech.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /**
     * The weekday of a "yyyy-MM-dd" date, e.g. "2016-12-06" gives "星期二"; "" when it can't be read.
     */
    public static String formatTime(String date) {
        try {
            return new SimpleDateFormat("EEEE", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
}
