/*
 * Null-tolerant string helpers for emptiness, email and mobile-number checks, masking, joining and
 * cutting at a separator.
 */
package cn.jalmetia.wsb.utils.tools;

import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Word characters, dots, plus and minus before the @, then a host with at least one
     * dot-separated part.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly 11 digits, with 1 first and 3 to 9 second.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    // 手机号码
    public static boolean testPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    // 分隔符之前的部分，例如 "yyyy-MM-dd HH:mm:ss" 的日期
    public static String getString(String s, String separator) {
        if (s == null) {
            return "";
        }
        int index = s.indexOf(separator);
        // Without the separator the whole string comes back; with it, only the text before its
        // first occurrence.
        return index < 0 ? s : s.substring(0, index);
    }

    // 138****0000
    public static String readPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three and last four characters of any input with 11 or more characters;
        // shorter or null input is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // An empty list gives the empty string; the separator goes only between items.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    // 银行卡号只显示后四位
    public static String covertBankCard(String cardNumber) {
        if (cardNumber == null || cardNumber.length() <= 4) {
            return cardNumber;
        }
        // Any number longer than four characters shows as three fixed masked groups plus its last
        // four characters, whatever its real length.
        return "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }
}
