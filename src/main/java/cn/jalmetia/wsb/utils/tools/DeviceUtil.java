/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package cn.jalmetia.wsb.utils.tools;

import android.content.Context;

public class DeviceUtil {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 48 dp at density 1.5 gives 72.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
