package cn.jalmetia.wsb.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jalmetia.wsb.models.Image;

/**
 * Saves a material's images (their big size) to <external storage>/wsb/download on a background
 * thread; WeChatUtil saves the image of a Moments share with it, under material id 0. start() and
 * finished() are called on the main thread; finished() gets the paths of the images that were
 * saved.
 */
public class DownloadImageUtils {
    private List<Image> images;
    private int materialId;
    private DownloadImageCallBack callBack;
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownloadImageUtils(List<Image> images, int materialId) {
        this.images = images;
        this.materialId = materialId;
    }

    public DownloadImageUtils setDownloadCallBack(DownloadImageCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void beginDownLoad() {
        if (callBack != null) {
            callBack.start();
        }
        new Thread() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<String>();
                File dir = new File(Environment.getExternalStorageDirectory() + "/wsb/download");
                if (!dir.exists()) dir.mkdirs();
                for (Image image : images) {
                    String url = image.getBig();
                    File dest = new File(dir, "material_" + materialId + "_" + Integer.toHexString(url.hashCode()) + ".jpg");
                    try {
                        DownloadUtils.download(url, dest, false, null);
                        paths.add(dest.getPath());
                    } catch (Exception e) {
                        dest.delete();
                        e.printStackTrace();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            // No material text is at hand here, only its id.
                            callBack.finished("", paths);
                        }
                    }
                });
            }
        }.start();
    }

    public interface DownloadImageCallBack {
        void start();

        void finished(String shareText, List<String> localPaths);
    }
}
