// Stands in for ActiveAndroid's com.activeandroid.ActiveAndroid (the library is not served here).
package com.activeandroid;

import android.content.Context;

/**
 * Entry point: opens the app's database. Tables are created when a model type is first used.
 */
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Cache.initialize(context);
    }
}
