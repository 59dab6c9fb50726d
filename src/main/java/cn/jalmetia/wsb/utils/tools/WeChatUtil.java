package cn.jalmetia.wsb.utils.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jalmetia.wsb.utils.DownloadUtils;
import cn.jalmetia.wsb.utils.Share2CircleUtils;

/**
 * Shares a link to WeChat through Android's own send intent, addressed to the WeChat app (no SDK).
 * The text carries the title, the description and the link. A friend share sends that text to a
 * chat; a Moments share first fetches the image to a local file, as a send intent carries local
 * files only, and hands it with the text to Share2CircleUtils.
 */
public class WeChatUtil {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private Context context;
    private String title;
    private String description;
    private String url;
    private String imageUrl;

    public WeChatUtil(Context context) {
        this.context = context;
    }

    // 分享给微信好友
    public void setWeiXinShareContent(String imageUrl, String description, String title, String url) {
        setContent(description, title, url);
    }

    public void shareWeiXin() {
        send();
    }

    // 分享到朋友圈
    public void setShareContent(String imageUrl, String description, String title, String url) {
        this.imageUrl = imageUrl;
        setContent(description, title, url);
    }

    public void share() {
        final String text = title + "\n" + description + "\n" + url;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<String>();
                File dir = new File(Environment.getExternalStorageDirectory() + "/wsb/download");
                if (!dir.exists()) dir.mkdirs();
                File dest = new File(dir, "share_image.jpg");
                try {
                    DownloadUtils.download(imageUrl, dest, false, null);
                    paths.add(dest.getPath());
                } catch (Exception e) {
                    dest.delete();
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Share2CircleUtils.share(context, text, paths);
                    }
                });
            }
        }.start();
    }

    private void setContent(String description, String title, String url) {
        this.description = description;
        this.title = title;
        this.url = url;
    }

    private void send() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WECHAT_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        startWeChat(context, intent);
    }

    public static void startWeChat(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "未安装微信");
        }
    }
}
