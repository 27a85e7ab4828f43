/*
 * Converts between epoch milliseconds, epoch seconds and date texts in the default locale, and
 * builds age and chart-label texts. Each method stands alone and no state is shared.
 */
package com.ixmeto.shentongapp.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts and conversions (local time zone).
 */
public class DateUtil {

    /** Age at today for a birth time in ms, e.g. "3岁2个月" or "8个月"; "" when no birth date is set. */
    public static String getDateToAge(long birthMs) {
        if (birthMs <= 0) return "";
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) return "";
        // Counts whole calendar months between the two dates. For example, born on day 15 of month
        // 3 with today on day 10 of month 5 two years later gives 24 + 2 = 26; the next line
        // lowers it to 25, which gives "2岁1个月".
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // A month counts only once its day of month has been reached.
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) months--;
        int years = months / 12;
        int rest = months % 12;
        if (years == 0) return rest + "个月";
        return rest == 0 ? years + "岁" : years + "岁" + rest + "个月";
    }

    /** A Unix time in seconds as "yyyy-MM-dd". */
    public static String getDateTimestampToDay(int seconds) {
        // The value is widened to long before multiplying, so large second counts do not overflow
        // int.
        return getDateToString(seconds * 1000L, "yyyy-MM-dd");
    }

    /** ms since the epoch for a date text in the pattern; 0 when it does not parse. */
    public static long getStringToDate(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getDateToString(long ms, String pattern) {
        // A new formatter is made for each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /** "yyyy-MM-dd…" → "MM-dd" (chart labels); other texts unchanged. */
    public static String formatDate(String date) {
        // Characters 5 to 9 are the month, the dash and the day of the leading date.
        if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}.*")) return date.substring(5, 10);
        return date;
    }
}
