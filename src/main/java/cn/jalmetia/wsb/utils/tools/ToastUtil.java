package cn.jalmetia.wsb.utils.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    // A fragment's getActivity() may already be null when a late callback arrives.
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
