/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not served
 * here. It keeps the two calls the app makes and records nothing, locally or remotely.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
