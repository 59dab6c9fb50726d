/*
 * Displays a shop's logo, QR code image, name and link from the Parcelable "shop" intent extra,
 * and offers a popup with Save and Share actions when the QR image is tapped. Save starts
 * SavePicThread, which downloads the QR image URL to qr.jpg in the wsb/download folder on external
 * storage through DownloadUtils. The download listener reports through mHandler, whose
 * handleMessage turns the result codes into toasts. The downloadcomplate flag is shared by the
 * menu and the thread, so a new save starts only while it is true. Share hands the shop's QR URL,
 * name and link to WeChatUtil.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.DownloadUtils;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.WeChatUtil;
import cn.jalmetia.wsb.views.QrCodeMenuPop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class QRCodeActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.shop_qr)
    ImageView shop_qr;
    @InjectView(R.id.ic_shop)
    ImageView ic_shop;
    @InjectView(R.id.shop_name)
    TextView shop_name;
    @InjectView(R.id.shop_url)
    TextView shop_url;
    @InjectView(R.id.parent_view)
    View parent_view;
    Shop shop;

    private ImageLoader loader;
    private DisplayImageOptions options;
    private String mDownloadUrl;  //下载路径
    private File parentFile;
    private File destFile;
    /**
     * True when no save is running; the Save action clears it before starting the thread, and the
     * thread's finally block sets it back.
     */
    private boolean downloadcomplate = true;

    QrCodeMenuPop menuPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.inject(this);

        titleBar.setTitle("我的二维码");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loader = ImageLoader.getInstance();

        // Both builder calls set the same placeholder for an empty URI; images are cached in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.loading_122_122)
                .showImageForEmptyUri(R.mipmap.loading_122_122)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        shop = getIntent().getParcelableExtra("shop");
        // Without a shop, the views keep their layout content and mDownloadUrl stays null, so Save
        // only shows the "image does not exist" toast and Share sends nothing.
        if(shop != null) {
            loader.displayImage(shop.getLogo(), ic_shop, options);
            loader.displayImage(shop.getQrCode(), shop_qr, options);
            mDownloadUrl = shop.getQrCode();

            if (!StringUtil.isEmpty(shop.getName())) {
                shop_name.setText(shop.getName());
            }

            if (!StringUtil.isEmpty(shop.getShopUrl())) {
                shop_url.setText(shop.getShopUrl());
            }
        }

        // The popup is built once here with the Save/Share handler and is reused by setShop_qr.
        menuPop = new QrCodeMenuPop(this, parent_view);
        menuPop.setOnBtnClickListener(new QrCodeMenuPop.OnBtnClickListener() {
            @Override
            public void onClick(Const.QRCODETYPE type) {
                switch (type) {
                    case SAVE:
                    // An empty URL leaves the popup open and shows an error toast; a save already
                    // in progress starts nothing new but still closes the popup.
                    if (!StringUtil.isEmpty(mDownloadUrl)) {
                        if (downloadcomplate) {
                            downloadcomplate = false;

                            Toast.makeText(getApplicationContext(), "正在保存图片", Toast.LENGTH_SHORT).show();
                            new SavePicThread().start();
                        }
                        menuPop.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), "二维码图片不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case SHARE:
                        if (shop != null) {
                            WeChatUtil weChatUtil = new WeChatUtil(QRCodeActivity.this);
                            // The message is built from the shop name, and getQrCode, getName and
                            // getShopUrl are passed as they are, even when empty.
                            weChatUtil.setWeiXinShareContent(shop.getQrCode(), "快去看看【"+shop.getName()+ "】”，能赚很多钱呀，机不可失，快去猛戳吧", shop.getName(), shop.getShopUrl());
                            weChatUtil.shareWeiXin();
                        }

                        menuPop.dismiss();
                    break;
                }
            }
        });
    }

    @OnClick(R.id.shop_qr)
    public void setShop_qr() {
        // Opens the Save/Share popup; the null check matters only if onCreate did not build it.
        if(menuPop == null) {
            menuPop = new QrCodeMenuPop(this, parent_view);
        }
        menuPop.show();
    }


    private void downloadComplate() {
        // Reads destFile, which SavePicThread assigns before the download starts.
        Toast.makeText(getApplicationContext(), "图片已保存至" + destFile.getPath(), Toast.LENGTH_LONG).show();
    }

    private void downloadFailed() {
        Toast.makeText(getApplicationContext(), "图片不存在或网络异常", Toast.LENGTH_LONG).show();
    }

    private void updateProgress(int progress) {

    }

    /**
     * Runs the file and download work off the main thread; any exception before or inside
     * DownloadUtils.download is reported as DOWNLOAD_FAIL.
     */
    class SavePicThread extends Thread {

        @Override
        public void run() {
            try {
                parentFile = new File(Environment.getExternalStorageDirectory() + "/wsb/download");
                if (!parentFile.exists()) parentFile.mkdirs();
                destFile = new File(parentFile, "qr.jpg");
                // The old qr.jpg is deleted first, so the existence check in downloaded() only
                // sees a file written by this save.
                if (destFile.exists() && destFile.isFile())
                    destFile.delete();
                DownloadUtils.download(mDownloadUrl, destFile, false, downloadListener);
            } catch (Exception e) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_FAIL;
                mHandler.sendMessage(msg);
                e.printStackTrace();
            } finally {
                // Reset whether download returned or threw, so a later Save can start another
                // thread.
                downloadcomplate = true;
            }
        }
    }


    /**
     * Message codes: -1 and 0 mark the end of a download; any other value carries progress.
     */
    private static final int DOWNLOAD_FAIL = -1;
    private static final int DOWNLOAD_SUCCESS = 0;

    private DownloadUtils.DownloadListener downloadListener = new DownloadUtils.DownloadListener() {
        @Override
        public void downloading(int progress) {
            Message msg = mHandler.obtainMessage();
            msg.what = progress;
            mHandler.sendMessage(msg);
        }


        @Override
        public void downloaded() {
            if (destFile.exists() && destFile.isFile()) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_FAIL;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * A Handler created without a Looper binds to the thread that creates the activity, normally
     * the main thread, so the toasts run there rather than on SavePicThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    downloadComplate();
                    break;
                case DOWNLOAD_FAIL:
                    downloadFailed();
                    break;
                default:
                    updateProgress(msg.what);
            }
        }
    };
}
