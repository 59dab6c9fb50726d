/*
 * Sets up the about screen. The toolbar's back icon finishes the activity, and the version label
 * is filled from this app's own PackageInfo.
 */
package cn.jalmetia.wsb.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;

/**
 * Shows the app's name and the installed version.
 */
public class AboutActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.tv_app_name)
    TextView appName;
    @InjectView(R.id.tv_version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come after setContentView, because the views are looked up in the layout just set
        // and the fields are null before this.
        ButterKnife.inject(this);
        titleBar.setTitle("关于我们");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        appName.setText(R.string.app_name);
        try {
            // The checked NameNotFoundException is caught by blanking the label, so a failed
            // lookup shows no version instead of crashing the screen.
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
    }
}
