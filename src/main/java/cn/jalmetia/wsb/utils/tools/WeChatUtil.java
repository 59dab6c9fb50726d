package cn.jalmetia.wsb.utils.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

import cn.jalmetia.wsb.models.Image;
import cn.jalmetia.wsb.utils.DownloadImageUtils;
import cn.jalmetia.wsb.utils.Share2CircleUtils;

/**
 * Shares a link to WeChat through Android's own send intent, addressed to the WeChat app (no SDK).
 * The text carries the title, the description and the link. A friend share sends that text to a
 * chat; a Moments share first fetches the image to a local file with DownloadImageUtils, as a
 * send intent carries local files only, and hands it with the text to Share2CircleUtils.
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
        Image image = new Image();
        image.setBig(imageUrl);
        new DownloadImageUtils(Collections.singletonList(image), 0).setDownloadCallBack(new DownloadImageUtils.DownloadImageCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void finished(String shareText, List<String> localPaths) {
                Share2CircleUtils.share(context, text, localPaths);
            }
        }).beginDownLoad();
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
