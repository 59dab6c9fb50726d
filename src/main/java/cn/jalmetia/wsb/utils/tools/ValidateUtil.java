/*
 * Checks strings for blankness, allowed characters and length bounds.
 */
package cn.jalmetia.wsb.utils.tools;

import java.util.regex.Pattern;

public class ValidateUtil {
    // 中文、字母、数字
    private static final Pattern NON_SPECIAL = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");

    public static boolean isblank(String s) {
        // A string of only whitespace counts as blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isValidNonSpecialChar(String s) {
        return s != null && NON_SPECIAL.matcher(s).matches();
    }

    // min < length < max
    public static boolean isLengthBetween(String s, int min, int max) {
        int length = s == null ? 0 : s.length();
        // Both bounds are exclusive, so min 5 and max 17 accept lengths 6 to 16; null counts as
        // length 0.
        return length > min && length < max;
    }
}
