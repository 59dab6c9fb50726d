/*
 * Main screen with three fragment tabs (home, store, mine) under a toolbar whose look follows the
 * selected tab. On creation it builds the tabs, registers a local receiver for download progress
 * and asks the server for the latest version. A newer version brings up an update dialog whose OK
 * button starts DownloadService. The progress that service broadcasts back drives download(),
 * which shows a progress dialog and, for a forced upgrade, exits the app. newVersion is the state
 * shared by the update callback, the dialog buttons and download().
 */
package cn.jalmetia.wsb.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.fragment.HomeFragment;
import cn.jalmetia.wsb.fragment.StoreFragment;
import cn.jalmetia.wsb.fragment.SystemFragment;
import cn.jalmetia.wsb.models.Version;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.services.DownloadService;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.CommonUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.ChooseShowDialog;
import cn.jalmetia.wsb.views.DownloadProgressDialog;

import retrofit.client.Response;

public class MainActivity extends BaseActivity {

	@InjectView(R.id.toolbar) Toolbar toolbar;
	FragmentTabHost tabHost;
	private LayoutInflater inflater;
	private static final String TABTAG1 = "tag1";
	private static final String TABTAG2 = "tag2";
	private static final String TABTAG3 = "tag3";
	/**
	 * Kept in step with the tab host by the tab-change listener; setTitleView reads it to pick the
	 * toolbar style.
	 */
	private String currentTabTag = TABTAG1;
	private View homeView;
	private View storeView;
	private View myView;

	LocalBroadcastManager mLocalBroadcastManager;
	BroadcastReceiver mReceiver;

	private Version newVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);

		toolbar.setTitle(getString(R.string.limited_investment));
		setSupportActionBar(toolbar);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		// setup must precede addTab. R.id.host_content is the container the tab fragments are
		// placed into.
		tabHost.setup(this, getSupportFragmentManager(), R.id.host_content);
		tabHost.getTabWidget().setDividerDrawable(null);
		initDatas();

		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		initReceiver();
		checkUpdate();
	}

	private void initDatas() {
		TabHost.TabSpec spec1 = tabHost.newTabSpec(TABTAG1);
		homeView = getTabItemView(R.drawable.selector_tab_home, getString(R.string.home));
		spec1.setIndicator(homeView);
		tabHost.addTab(spec1, HomeFragment.class, null);

		TabHost.TabSpec spec2 = tabHost.newTabSpec(TABTAG2);
		storeView = getTabItemView(R.drawable.selector_tab_mine, getString(R.string.store));
		spec2.setIndicator(storeView);
		tabHost.addTab(spec2, StoreFragment.class, null);

		TabHost.TabSpec spec3 = tabHost.newTabSpec(TABTAG3);
		myView = getTabItemView(R.drawable.selector_tab_more, getString(R.string.mine));
		spec3.setIndicator(myView);
		tabHost.addTab(spec3, SystemFragment.class, null);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				currentTabTag = tabId;
			}
		});
		// Replacing the store indicator's click listener stops the host from switching to that tab
		// on its own. A logged-out user is sent to LoginActivity and stays on the current tab, and
		// only a logged-in user reaches the store tab.
		storeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLogin()) {
					Intent registerIntent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(registerIntent);
					overridePendingTransition(R.anim.down_up, R.anim.fade_out);
				} else {
					tabHost.setCurrentTabByTag(TABTAG2);
				}
			}
		});
	}

	/**
	 * The store tab gets white text on translate_shape, and the other two get dark text on
	 * toolbar_bg, each with its own title. An unknown tag leaves the toolbar unchanged.
	 */
	public void setTitleView() {
		if (currentTabTag.equals(TABTAG1)) {
			toolbar.setTitleTextColor(getResources().getColor(R.color.tab_black));
			toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_bg));
			toolbar.setTitle(getString(R.string.limited_investment));
		} else if (currentTabTag.equals(TABTAG2)) {
			toolbar.setTitleTextColor(getResources().getColor(R.color.white));
			toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.translate_shape));
			toolbar.setTitle("我的店铺");
		} else if (currentTabTag.equals(TABTAG3)) {
			toolbar.setTitleTextColor(getResources().getColor(R.color.tab_black));
			toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_bg));
			toolbar.setTitle("个人中心");
		}
	}

	private View getTabItemView(int img, String text) {
		View view = inflater.inflate(R.layout.item_tabhost, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.item_tabhost_img);
		TextView textView = (TextView) view.findViewById(R.id.item_tabhost_text);
		imageView.setImageResource(img);
		textView.setText(text);
		return view;
	}

	/**
	 * Time of the last back press that only showed the hint. Starting at 0 makes the first press
	 * always show it.
	 */
	long exitTime = 0;

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms exits. For example, presses at t=10000 and t=11500 differ
		// by 1500, so the app exits; a second press at t=12500 would instead show the hint again
		// and restart the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showToast(this, "再按一次退出应用程序");
			exitTime = System.currentTimeMillis();
		} else {
			// After getApp().exit(), System.exit(0) also ends the whole process.
			getApp().exit();
			System.exit(0);
		}
	}

	DownloadProgressDialog progressDialog;

	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Const.Action.DOWNLOAD_COMPLETE.toString());
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Const.Action action = Const.Action.valueOf(intent.getAction());
				switch (action) {
					case DOWNLOAD_COMPLETE:
						// A broadcast without a progress extra reads as -1 and so is handled as
						// the end of a download.
						int progress = intent.getIntExtra("progress", -1);
						download(progress);
						break;
				}
			}

		};
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initReceiver so the receiver does not outlive the
		// activity.
		mLocalBroadcastManager.unregisterReceiver(mReceiver);
	}

	/**
	 * -1 and -2 end the download; any other value is a progress amount. The dialog is created on
	 * the first progress value. On either end code, a forced upgrade (needUpgrade == 1) exits the
	 * app. It reads newVersion, so until checkUpdate has succeeded it leaves a download (the mine
	 * tab's) alone.
	 */
	private void download(int progress) {
		if (newVersion == null) {
			return;
		}
		if (progress == -1) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.setProgress(100);
			}
			if (newVersion.getNeedUpgrade() == 1) {
				getApp().exit();
			}
		} else if (progress == -2) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (newVersion.getNeedUpgrade() == 1) {
				getApp().exit();
			}
		} else {
			if (progressDialog == null) {
				progressDialog = new DownloadProgressDialog(this);
				progressDialog.show();
			}
			progressDialog.setProgress(progress);
		}
	}

	public void checkUpdate() {
		ApiClient client = new ApiClient();
		// A failed check is ignored: no dialog appears and newVersion stays null.
		client.systemApi().checkVersion(1, new ApiCallback<Version>() {
			@Override
			public void failure(ApiError apiError) {
			}

			@Override
			public void success(Version version, Response response) {

				// Stored first because download() and both dialog buttons read it later.
				newVersion = version;
				boolean isNewVersion = CommonUtil.checkUpdate(MainActivity.this, newVersion.getVersionCode());
				if (isNewVersion) {
					final ChooseShowDialog chooseDialog = new ChooseShowDialog(MainActivity.this);
					chooseDialog.setTitleString("新版本更新！\n");
					chooseDialog.setBtnCancelString("暂不");
					chooseDialog.setBtnOkString("更新");
					chooseDialog.setOkClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent updateIntent = new Intent(MainActivity.this, DownloadService.class);
							updateIntent.setAction(Const.Action.CN_JALMETIA_WFENXIAO_DOWNLOAD_SERVICE.toString());
							updateIntent.putExtra("downloadUrl", newVersion.getDownloadUrl());
							// The forced flag is passed as a boolean: needUpgrade 1 becomes true,
							// and any other value becomes false.
							updateIntent.putExtra("needUpgrade", newVersion.getNeedUpgrade() == 1);
							startService(updateIntent);
							chooseDialog.dismiss();
						}
					});
					chooseDialog.setCancelClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							chooseDialog.dismiss();
							// 强制更新
							if (newVersion.getNeedUpgrade() == 1) {
								app.exit();
							}
						}
					});
					// For a forced upgrade, back presses and outside taps cannot dismiss the
					// dialog. The two buttons remain the only way out: update, or cancel, which
					// exits the app.
					if (newVersion.getNeedUpgrade() == 1) {
						chooseDialog.setCancelable(false);
						chooseDialog.setCanceledOnTouchOutside(false);
					}
					chooseDialog.show();
				}

			}
		});
	}
}
