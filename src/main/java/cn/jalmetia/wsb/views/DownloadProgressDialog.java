package cn.jalmetia.wsb.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jalmetia.wsb.R;

/**
 * Shows the update download's percentage. It cannot be cancelled by the user; the screen that
 * opened it dismisses it when the download ends or fails.
 */
public class DownloadProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView percentView;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.Dialog);
        // Built here rather than in onCreate, so setProgress works before the first show.
        setContentView(R.layout.dialog_download_progress);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        percentView = (TextView) findViewById(R.id.download_percent);
        setCancelable(false);
    }

    /**
     * @param progress percent, 0 to 100
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        percentView.setText(progress + "%");
    }
}
