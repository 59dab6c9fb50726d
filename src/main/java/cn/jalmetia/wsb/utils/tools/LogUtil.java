/*
 * Writes error-level log lines only while Const.ENABLE_LOG is true; otherwise every call does
 * nothing.
 */
package cn.jalmetia.wsb.utils.tools;

import android.util.Log;

import cn.jalmetia.wsb.utils.Const;

/**
 * Error log, quiet unless Const.ENABLE_LOG.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        if (Const.ENABLE_LOG) {
            // String.valueOf turns a null message into the text "null", so Log.e never receives
            // null.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable tr) {
        if (Const.ENABLE_LOG) {
            Log.e(tag, String.valueOf(tr.getMessage()), tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (Const.ENABLE_LOG) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
