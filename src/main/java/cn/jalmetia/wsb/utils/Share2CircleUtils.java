/*
 * Turns local image paths into content URIs and opens WeChat's Moments share screen with them and
 * a caption in one multi-item send intent. The intent is launched through WeChatUtil.startWeChat,
 * which shows a toast when WeChat is not installed.
 */
package cn.jalmetia.wsb.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jalmetia.wsb.utils.tools.WeChatUtil;

/**
 * Hands downloaded images and a text to WeChat's Moments screen with Android's own send intent, no
 * SDK. Moments reads the caption from "Kdescription".
 */
public class Share2CircleUtils {
    public static final String TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static void share(Context context, String text, List<String> localImagePaths) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String path : localImagePaths) {
            // The authority must match a FileProvider declared for this package, and each path
            // must lie in a directory that provider exposes; otherwise getUriForFile throws
            // IllegalArgumentException.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage(WeChatUtil.WECHAT_PACKAGE);
        intent.setComponent(new ComponentName(WeChatUtil.WECHAT_PACKAGE, TIMELINE_UI));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("Kdescription", text);
        // Lets the receiving activity read the content URIs in EXTRA_STREAM without needing
        // storage access of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        WeChatUtil.startWeChat(context, intent);
    }
}
