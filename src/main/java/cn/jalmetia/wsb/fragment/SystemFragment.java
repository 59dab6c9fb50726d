/*
 * Runs the account and settings tab. Its header switches between a logged-out child (0) and a
 * logged-in child (1) that shows the stored user's avatar, name and phone. When logged in, each
 * resume restarts a cursor loader over the UserInfo rows for the current token and, at the same
 * time, asks the server for the user. The loader result fills the header, and the server reply is
 * written into that same UserInfo row. Avatar changes go popup choice, then ClipPicture, then
 * upload. A version check can start a download whose progress arrives as local broadcasts. The
 * MainActivity set in onAttach is used throughout, so every other callback relies on attachment
 * having happened first.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.UserInfo;
import cn.jalmetia.wsb.models.Version;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.services.DownloadService;
import cn.jalmetia.wsb.ui.AboutActivity;
import cn.jalmetia.wsb.ui.AddressManageActivity;
import cn.jalmetia.wsb.ui.FeedBackActivity;
import cn.jalmetia.wsb.ui.GoodsMaterialActivity;
import cn.jalmetia.wsb.ui.LoginActivity;
import cn.jalmetia.wsb.ui.MainActivity;
import cn.jalmetia.wsb.ui.MessageListActivity;
import cn.jalmetia.wsb.ui.MyCountActivity;
import cn.jalmetia.wsb.ui.PurchaseOrdersActivity;
import cn.jalmetia.wsb.ui.UseHelpActivity;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ClipPicture;
import cn.jalmetia.wsb.utils.tools.CommonUtil;
import cn.jalmetia.wsb.utils.tools.LogUtil;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.ChooseShowDialog;
import cn.jalmetia.wsb.views.CustomUnableProgressDialog;
import cn.jalmetia.wsb.views.DownloadProgressDialog;
import cn.jalmetia.wsb.views.UpdateIconMenuPop;

import com.activeandroid.content.ContentProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class SystemFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    @InjectView(R.id.viewswitcher) ViewSwitcher switcher;
    @InjectView(R.id.ic_user) ImageView user_avatar;
    @InjectView(R.id.system_setting) View system_setting;
    @InjectView(R.id.user_name) TextView user_name;
    @InjectView(R.id.user_phone) TextView user_phone;
    private ImageLoader                   loader;
    private DisplayImageOptions           options;
    /**
     * One dialog is shared by the version check and the avatar upload. Each caller sets its own
     * message before showing it.
     */
    public CustomUnableProgressDialog     dialog;
    UpdateIconMenuPop                     menupop;
    MainActivity                          activity;
    /**
     * Created on the first camera or gallery choice and reused afterwards. onActivityResult
     * forwards results to this same instance.
     */
    ClipPicture                           clip;
    /**
     * Holds the model for the current token's row. onResume sets it, onLoadFinished refills it in
     * place, and the fetchUser and upload replies write into it.
     */
    private UserInfo                      userInfo;
    /**
     * This client has no token and is used only for the version check. Calls about the user build
     * their own client with the token.
     */
    private ApiClient                     client;
    DownloadReceiver                      receiver;
    LocalBroadcastManager                 mLocalBroadcastManager;
    /**
     * Holds the result of the last successful version check. DownloadReceiver ignores every
     * broadcast while this is null.
     */
    private Version                       newVersion;
    /**
     * Created lazily, either when a forced update starts or on the first progress broadcast, then
     * reused.
     */
    DownloadProgressDialog                progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system, null);
        // Must run before initData, because the popup built there is anchored to the injected
        // system_setting view.
        ButterKnife.inject(this, view);
        dialog = new CustomUnableProgressDialog(getActivity());

        client = new ApiClient();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new DownloadReceiver();
        // A new receiver is registered on every onCreateView and unregistered in onDestroyView, so
        // it only hears download broadcasts while this view exists.
        mLocalBroadcastManager.registerReceiver(receiver, new IntentFilter(Const.Action.DOWNLOAD_COMPLETE.toString()));

        initData();
        // activity is already set here because onAttach runs before onCreateView.
        activity.setTitleView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        loader = ImageLoader.getInstance();
        // Shows the loading image both while an avatar loads and when its URI is empty. Caches in
        // memory and on disk, and clears the view before each load so an earlier avatar never
        // lingers.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.loading_122_122)
                .showImageForEmptyUri(R.mipmap.loading_122_122)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true).build();
        menupop = new UpdateIconMenuPop(getActivity(), system_setting);
        menupop.setOnBtnClickListener(new UpdateIconMenuPop.OnBtnClickListener() {
            @Override
            public void onClick(Const.PHOTOFROMTYPE type) {
                // Both photo sources build the same ClipPicture subclass, and only if none exists
                // yet. They then differ only in the argument: 1 for CAMERA, 0 for PICTURE.
                switch (type) {
                case CAMERA:
                    if (clip == null) {
                        clip = new ClipPicture(getActivity(), SystemFragment.this, 1) {

                            @Override
                            public void onFinish(Bitmap bitmap, File picture, String cache_name) {
                                // The cropped bitmap is shown at once, before the upload starts. A
                                // failed upload therefore still leaves the new picture on screen.
                                user_avatar.setImageBitmap(bitmap);
                                menupop.dismiss();
                                doUpdateIcon(picture);
                            }
                        };
                    }
                    clip.clipPicture(1);
                    break;
                case PICTURE:
                    if (clip == null) {
                        clip = new ClipPicture(getActivity(), SystemFragment.this, 1) {

                            @Override
                            public void onFinish(Bitmap bitmap, File picture, String cache_name) {
                                user_avatar.setImageBitmap(bitmap);
                                menupop.dismiss();
                                doUpdateIcon(picture);
                            }
                        };
                    }
                    clip.clipPicture(0);
                    break;
                // Any other choice just closes the popup.
                default:
                    menupop.dismiss();
                    break;
                }
            }
        });
    }

    /**
     * Each of the seven entry handlers below follows the same pattern: if logged in, it opens a
     * screen through goActivity; if not, it opens the login screen through setBtn_login.
     */
    @OnClick(R.id.order_nopay)
    public void setOrderNopay() {
        if (activity.isLogin()) {
            goActivity(11);
        } else {
            setBtn_login();
        }
    }

    @OnClick(R.id.order_no_delivery)
    public void setOrderNoDelivery() {
        if (activity.isLogin()) {
            goActivity(12);
        } else {
            setBtn_login();
        }
    }

    @OnClick(R.id.order_delivery)
    public void setOrderDelivery() {
        if (activity.isLogin()) {
            goActivity(13);
        } else {
            setBtn_login();
        }
    }

    @OnClick(R.id.order_done)
    public void setOrderDone() {
        if (activity.isLogin()) {
            goActivity(14);
        } else {
            setBtn_login();
        }
    }

    @OnClick(R.id.product_material)
    public void setProductMaterial() {
        if (activity.isLogin()) {
            goActivity(1);
        } else {
            setBtn_login();
        }
    }

    @OnClick(R.id.message)
    public void setMessage() {
        if (activity.isLogin()) {
            goActivity(2);
        } else {
            setBtn_login();
        }
    }

    @OnClick(R.id.receiver_address)
    public void setReceiverAdderss() {
        if (activity.isLogin()) {
            goActivity(3);
        } else {
            setBtn_login();
        }
    }

    /**
     * Codes 11 to 14 all open the purchase orders screen, with index_tag equal to the code minus
     * 11. For example, 13 gives index_tag 2. Codes 1, 2 and 3 open the materials, message list and
     * address screens with no extras.
     */
    private void goActivity(int position) {
        Intent intent = new Intent();
        switch (position) {
        case 11:
            intent.setClass(activity, PurchaseOrdersActivity.class);
            intent.putExtra("index_tag", 0);
            break;
        case 12:
            intent.setClass(activity, PurchaseOrdersActivity.class);
            intent.putExtra("index_tag", 1);
            break;
        case 13:
            intent.setClass(activity, PurchaseOrdersActivity.class);
            intent.putExtra("index_tag", 2);
            break;
        case 14:
            intent.setClass(activity, PurchaseOrdersActivity.class);
            intent.putExtra("index_tag", 3);
            break;
        case 1:
            intent.setClass(activity, GoodsMaterialActivity.class);
            break;
        case 2:
            intent.setClass(activity, MessageListActivity.class);
            break;
        case 3:
            intent.setClass(activity, AddressManageActivity.class);
            break;
        default:
            break;
        }
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity. Any other activity makes this cast throw a
        // ClassCastException.
        this.activity = (MainActivity) activity;
    }

    @OnClick(R.id.btn_login)
    public void setBtn_login() {
        Intent registerIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(registerIntent);
        activity.overridePendingTransition(R.anim.down_up, R.anim.fade_out);
    }

    @OnClick(R.id.layout_info)
    public void gotoAcount1() {
        if (activity.isLogin()) {
            Intent mIntent = new Intent(getActivity(), MyCountActivity.class);
            startActivity(mIntent);
        }

    }

    @OnClick(R.id.ic_arrow)
    public void gotoAcount2() {
        if (activity.isLogin()) {
            Intent mIntent = new Intent(getActivity(), MyCountActivity.class);
            startActivity(mIntent);
        }
    }

    @OnClick(R.id.ic_user)
    public void setLayout_user_avatar() {
        // initData already builds the popup and its choice listener, so normally the existing
        // instance is simply shown.
        if (menupop == null) {
            menupop = new UpdateIconMenuPop(getActivity(), system_setting);
        }
        menupop.show();
    }

    /**
     * Each logged-in resume restarts loader 0, so its query binds the current token, and starts
     * from that token's stored row, so nothing of an earlier user is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activity.isLogin()) {
            userInfo = UserInfo.findByToken(activity.getToken());
            getLoaderManager().restartLoader(0, null, this);
            // Runs at the same time as the loader. Its reply is saved only if userInfo is non-null
            // at that moment, which is the case when findByToken found a row or the loader has
            // already filled one.
            fetchUser();
        } else {
            // Logged out: shows only the logged-out header. userInfo and the loader are left as
            // they were.
            switcher.setDisplayedChild(0);
        }
    }

    private void setLoginHeader() {
        activity.getApp();
        // The cellphone kept by App is the fallback name. For example, with an empty nickname the
        // header shows that number instead.
        String cellphone = App.getCellphone();
        if (activity.isLogin()) {
            if (userInfo != null) {
                loader.displayImage(userInfo.getAvatar(), user_avatar, options);
                if (!StringUtil.isEmpty(userInfo.getNickname())) {
                    user_name.setText(userInfo.getNickname());
                } else {
                    user_name.setText(cellphone);
                }
                // The phone text is filled but hidden, so only the name line is visible.
                user_phone.setText(userInfo.getCellphone());
                user_phone.setVisibility(View.GONE);
            } else {
                user_name.setText(cellphone);
                user_phone.setVisibility(View.GONE);
            }
            switcher.setDisplayedChild(1);
        } else {
            switcher.setDisplayedChild(0);
        }
    }

    /**
     * Uses a client carrying the current token. A failure is only logged, and a success does not
     * touch any views directly.
     */
    private void fetchUser() {
        ApiClient client = new ApiClient(activity.getToken());
        client.userService().userInfo(new ApiCallback<UserInfo>() {

            @Override
            public void failure(ApiError apiError) {
                LogUtil.e("SystemFragment", apiError.getErrorMessage());
            }

            @Override
            public void success(UserInfo apiUserInfo, Response response) {
                // Only a reply with a positive user id overwrites and saves the stored row, once
                // the loader has delivered it.
                if (apiUserInfo != null && apiUserInfo.getUserId() > 0 && userInfo != null) {
                    userInfo.setValue(apiUserInfo);
                    userInfo.save();
                }
            }
        });
    }

    @OnClick(R.id.tv_check_update)
    public void checkUpdate() {
        // The dialog can be dismissed with back, so the check can be abandoned while the request
        // is still running.
        dialog.setCancelable(true);
        dialog.setProgress_message("检查更新中...");
        dialog.show();
        client.systemApi().checkVersion(1, new ApiCallback<Version>() {

            @Override
            public void failure(ApiError apiError) {
                dialog.dismiss();
                // The error code is mapped through ErrorEnums, and the toast shows that mapped
                // message instead of the raw error.
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(getActivity(), e.getErrorMessage());
            }

            @Override
            public void success(Version version, Response response) {
                // Stored before anything else so that the download receiver starts acting on
                // broadcasts from this point.
                newVersion = version;
                dialog.dismiss();
                // A dialog is shown only when CommonUtil.checkUpdate reports that the server's
                // versionCode calls for an update. Otherwise a toast says the app is up to date.
                if (CommonUtil.checkUpdate(getActivity(), newVersion.getVersionCode())) {
                    final ChooseShowDialog chooseDialog = new ChooseShowDialog(getActivity());
                    chooseDialog.setTitleString("新版本更新！" + "\n");
                    chooseDialog.setBtnCancelString("暂不");
                    chooseDialog.setBtnOkString("更新");
                    chooseDialog.setOkClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent updateIntent = new Intent(getActivity(), DownloadService.class);
                            updateIntent.setAction(Const.Action.CN_JALMETIA_WFENXIAO_DOWNLOAD_SERVICE.toString());
                            updateIntent.putExtra("downloadUrl", newVersion.getDownloadUrl());// 下载地址
                            // needUpgrade == 1 marks a forced update. The service receives it as a
                            // boolean, and only then does this screen show a progress dialog right
                            // away.
                            updateIntent.putExtra("needUpgrade", newVersion.getNeedUpgrade() == 1);// 是否强制更新
                            getActivity().startService(updateIntent);
                            if (newVersion.getNeedUpgrade() == 1) {
                                if (progressDialog == null) {
                                    progressDialog = new DownloadProgressDialog(getActivity());
                                }
                                progressDialog.show();
                            }
                            chooseDialog.dismiss();
                        }
                    });
                    chooseDialog.setCancelClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            chooseDialog.dismiss();
                            if (newVersion.getNeedUpgrade() == 1) {
                            }
                        }
                    });
                    // For a forced update, the choice dialog cannot be closed by back or by
                    // touching outside it. Only its buttons close it.
                    if (newVersion.getNeedUpgrade() == 1) {
                        chooseDialog.setCancelable(false);
                        chooseDialog.setCanceledOnTouchOutside(false);
                    }
                    chooseDialog.show();
                } else {
                    ToastUtil.showToast(getActivity(), "已是最新版本");
                }

            }
        });
    }

    @OnClick(R.id.tv_help)
    public void useHelp() {
        startActivity(new Intent(getActivity(), UseHelpActivity.class));
    }

    @OnClick(R.id.tv_feedback)
    public void feedBack() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    @OnClick(R.id.tv_about)
    public void about() {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    /**
     * 上传头像图片
     */
    private void doUpdateIcon(File pic) {
        // The picture is sent as a PNG file part. The progress dialog stays up until either
        // callback dismisses it.
        TypedFile typedFile = new TypedFile("image/png", pic);
        dialog.setProgress_message("上传中...");
        dialog.show();

        ApiClient client = new ApiClient(activity.getToken());
        client.userService().uploadAvatar(typedFile, new ApiCallback<UserInfo>() {

            @Override
            public void failure(ApiError apiError) {
                dialog.dismiss();
                ToastUtil.showToast(getActivity(), apiError.getErrorMessage());

            }

            @Override
            public void success(UserInfo apiUserInfo, Response response) {
                dialog.dismiss();
                ToastUtil.showToast(getActivity(), "头像设置成功");
                // As in fetchUser, only a reply with a positive user id is copied into the stored
                // row and saved.
                if (apiUserInfo != null && apiUserInfo.getUserId() > 0) {
                    userInfo.setValue(apiUserInfo);
                    userInfo.save();
                }
            }
        });
    }

    /**
     * Reads "progress": -1, which is also the value when the extra is absent, means finished. -2
     * means failed. Any other value is a progress figure. It reads newVersion, so until this
     * screen's checkUpdate has succeeded it leaves a download (MainActivity's at launch) alone.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (newVersion == null) {
                return;
            }
            int progress = intent.getIntExtra("progress", -1);
            if (progress == -1) {// 下载完成
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // On completion, a forced update finishes the hosting activity. A normal
                    // update leaves the screen open.
                    progressDialog.setProgress(100);
                }
                if (newVersion.getNeedUpgrade() == 1) {
                    getActivity().finish();
                }
            } else if (progress == -2) { // 下载出错
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (newVersion.getNeedUpgrade() == 1) {
                }
            } else { // 正在下载
                // The first progress value creates and shows the dialog, even for an update that
                // is not forced. Later values only move it.
                if (progressDialog == null) {
                    progressDialog = new DownloadProgressDialog(getActivity());
                    progressDialog.show();
                }
                progressDialog.setProgress(progress);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the camera or gallery reach ClipPicture here. If no pick was started from
        // this screen, there is no clip and nothing is forwarded.
        if (clip != null) {
            clip.dealPictureResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // id and args are ignored. The query selects every UserInfo column for rows whose
        // access_token matches the token at the moment the loader is created, through
        // ActiveAndroid's content URI for that table.
        return new CursorLoader(activity, ContentProvider.createUri(UserInfo.class, null), null, "access_token=?", new String[] { activity.getToken() }, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the first matching row is read.
        if (cursor != null && cursor.moveToFirst()) {
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            // Refilled in place, so the object that the fetchUser and upload replies write into
            // stays the one the header shows.
            userInfo.loadFromCursor(cursor);
            setLoginHeader();
        } else {
            // With no row yet, a row holding only the token is saved, and the user is fetched
            // again so that the reply lands in it.
            userInfo = new UserInfo();
            userInfo.setAccessToken(activity.getToken());
            userInfo.save();
            fetchUser();
        }

    }

    /**
     * Nothing to release: the cursor's values were copied into userInfo in onLoadFinished and the
     * cursor itself is not kept.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
