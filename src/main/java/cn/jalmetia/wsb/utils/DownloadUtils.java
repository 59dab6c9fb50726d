package cn.jalmetia.wsb.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP download to a file. Call it off the main thread.
 */
public class DownloadUtils {
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Downloads url into dest and returns when done. Progress goes to downloading() as a percent
     * from 1 to 100 (0 and -1 are the callers' success and failure codes, so they are never
     * sent), then downloaded() once the file is complete. Throws on any HTTP or IO error.
     *
     * @param append when true, the body is added to the end of dest instead of replacing it
     */
    public static void download(String url, File dest, boolean append, DownloadListener listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        InputStream in = null;
        OutputStream out = null;
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = 0;
            in = conn.getInputStream();
            out = new FileOutputStream(dest, append);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    int percent = (int) Math.max(1, Math.min(100, done * 100 / total));
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        if (listener != null) {
                            listener.downloading(percent);
                        }
                    }
                }
            }
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
        if (listener != null) {
            listener.downloaded();
        }
    }

    public interface DownloadListener {
        void downloading(int percent);

        void downloaded();
    }
}
