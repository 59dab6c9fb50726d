/*
 * Small helpers for the soft keyboard and for comparing a server version code with the installed
 * one.
 */
package cn.jalmetia.wsb.utils.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtil {

    // 隐藏软键盘
    public static void hideIME(Activity activity, View view) {
        if (view == null) {
            // With no view given, the window's decor view supplies the token, which hides the
            // keyboard whichever view has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 显示软键盘（给当前获得焦点的输入框）
    public static void showIME(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is nothing to attach the keyboard to, so nothing happens.
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True when the server's version code is newer than the installed app's.
     */
    public static boolean checkUpdate(Context context, int serverVersionCode) {
        try {
            // versionCode of the running package; if the package cannot be found, that counts as
            // no update.
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return serverVersionCode > current;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
