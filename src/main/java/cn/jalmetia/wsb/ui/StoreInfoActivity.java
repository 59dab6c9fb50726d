/*
 * Shows a store's details from the Shop passed in the launching intent and lets the user change
 * them. Text fields are edited in FillInInfoActivity, and its result is sent on through the
 * presenter. The sub-shop review flag is picked in a yes/no dialog and sent straight away. The
 * logo is picked or shot through a popup menu and ClipPicture, then uploaded. A local receiver for
 * SHOP_UPDATE replaces formShop and refreshes the text fields when new shop data is broadcast.
 */
package cn.jalmetia.wsb.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.presenter.StoreInfoPresenter;
import cn.jalmetia.wsb.ui.iview.BaseView;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ClipPicture;
import cn.jalmetia.wsb.utils.tools.CommonUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.ListChooseDialog;
import cn.jalmetia.wsb.views.UpdateIconMenuPop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoreInfoActivity extends BaseActivity implements BaseView {

    @InjectView(R.id.toolbar)
    Toolbar      titleBar;
    @InjectView(R.id.iv_store_logo)
    ImageView    storeLogoView;
    @InjectView(R.id.et_store_name)
    TextView     storeNameView;
    @InjectView(R.id.et_service_phone)
    TextView     servicePhoneView;
    @InjectView(R.id.et_weixin)
    TextView     weixinView;
    @InjectView(R.id.et_phone)
    TextView     phoneView;
    @InjectView(R.id.et_desc)
    TextView     descView;
    @InjectView(R.id.tv_subshopVerify)
    TextView     subshopVerifyView;
    @InjectView(R.id.parent_view)
    View         parentView;
    UpdateIconMenuPop menupop;
    StoreInfoPresenter    presenter;
    ClipPicture       clip;
    private DisplayImageOptions options;
    private ImageLoader loader;
    private Shop      formShop;
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver     receiver;
    /**
     * Index into styles of the current review choice, used to preselect the dialog.
     */
    private int currentPosition;
    List<String> styles;
    /**
     * Request code for the field editor; every other request code that reaches onActivityResult is
     * passed to the picture clipper.
     */
    public static final int REQUEST_CODE_EDIT = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        ButterKnife.inject(this);
        titleBar.setTitle("店铺信息");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Read from the "shop" parcelable extra and used by initView right away, so the launching
        // intent must carry it.
        formShop = getIntent().getParcelableExtra("shop");
        loader = ImageLoader.getInstance();
        // One options set for the logo: the same placeholder is shown while loading, for an empty
        // URI and on failure, with memory and disk caching.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.loading_122_122)
                .showImageForEmptyUri(R.mipmap.loading_122_122).showImageOnFail(R.mipmap.loading_122_122).cacheInMemory(true)
                .cacheOnDisk(true).resetViewBeforeLoading(true).build();
        // The menu and the clipper are built up front, and their click paths rebuild them if they
        // are null.
        initMenuPop();
        initClip();
        // The order of the labels matters: index 0 stands for review on (flag 1) and index 1 for
        // review off (flag 0), matching currentPosition and itemSelect.
        styles = new ArrayList<>();
        styles.add("是");
        styles.add("否");
        initView();
        presenter = new StoreInfoPresenter(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction(Const.Action.SHOP_UPDATE.toString());
        receiver = new LocalReceiver();
        // Registered here and unregistered in onDestroy, so updates arrive for as long as the
        // activity exists.
        mLocalBroadcastManager.registerReceiver(receiver, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }


    private void initView() {
        loader.displayImage(formShop.getLogo(), storeLogoView, options);
        // For example, flag 0 gives position 1 and the text 否; any other value, such as 1, gives
        // position 0 and 是.
        currentPosition = formShop.getSubshopVerify() == 0 ? 1 : 0;
        subshopVerifyView.setText(formShop.getSubshopVerify() == 0 ? "否" : "是");
        initOtherView();
    }

    private void initOtherView() {
        storeNameView.setText(formShop.getName());
        servicePhoneView.setText(formShop.getServicePhone());
        weixinView.setText(formShop.getServiceWeixin());
        phoneView.setText(formShop.getCellphone());
        descView.setText(formShop.getDesc());
    }

    @OnClick(R.id.iv_store_logo)
    public void selectStoreLogo() {
        // Hides the keyboard for the focused view first, if there is one, before the menu appears.
        if (getCurrentFocus() != null) {
            CommonUtil.hideIME(this, getCurrentFocus());
        }
        if (menupop == null) {
            initMenuPop();
        }
        menupop.show();
    }

    @OnClick(R.id.rl_subshopVerify)
    public void selectSubshopVerify() {

        // The dialog opens on currentPosition; a pick updates the label and the local flag, then
        // sends the new flag to the presenter at once without going through the editor screen.
        new ListChooseDialog(this, "分店是否需要审核", styles, currentPosition).setItemSelectListenner(new ListChooseDialog.ItemSelectListenner() {
            @Override
            public void itemSelect(int position) {
                currentPosition = position;
                subshopVerifyView.setText(styles.get(position));
                if (position == 0) {
                    formShop.setSubshopVerify(1);
                } else {
                    formShop.setSubshopVerify(0);
                }
                // The flag goes out as text, "1" or "0".
                presenter.updateStoreInfo(Shop.Params.SUBSHOP_VERIFY, String.valueOf(formShop.getSubshopVerify()));
            }
        }).show();
    }

    @OnClick(R.id.rl_shop_name)
    public void clickName() {
        // The editor gets the whole shop, the field key and its current value; its result comes
        // back in onActivityResult under REQUEST_CODE_EDIT.
        Intent intent = new Intent(this, FillInInfoActivity.class);
        intent.putExtra("model", formShop);
        intent.putExtra("param", Shop.Params.NAME);
        intent.putExtra("value", formShop.getName());
        startActivityForResult(intent,REQUEST_CODE_EDIT);
    }

    @OnClick(R.id.rl_service_phone)
    public void clickServicePhone() {
        Intent intent = new Intent(this, FillInInfoActivity.class);
        intent.putExtra("model", formShop);
        intent.putExtra("param", Shop.Params.SERVICE_PHONE);
        intent.putExtra("value", formShop.getServicePhone());
        startActivityForResult(intent,REQUEST_CODE_EDIT);
    }
    @OnClick(R.id.service_weixin)
    public void clickWeiXin() {
        Intent intent = new Intent(this, FillInInfoActivity.class);
        intent.putExtra("model", formShop);
        intent.putExtra("param", Shop.Params.SERVICE_WEIXIN);
        intent.putExtra("value", formShop.getServiceWeixin());
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }
    @OnClick(R.id.rl_desc)
    public void clickDesc() {
        Intent intent = new Intent(this,FillInInfoActivity.class);
        intent.putExtra("model",formShop);
        intent.putExtra("param",Shop.Params.DESC);
        intent.putExtra("value",formShop.getDesc());
        startActivityForResult(intent,REQUEST_CODE_EDIT);
    }

    /**
     * Gallery maps to clipPicture(0), camera to clipPicture(1), and any other choice just closes
     * the menu.
     */
    private void initMenuPop() {
        menupop = new UpdateIconMenuPop(this, parentView);
        menupop.setOnBtnClickListener(new UpdateIconMenuPop.OnBtnClickListener() {

            @Override
            public void onClick(Const.PHOTOFROMTYPE e) {
                switch (e) {
                    case PICTURE:
                        if (clip == null) {
                            initClip();
                        }
                        clip.clipPicture(0);
                        break;
                    case CAMERA:
                        if (clip == null) {
                            initClip();
                        }
                        clip.clipPicture(1);
                        break;
                    default:
                        menupop.dismiss();
                        break;
                }
            }

        });
    }

    private void initClip() {
        // When clipping finishes, the chosen bitmap is shown at once, the menu is closed and the
        // file is handed to doUpdateIcon.
        clip = new ClipPicture(this, null, 1) {
            @Override
            public void onFinish(Bitmap bitmap, File picture, String cache_name) {
                storeLogoView.setImageBitmap(bitmap);
                menupop.dismiss();
                doUpdateIcon(picture);
            }
        };
    }

    private void doUpdateIcon(File pic) {
        // With no file the logo already shows the new bitmap, but nothing is uploaded and a toast
        // asks for a picture.
        if (pic != null) {
            presenter.uploadLogo(pic);

        } else {
            ToastUtil.showToast(this, "请选择头像");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
                // Only result code 1 from the editor counts; the returned field key and value are
                // sent to the presenter, and formShop itself is not changed here.
                if (resultCode == 1) {
                    Shop.Params param = (Shop.Params)data.getSerializableExtra("param");
                    String value = data.getStringExtra("value");
                    presenter.updateStoreInfo(param, value);
                }
                break;
            default:
                // Any other request code is treated as a picture result and handled by the
                // clipper, if one exists.
                if (clip != null) {
                    clip.dealPictureResult(requestCode, resultCode, data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoadingDialog() {
        showDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissDialog();
    }

    /**
     * Only broadcasts carrying a non-null "shop" extra change state, and they refresh only the
     * text fields, not the logo or the review row.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Shop shop = intent.getParcelableExtra("shop");
                if (shop != null) {
                    formShop = shop;
                    initOtherView();
                }

            }
        }
    }

}
