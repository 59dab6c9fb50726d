/*
 * Base for the app's activities, holding what they share: the App object, a progress dialog and a
 * full-window loading overlay. onCreate records the App and registers the activity with it, and
 * onDestroy removes it again. onResume and onPause report to MobclickAgent. Subclasses read the
 * token through getToken, so they must call super.onCreate first.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.views.CustomUnableProgressDialog;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends ActionBarActivity {

    /**
     * Null until onCreate runs; isLogin, getToken and setToken all dereference it.
     */
    protected App app;
    /**
     * Created on first use by setLoadingVisible and reused after that.
     */
    View loading;

    public CustomUnableProgressDialog dialog;

    public App getApp() {
        return (App) getApplication();
    }

    public boolean isLogin() {
        return app.isLogin();
    }

    public String getToken() {
        return app.getAccessToken();
    }

    public void setToken(String token) {
        app.setAccessToken(token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = getApp();
        app.addActivity(this);

        dialog = new CustomUnableProgressDialog(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
    }

    public void startMainActivity() {
        Intent intent = new Intent(this,MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and closes whatever sits
        // above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void showDialog() {
        // The isShowing check makes repeated calls harmless while the dialog is already up.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showDialog(String msg) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show(msg);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setDialogMessage(String message) {
        if (dialog != null) {
            dialog.setProgress_message(message);
        }
    }

    /**
     * The overlay is added once to the window's decor view at full width and height, so it lies
     * over the whole screen including the toolbar. Later calls only switch its visibility back on.
     */
    public void setLoadingVisible() {
        if (loading == null) {
            loading = View.inflate(this, R.layout.item_loading, null);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(loading, lp);
        }
        if (loading.getVisibility() != View.VISIBLE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call before any setLoadingVisible, since a null overlay is skipped.
     */
    public void setLoadingGone() {
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }


}
