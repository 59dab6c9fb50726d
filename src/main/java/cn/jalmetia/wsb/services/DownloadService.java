/*
 * Downloads an APK named by the start intent into a folder on external storage, shows progress in
 * a notification and, when asked, in local broadcasts, then opens the system installer.
 * onStartCommand records the URL and starts AppUpgradeThread, which runs DownloadUtils.download
 * and reports through downloadListener. Each report is posted to mHandler as a Message whose what
 * field is -1 for failure, 0 for success and otherwise a percentage, so notification and broadcast
 * updates run on the handler's thread. The downloadcomplate flag is false while a download runs,
 * and further start requests are refused until the failure or success handler sets it back.
 */
package cn.jalmetia.wsb.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.DownloadUtils;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadService extends Service {

    /**
     * Message codes read by mHandler; any other what value is treated as a progress percentage.
     */
    private static final int DOWNLOAD_FAIL = -1;
    private static final int DOWNLOAD_SUCCESS = 0;

    /**
     * Two ids let the finished, tappable notification replace the ongoing one: downloadComplate
     * cancels the progress id and posts under the complete id.
     */
    public static final int mNotificationCompleteId = 10009;
    public static final int mNotificationId = 10010;

    /**
     * True while idle; startDownload clears it, downloadFailed or downloadComplate set it again,
     * and onStartCommand refuses new work while it is false.
     */
    private boolean downloadcomplate = true;
    private File destFile;
    private File parentFile;

    /**
     * Read from the start intent; only when set do startDownload and updateProgress broadcast
     * progress, while failure and completion broadcast either way.
     */
    private boolean needUpgrade;

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private LocalBroadcastManager mLocalBroadcastManager;

    private String mDownloadUrl;

    /**
     * Created without a Looper, so it binds to the thread constructing the service, the main
     * thread; posting here moves listener callbacks off the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_FAIL:
                    downloadFailed();
                    break;
                case DOWNLOAD_SUCCESS:
                    downloadComplate();
                    break;
                default:
                    updateProgress(msg.what);
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

        parentFile = new File(Environment.getExternalStorageDirectory() + "/wfenxiao/download");
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // One Notification object with a custom RemoteViews layout is reused and mutated for both
        // the progress and the completion states.
        mNotification = new Notification();
        mNotification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.notification_download);
        mNotification.icon = R.mipmap.ic_launcher;
        mNotification.iconLevel = 10;
        mNotification.tickerText = "开始下载";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept when the intent is null or the request is refused; once a download starts,
        // START_REDELIVER_INTENT asks the system to redeliver the intent if the process is killed.
        int startMode = START_STICKY_COMPATIBILITY;
        if (intent != null) {
            if (!downloadcomplate) {
                ToastUtil.showToast(this, "任务已存在");
            } else {
                // The intent must carry downloadUrl, since substring below throws on null;
                // needUpgrade defaults to false.
                mDownloadUrl = intent.getStringExtra("downloadUrl");
                needUpgrade = intent.getBooleanExtra("needUpgrade",false);
                // The last path segment becomes the file name: a URL ending in /files/app.apk
                // gives app.apk; with no slash, lastIndexOf returns -1 and the whole string is
                // used.
                String apkName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/") + 1, mDownloadUrl.length());
                destFile = new File(parentFile, apkName);
                if (destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())) {
                    destFile.delete();
                }
                // startDownload runs before the thread starts so the busy flag and the 0%
                // notification are in place before any progress message arrives.
                startDownload();

                new AppUpgradeThread().start();

                startMode = START_REDELIVER_INTENT;
            }
        }
        return startMode;
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse as a package, which maps to
     * false; an exception also gives false.
     */
    public boolean checkApkFile(String apkFilePath) {
        boolean result;
        try {
            PackageInfo pInfo = getPackageManager()
                    .getPackageArchiveInfo(apkFilePath,
                            PackageManager.GET_ACTIVITIES);

            if (pInfo == null) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Compares the archive's signing certificates with this app's as sets, so order and duplicates
     * don't matter; a missing or empty array gives false, as does any exception.
     */
    private boolean hasMatchingSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || ownInfo == null || ownInfo.signatures == null) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(ownInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because a Service context has no task to start the
     * activity in.
     */
    public void install(File apkFile) {
        Uri uri = Uri.fromFile(apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void startDownload(){
        downloadcomplate = false;

        // Resets the shared notification to 0 of 100 and makes it non-clearable so it can't be
        // swiped away while downloading.
        mNotification.contentView.setProgressBar(R.id.progress_bar, 100, 0, false);
        mNotification.contentView.setTextViewText(R.id.progress_text, 0 + "%");
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        mNotificationManager.notify(mNotificationId, mNotification);

        if (needUpgrade){
            Intent intent = new Intent(Const.Action.DOWNLOAD_COMPLETE.toString());
            intent.putExtra("progress",0);
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }

    private void downloadFailed(){
        // Clears the busy state so a new request is accepted, removes the progress notification
        // and broadcasts progress -2 whatever needUpgrade is.
        downloadcomplate = true;

        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();

        mNotificationManager.cancel(mNotificationId);

        Intent intent = new Intent(Const.Action.DOWNLOAD_COMPLETE.toString());
        intent.putExtra("progress",-2);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    private void downloadComplate(){
        downloadcomplate = true;

        Toast.makeText(getApplicationContext(), "下载完成", Toast.LENGTH_LONG).show();

        // Hides the progress block and reposts the same Notification under
        // mNotificationCompleteId, auto-cancelled and opening the installer on tap; the installer
        // is also opened right away.
        mNotification.contentView.setViewVisibility(R.id.app_upgrade_progressblock, View.GONE);
        mNotification.defaults = Notification.DEFAULT_SOUND;
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(destFile), "application/vnd.android.package-archive");
        PendingIntent updatePendingIntent = PendingIntent.getActivity(this, 0, installIntent, 0);
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.contentIntent = updatePendingIntent;
        mNotification.contentView.setTextViewText(R.id.progress_text, "下载完成,点击安装");
        mNotificationManager.cancel(mNotificationId);
        mNotificationManager.notify(mNotificationCompleteId, mNotification);
        install(destFile);

        // This broadcast carries no progress extra, which sets it apart from the progress and
        // failure broadcasts.
        Intent intent = new Intent(Const.Action.DOWNLOAD_COMPLETE.toString());
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    private void updateProgress(int progress){
        // For progress 42 the bar shows 42 of 100 and the text reads 42%; reposting under the same
        // id updates the notification in place.
        mNotification.contentView.setProgressBar(R.id.progress_bar, 100, progress, false);
        mNotification.contentView.setTextViewText(R.id.progress_text, progress + "%");
        mNotificationManager.notify(mNotificationId, mNotification);

        if (needUpgrade){
            Intent intent = new Intent(Const.Action.DOWNLOAD_COMPLETE.toString());
            intent.putExtra("progress",progress);
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }

    class AppUpgradeThread extends Thread {
        @Override
        public void run() {
            try {
                // Runs off the main thread; any exception posts DOWNLOAD_FAIL, and stopSelf runs
                // in finally whether or not the download threw.
                DownloadUtils.download(mDownloadUrl, destFile, false,downloadListener);
            } catch (Exception e) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_FAIL;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            } finally {
                stopSelf();
            }
        }
    }

    private DownloadUtils.DownloadListener downloadListener = new DownloadUtils.DownloadListener() {
        @Override
        public void downloading(int progress) {
            Message msg = mHandler.obtainMessage();
            // The percentage travels as msg.what so mHandler's default branch passes it to
            // updateProgress.
            msg.what = progress;
            mHandler.sendMessage(msg);
        }

        @Override
        public void downloaded() {
            // Success requires that the file exists, is a regular file, parses as a package and is
            // signed like this app; anything else is reported as a failure.
            if (!(destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())
                    && hasMatchingSignature(destFile))) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_FAIL;
                mHandler.sendMessage(msg);
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_SUCCESS;
                mHandler.sendMessage(msg);
            }
        }

    };

}
