package cn.jalmetia.wsb.utils.tools;

/**
 * Countdowns from a period in milliseconds.
 */
public class DateUtil {

    // "X天X时X分X秒"
    public static String periodToString(long ms) {
        String[] s = periodToStrings(ms);
        return s[0] + "天" + s[1] + "时" + s[2] + "分" + s[3] + "秒";
    }

    // {天, 时, 分, 秒}
    public static String[] periodToStrings(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return new String[]{
                String.valueOf(seconds / 86400),
                String.valueOf(seconds % 86400 / 3600),
                String.valueOf(seconds % 3600 / 60),
                String.valueOf(seconds % 60)};
    }

    // {天, 时, 分, 秒}, 时/分/秒 two digits at least; the hours include the days, so entries 1-3 alone read as hh:mm:ss
    public static String[] periodToPaddedStrings(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return new String[]{
                String.valueOf(seconds / 86400),
                String.format("%02d", seconds / 3600),
                String.format("%02d", seconds % 3600 / 60),
                String.format("%02d", seconds % 60)};
    }
}
