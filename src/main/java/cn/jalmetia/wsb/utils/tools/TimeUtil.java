/*
 * Formats a date with a pattern; a null date gives the empty string.
 */
package cn.jalmetia.wsb.utils.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String formatTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }
}
