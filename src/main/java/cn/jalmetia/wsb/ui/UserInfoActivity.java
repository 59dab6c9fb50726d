/*
 * Shows and edits the signed-in user's profile. A CursorLoader reads the stored UserInfo row
 * matching the current access token, and onLoadFinished fills the userInfo field. setData then
 * copies it into the views and rebuilds the avatar popup. Text rows open FillInInfoActivity with
 * request code 10, and onActivityResult turns that result into an updateUser call; gender goes
 * straight to updateUser from a dialog. The avatar popup routes camera or gallery picks through a
 * shared ClipPicture, and doUpdateIcon uploads the cropped file. Successful server replies are
 * merged into userInfo and saved locally.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.UserInfo;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ClipPicture;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.ChooseGenderDialog;
import cn.jalmetia.wsb.views.UpdateIconMenuPop;

import com.activeandroid.content.ContentProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 基本信息展示界面
 */
public class UserInfoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @InjectView(R.id.toolbar) Toolbar titleBar;
    @InjectView(R.id.text_username) TextView text_username; //用户名
    @InjectView(R.id.text_nickname) TextView text_nickname; //昵称
    @InjectView(R.id.text_sex) TextView text_sex; //性别
    @InjectView(R.id.text_identity_card) TextView text_identity_card; //身份证号
    @InjectView(R.id.text_phone) TextView text_phone; //手机号
    @InjectView(R.id.text_weixin) TextView text_weixin; //微信号
    @InjectView(R.id.text_qq) TextView text_qq; //QQ
    @InjectView(R.id.text_rank) TextView text_rank; //等级
    @InjectView(R.id.text_state) TextView text_state; //状态
    @InjectView(R.id.layout_authorize) RelativeLayout layout_authorize;
    @InjectView(R.id.img_avatar) ImageView img_avatar;

    @InjectView(R.id.parent_view) View parent_view;
    /**
     * Shared image loader and its display options, built once in onCreate and reused by setData on
     * every load.
     */
    private ImageLoader loader;
    private DisplayImageOptions options;

    /**
     * Single instance reused across loads. onLoadFinished refills it in place, so later intents
     * and callbacks see the latest row.
     */
    UserInfo userInfo;

    /**
     * setData replaces menupop on each load. clip is created on the first photo pick and then kept
     * for both camera and gallery.
     */
    UpdateIconMenuPop menupop;
    ClipPicture clip;
    ChooseGenderDialog chooseGenderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Injection must come right after setContentView and before titleBar is used below.
        ButterKnife.inject(this);

        titleBar.setTitle("基本资料");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loader = ImageLoader.getInstance();
        // The loading and empty-URI placeholders share one image. Caching in memory and on disk
        // lets a reload of the same avatar URL reuse the image it already has.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading_122_122)
                .showImageForEmptyUri(R.mipmap.loading_122_122)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // userInfo stays null until the loader delivers the first row; setData and the avatar menu
        // listener run only from there, and the edit rows open nothing before it.
        this.getSupportLoaderManager().initLoader(0, null, this);
    }

    // 设置界面数据
    private void setData() {
        // A row with a user id of 0 or less leaves every view as it was, but the popup below is
        // still rebuilt.
        if (userInfo != null && userInfo.getUserId() > 0) {
            if (!StringUtil.isEmpty(userInfo.getName())) {
                text_username.setText(userInfo.getName()); // 用户名
            } else {
                text_username.setText("");
            }
            if (!StringUtil.isEmpty(userInfo.getNickname())) {
                text_nickname.setText(userInfo.getNickname()); // 昵称
            } else {
                text_nickname.setText("");
            }
            // Gender 0 shows 女 and any other value shows 男. For example, the 1 sent by the gender
            // dialog's boy button shows 男.
            if (userInfo.getGender() == 0) {
                text_sex.setText("女"); // 性别
            } else {
                text_sex.setText("男"); // 性别
            }
            if (!StringUtil.isEmpty(userInfo.getIdNumber())) {
                text_identity_card.setText(userInfo.getIdNumber()); // 身份证号
            } else {
                text_identity_card.setText("");
            }
            if (!StringUtil.isEmpty(userInfo.getCellphone())) {
                text_phone.setText(userInfo.getCellphone()); // 手机号码
            } else {
                text_phone.setText("");
            }
            if (!StringUtil.isEmpty(userInfo.getWeixin())) {
                text_weixin.setText(userInfo.getWeixin()); // 微信号
            } else {
                text_weixin.setText("");
            }
            if (!StringUtil.isEmpty(userInfo.getQq())) {
                text_qq.setText(userInfo.getQq()); // QQ
            } else {
                text_qq.setText("");
            }
            // Rank shows 无 when the user is not authorized. When authorized, it shows authInfo, or
            // a blank if that is empty.
            if (!userInfo.isAuthorized()) {
                text_rank.setText("无"); // 等级
            } else if (!StringUtil.isEmpty(userInfo.getAuthInfo()))
                text_rank.setText(userInfo.getAuthInfo());
            else
                text_rank.setText("");
            if (userInfo.isAuthorized()) {
                text_state.setText("已授权"); // 状态
            } else {
                text_state.setText("未授权"); // 状态
            }
            // The authorization image row is hidden unless the user is authorized, so
            // setLayout_authorize can only be tapped by authorized users.
            if (!userInfo.isAuthorized()) {
                layout_authorize.setVisibility(View.GONE);
            } else {
                layout_authorize.setVisibility(View.VISIBLE);
            }
            // A null or empty avatar URL shows the placeholder from showImageForEmptyUri.
            loader.displayImage(userInfo.getAvatar(), img_avatar, options);
        }
        // 全局弹出菜单
        menupop = new UpdateIconMenuPop(UserInfoActivity.this, parent_view);
        // Both photo cases share one ClipPicture with a 1:1 crop, created by whichever case runs
        // first. Its onFinish previews the bitmap, closes the menu and uploads the file. Any other
        // button just closes the menu.
        menupop.setOnBtnClickListener(new UpdateIconMenuPop.OnBtnClickListener() {
            @Override
            public void onClick(Const.PHOTOFROMTYPE btnType) {
                switch (btnType) {
                    case CAMERA:
                        if (clip == null) {
                            // 所见即所得，设置图片比例为1：1
                            clip = new ClipPicture(UserInfoActivity.this, null, 1) {
                                @Override
                                public void onFinish(Bitmap bm, File picture, String cache_name) {
                                    // 上传获取的图像
                                    img_avatar.setImageBitmap(bm);
                                    menupop.dismiss();
                                    doUpdateIcon(picture);
                                }
                            };
                        }
                        // Any activity result whose request code is not 10 is handed to clip in
                        // onActivityResult, which is how the capture or pick comes back here.
                        clip.clipPicture(1);// 选择拍照
                        break;
                    case PICTURE:
                        if (clip == null) {
                            // 所见即所得，设置图片比例为1：1
                            clip = new ClipPicture(UserInfoActivity.this, null, 1) {
                                @Override
                                public void onFinish(Bitmap bm, File picture, String cache_name) {
                                    // 上传获取的图像
                                    img_avatar.setImageBitmap(bm);
                                    menupop.dismiss();
                                    doUpdateIcon(picture);
                                }
                            };
                        }
                        clip.clipPicture(0);// 从相册中选择图片
                        break;
                    default:
                        menupop.dismiss();
                        break;
                }

            }
        });
    }

    // 编辑用户名
    @OnClick(R.id.layout_username)
    public void setLayout_username() {
        // 用户名
        if (userInfo == null) {
            return;
        }
        // Each text row sends the model, the field to change and its current value. Request code
        // 10 is shared by all such rows, so the edited field is read back from the result and not
        // inferred from the code.
        Intent mIntent = new Intent(this, FillInInfoActivity.class);
        mIntent.putExtra("model", userInfo);
        mIntent.putExtra("param", UserInfo.Params.NAME);
        mIntent.putExtra("value", userInfo.getName());
        startActivityForResult(mIntent, 10);
    }

    // 编辑昵称
    @OnClick(R.id.layout_nickname)
    public void setLayout_nickname() {
        if (userInfo == null) {
            return;
        }
        Intent mIntent = new Intent(this, FillInInfoActivity.class);
        mIntent.putExtra("model", userInfo);
        mIntent.putExtra("param", UserInfo.Params.NICKNAME);
        mIntent.putExtra("value", userInfo.getNickname());
        startActivityForResult(mIntent, 10);
    }

    // 性别设置
    @OnClick(R.id.layout_sex)
    public void setlayout_sex() {
        if (userInfo == null) {
            return;
        }
        // A new dialog is built on each tap and preset to the stored gender.
        chooseGenderDialog = new ChooseGenderDialog(this);
        chooseGenderDialog.setGender(userInfo.getGender());
        chooseGenderDialog.setboyClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The buttons send "1" and "0" directly, matching the mapping setData uses: 1
                // shows 男 and 0 shows 女.
                updateUser(UserInfo.Params.GENDER, "1");
                chooseGenderDialog.dismiss();
            }
        });
        chooseGenderDialog.setgirlClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateUser(UserInfo.Params.GENDER, "0");
                chooseGenderDialog.dismiss();
            }
        });
        chooseGenderDialog.show();
    }

    private void updateUser(UserInfo.Params param, String value) {
        // Sends only the one changed field, keyed by the Params entry's server field name. The
        // token from getToken goes to the client for the request.
        Map<String, String> params = new HashMap<>(1);
        params.put(param.getField(), value);
        ApiClient client = new ApiClient(getToken());
        client.userService().updateUser(params, new ApiCallback<UserInfo>() {
            @Override
            public void failure(ApiError apiError) {
                dismissDialog();
                ToastUtil.showToast(UserInfoActivity.this, apiError.getErrorMessage());
            }

            @Override
            public void success(UserInfo apiUserInfo, Response response) {
                dismissDialog();
                ToastUtil.showToast(UserInfoActivity.this, "修改成功");
                // setValue merges the server reply into the object that backs the views and
                // intents. save writes it to the local table the loader reads.
                userInfo.setValue(apiUserInfo);
                userInfo.save();
            }
        });
    }

    // 身份证号
    @OnClick(R.id.layout_identity_card)
    public void setlayout_identity_card() {
        if (userInfo == null) {
            return;
        }
        Intent mIntent = new Intent(this, FillInInfoActivity.class);
        mIntent.putExtra("model", userInfo);
        mIntent.putExtra("param", UserInfo.Params.IDNUMBER);
        mIntent.putExtra("value", userInfo.getIdNumber());
        startActivityForResult(mIntent, 10);
    }

    // 手机号码
    @OnClick(R.id.layout_phone)
    public void setlayout_phone() {
        if (userInfo == null) {
            return;
        }
        Intent mIntent = new Intent(this, FillInInfoActivity.class);
        mIntent.putExtra("model", userInfo);
        mIntent.putExtra("param", UserInfo.Params.CELLPHONE);
        mIntent.putExtra("value", userInfo.getCellphone());
        startActivityForResult(mIntent, 10);
    }

    // 微信号
    @OnClick(R.id.layout_weixin)
    public void setlayout_weixin() {
        if (userInfo == null) {
            return;
        }
        Intent mIntent = new Intent(this, FillInInfoActivity.class);
        mIntent.putExtra("model", userInfo);
        mIntent.putExtra("param", UserInfo.Params.WEIXIN);
        mIntent.putExtra("value", userInfo.getWeixin());
        startActivityForResult(mIntent, 10);
    }

    // QQ
    @OnClick(R.id.layout_qq)
    public void setlayout_qq() {
        if (userInfo == null) {
            return;
        }
        Intent mIntent = new Intent(this, FillInInfoActivity.class);
        mIntent.putExtra("model", userInfo);
        mIntent.putExtra("param", UserInfo.Params.QQ);
        mIntent.putExtra("value", userInfo.getQq());
        startActivityForResult(mIntent, 10);
    }

    // 头像
    @OnClick(R.id.layout_avatar)
    public void setLayout_avatar() {
        if (menupop == null) {
            menupop = new UpdateIconMenuPop(UserInfoActivity.this, parent_view);
        }
        menupop.show();
    }

    // 查看授权图片
    @OnClick(R.id.layout_authorize)
    public void setLayout_authorize() {
        if (userInfo != null) {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("authImage", userInfo.getAuthImage());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 1 means the edit screen returned a value. Any other result code changes
        // nothing.
        if (requestCode == 10) {
            if (resultCode == 1) {
                UserInfo.Params param = (UserInfo.Params) data.getSerializableExtra("param");
                String value = data.getStringExtra("value");
                updateUser(param, value);
            }
        } else {
            // Any other request code belongs to the photo picker and is forwarded only once clip
            // exists.
            if (clip != null) {
                clip.dealPictureResult(requestCode, resultCode, data);
            }
        }
    }

    private void doUpdateIcon(File pic) {
        // The cropped file is sent as image/png. The inherited progress dialog stays up until
        // either callback dismisses it.
        TypedFile typedFile = new TypedFile("image/png", pic);
        dialog.setProgress_message("上传中...");
        dialog.show();
        ApiClient client = new ApiClient(getToken());
        client.userService().uploadAvatar(typedFile, new ApiCallback<UserInfo>() {
            @Override
            public void failure(ApiError apiError) {
                dialog.dismiss();
                ToastUtil.showToast(UserInfoActivity.this, apiError.getErrorMessage());
            }

            @Override
            public void success(UserInfo apiUserInfo, Response response) {
                dialog.dismiss();
                ToastUtil.showToast(UserInfoActivity.this, "头像设置成功");
                // Only a reply with a positive user id is merged, so an empty reply leaves the
                // local record untouched.
                if (apiUserInfo != null && apiUserInfo.getUserId() > 0) {
                    userInfo.setValue(apiUserInfo);
                    userInfo.save();
                }
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects stored UserInfo rows whose access_token column equals the current token;
        // onLoadFinished uses only the first row.
        return new CursorLoader(this, ContentProvider.createUri(UserInfo.class, null), null, "access_token=?", new String[]{getToken()}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor leaves userInfo null, so the edit rows keep returning early.
        if (cursor != null && cursor.moveToFirst()) {
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.loadFromCursor(cursor);
            } else {
                userInfo.loadFromCursor(cursor);
            }
            setData();
        }
    }

    /**
     * Left empty, so the views keep showing the last loaded values.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
