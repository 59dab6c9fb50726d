/*
 * Runs the store-tab shop jobs end to end in Robolectric against the local API server. setUp logs
 * in a fresh account per test and derives the shop name from its phone number. storeTabWithShop
 * prepares a shop through the app's ShopApi before showing the tab, and shop reads back what the
 * server holds so tests can check that UI actions reached it. Screens are followed from intents
 * that shadows record. Each result is handed back with receiveResult, using the intent that
 * started that screen. The helper click, clickPopup and sentToWeChat each run the looper or
 * consume the next started activity, so the order of calls matters.
 */
package cn.jalmetia.wsb.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.TestServers;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.stub.ApiServer;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.Share2CircleUtils;
import cn.jalmetia.wsb.utils.tools.WeChatUtil;

import com.google.common.io.ByteStreams;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.mime.TypedFile;

import static cn.jalmetia.wsb.TestServers.follow;
import static cn.jalmetia.wsb.TestServers.idle;
import static cn.jalmetia.wsb.TestServers.idleUntilShown;
import static cn.jalmetia.wsb.TestServers.png;
import static cn.jalmetia.wsb.TestServers.tap;
import static cn.jalmetia.wsb.TestServers.text;
import static cn.jalmetia.wsb.TestServers.toast;
import static cn.jalmetia.wsb.TestServers.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop jobs as a user runs them from the store tab, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * The application from Robolectric, whose access token builds API clients for the logged-in
     * user.
     */
    private App app;
    private String phone;
    private String shopName;

    @Before
    public void setUp() throws Exception {
        TestServers.start();
        app = (App) RuntimeEnvironment.getApplication();
        // nextInt(89999999) yields 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
        // the phone always has 11 digits, e.g. 13712345678.
        phone = "137" + (10000000 + new Random().nextInt(89999999));
        // substring(7) keeps the last four digits, e.g. 13712345678 gives 店5678.
        shopName = "店" + phone.substring(7);
        // Logging in here sets the token that app.getAccessToken() returns in every helper.
        TestServers.login(app, phone, "secret123");
    }

    private MainActivity storeTab() throws Exception {
        // Without a shop, the store tab shows the create button; with one, it shows the shop's
        // name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServers.tapStoreTab(main);
        return main;
    }

    /** A shop made and configured through the app's ShopApi, then the store tab showing it. */
    private MainActivity storeTabWithShop() throws Exception {
        ApiClient client = new ApiClient(app.getAccessToken());
        TestServers.Result<Shop> made = new TestServers.Result<Shop>();
        // The logo upload is the PNG from png(), sent as a multipart file.
        client.shopApi().createShop(shopName, new TypedFile("image/png", png()), phone, "欢迎光临", "", "", 0, made);
        assertEquals(shopName, made.await().value.getName());
        TestServers.Result<Shop> configured = new TestServers.Result<Shop>();
        client.shopApi().configShop(1, 0, 0, 0, configured);
        // After configShop the server reports step 2; the test requires that before it opens the
        // tab.
        assertEquals(2, configured.await().value.getStep());
        MainActivity main = storeTab();
        // Waits for the tab's asynchronous shop load to show the name.
        idleUntilShown(main, R.id.tv_shop_name, shopName);
        return main;
    }

    /** The user's shop as the server has it now. */
    private Shop shop() throws Exception {
        TestServers.Result<Shop> shop = new TestServers.Result<Shop>();
        // Builds a new client per call so that it carries the token current at that time.
        new ApiClient(app.getAccessToken()).shopApi().shopInfo(shop);
        return shop.await().value;
    }

    private static void clickPopup(int id) {
        // Clicks in the most recently shown popup window of the whole application, so it must
        // follow the click that opened that popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    private static String sentToWeChat(Activity a) {
        // Consumes the next started activity, so a later getNextStartedActivity call sees the one
        // after it.
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(WeChatUtil.WECHAT_PACKAGE, share.getPackage());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Clicks as a user does: ButterKnife's listeners take the next click only after the looper ran. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void createShopInThreeStepsThenStoreTabShowsIt() throws Exception {
        final MainActivity main = storeTab();
        idleUntilShown(main, R.id.bt_create_shop, null);
        click(main, R.id.bt_create_shop);
        // The intent is kept so it can be used at the end as the request for receiveResult.
        Intent createIntent = shadowOf(main).getNextStartedActivity();
        // Robolectric records the start but does not launch the activity, so the test builds it
        // from that intent.
        final CreateShopActivity create = Robolectric.buildActivity(CreateShopActivity.class, createIntent).setup().get();

        // Step one without a logo is refused with a toast and stays on that step.
        click(create, R.id.bt_next);
        assertEquals("请上传店铺Logo", ShadowToast.getTextOfLatestToast());

        click(create, R.id.iv_store_logo);
        clickPopup(R.id.btn_pic);
        // The picker request is answered with a file Uri to the test PNG, as if the user had
        // picked that image.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));

        type(create, R.id.et_store_name, shopName);
        type(create, R.id.et_desc, "欢迎光临");
        click(create, R.id.bt_next);
        // Step two is reached once the expandable list is shown.
        idleUntilShown(create, R.id.expandable_listview, null);

        click(create, R.id.bt_next);
        assertEquals("请选择至少一个交易方式", ShadowToast.getTextOfLatestToast());
        ExpandableListView list = (ExpandableListView) create.findViewById(R.id.expandable_listview);
        // Robolectric does not lay out the list, so its rows are created here before child 1's
        // switch is tapped.
        shadowOf(list).populateItems();
        tap(list.getChildAt(1).findViewById(R.id.id_switch));
        click(create, R.id.bt_next);
        idleUntilShown(create, R.id.bt_create_success, null);
        // SHOP_CREATE has the store tab reload the shop meanwhile; the user reads the done page.
        TestServers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.loading).getVisibility() == View.GONE;
            }
        });
        click(create, R.id.bt_create_success);
        assertTrue(create.isFinishing());

        // Delivers the create screen's result to the tab, which should then show the shop and hide
        // its dialog.
        shadowOf(main).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        idleUntilShown(main, R.id.tv_shop_name, shopName);
        assertEquals(View.GONE, main.findViewById(R.id.fl_store_dialog).getVisibility());

        // Renamed elsewhere, then a new login: the shown MineFragment follows the reloaded shop.
        TestServers.Result<Shop> renamed = new TestServers.Result<Shop>();
        // The rename goes straight to the server, bypassing the app, so only a reload can bring it
        // to the UI.
        new ApiClient(app.getAccessToken()).shopApi().updateShop(Collections.singletonMap("name", shopName + "新"), renamed);
        assertEquals(shopName + "新", renamed.await().value.getName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.text_username, phone);
        type(login, R.id.text_password, "secret123");
        click(login, R.id.btn_login);
        // Logging in again through LoginActivity must make the already shown tab pick up the new
        // name.
        idleUntilShown(main, R.id.tv_shop_name, shopName + "新");
    }

    @Test
    public void editShopInfoAndMineFragmentFollows() throws Exception {
        final MainActivity main = storeTabWithShop();
        click(main, R.id.rl_store);
        final StoreInfoActivity info = follow(main, StoreInfoActivity.class);
        // The info screen starts out filled with the current shop name.
        assertEquals(shopName, text(info, R.id.et_store_name));

        click(info, R.id.iv_store_logo);
        clickPopup(R.id.btn_pic);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        toast("上传头像成功");

        // Parallel arrays: the row to click, the field on the info screen that should then show
        // the value, and the value typed.
        int[] rows = {R.id.rl_shop_name, R.id.rl_service_phone, R.id.service_weixin, R.id.rl_desc};
        int[] shown = {R.id.et_store_name, R.id.et_service_phone, R.id.et_weixin, R.id.et_desc};
        String[] values = {shopName + "新", "02088886666", "wx_shop", "新品上架"};
        for (int i = 0; i < rows.length; i++) {
            click(info, rows[i]);
            FillInInfoActivity fill = follow(info, FillInInfoActivity.class);
            // Only the name row checks for special characters; the refused save must leave the
            // fill screen open.
            if (i == 0) {
                // A name with a special character is refused and not sent; the corrected one is.
                type(fill, R.id.text_info, "新店#1");
                shadowOf(fill).clickMenuItem(R.id.action_save);
                assertEquals("店铺名称中不得出现特殊字符！", ShadowToast.getTextOfLatestToast());
                assertFalse(fill.isFinishing());
            }
            type(fill, R.id.text_info, values[i]);
            shadowOf(fill).clickMenuItem(R.id.action_save);
            assertTrue(fill.isFinishing());
            // The fill screen's result goes back to the info screen, which should show the value
            // once saved.
            shadowOf(info).receiveResult(fill.getIntent(), shadowOf(fill).getResultCode(), shadowOf(fill).getResultIntent());
            idleUntilShown(info, shown[i], values[i]);
        }
        // The name change also has to reach the main screen's store tab.
        idleUntilShown(main, R.id.tv_shop_name, shopName + "新");

        // The toast count is recorded first, so the wait below ends only when a new toast is
        // shown.
        final int toasts = ShadowToast.shownToastCount();
        click(info, R.id.rl_subshopVerify);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sprinner_view)).getChildAt(0).performClick();
        assertEquals("是", text(info, R.id.tv_subshopVerify));
        TestServers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Reads the server's copy to confirm that the verify flag, the WeChat id and the uploaded
        // logo were all stored.
        Shop shop = shop();
        assertEquals(1, shop.getSubshopVerify());
        assertEquals("wx_shop", shop.getServiceWeixin());
        assertTrue(shop.getLogo().contains("/uploads/"));
    }

    @Test
    public void qrCodeSavedToFileAndSharedToWeChat() throws Exception {
        MainActivity main = storeTabWithShop();
        click(main, R.id.tv_qr_code);
        final QRCodeActivity qr = follow(main, QRCodeActivity.class);
        assertEquals(shopName, text(qr, R.id.shop_name));

        click(qr, R.id.shop_qr);
        // The save action is asynchronous; its toast carries the saved file's path after a
        // six-character prefix.
        clickPopup(R.id.btn_save);
        TestServers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast().startsWith("图片已保存至");
            }
        });
        // substring(6) drops the six characters 图片已保存至, leaving the file path.
        BufferedImage saved = ImageIO.read(new File(ShadowToast.getTextOfLatestToast().substring(6)));
        int[] pixels = saved.getRGB(0, 0, saved.getWidth(), saved.getHeight(), null, 0, saved.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), pixels)));
        // The QR image is decoded with ZXing and must encode exactly the shop URL held by the
        // server.
        assertEquals(shop().getShopUrl(), new QRCodeReader().decode(bitmap).getText());

        click(qr, R.id.shop_qr);
        clickPopup(R.id.btn_share);
        assertTrue(sentToWeChat(qr).contains("/static/shops/"));
    }

    @Test
    public void previewShowsShopPageAndSharesToFriendAndMoments() throws Exception {
        MainActivity main = storeTabWithShop();
        click(main, R.id.tv_preview_store);
        PreViewShopActivity preview = follow(main, PreViewShopActivity.class);
        // The preview's WebView URL is used below as the suffix of both share texts.
        String url = shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.contains("/static/shops/"));

        click(main, R.id.tv_share_store);
        clickPopup(R.id.btn_weixin);
        assertTrue(sentToWeChat(main).endsWith(url));
        click(main, R.id.tv_share_store);
        clickPopup(R.id.btn_circle);
        final MainActivity shown = main;
        // The moments share starts its activity asynchronously, so the test polls until an
        // activity is recorded.
        TestServers.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(shown).peekNextStartedActivity() != null;
            }
        });
        Intent moments = shadowOf(main).getNextStartedActivity();
        assertEquals(Share2CircleUtils.TIMELINE_UI, moments.getComponent().getClassName());
        // The first shared image stream must have the same bytes as the logo downloaded from the
        // server.
        Uri stream = (Uri) moments.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        byte[] logo = ByteStreams.toByteArray(new URL(shop().getLogo()).openStream());
        assertArrayEquals(logo, ByteStreams.toByteArray(app.getContentResolver().openInputStream(stream)));
        String caption = moments.getStringExtra("Kdescription");
        // The caption is passed as the message, so a failure shows the caption.
        assertTrue(caption, caption.contains("【" + shopName + "】") && caption.endsWith(url));
    }

    @Test
    public void failedShopLoadThenShopUpdateMakesTheShopTappable() throws Exception {
        ApiClient client = new ApiClient(app.getAccessToken());
        TestServers.Result<Shop> made = new TestServers.Result<Shop>();
        // The shop is created but not configured, and its first info load is made to fail.
        client.shopApi().createShop(shopName, new TypedFile("image/png", png()), phone, "欢迎光临", "", "", 0, made);
        made.await();
        ApiServer.failNext("/shops/info");
        MainActivity main = storeTab();
        toast("网络连接错误");

        // No shop yet: share, preview and shop info do nothing; the QR page's share sends nothing.
        click(main, R.id.tv_share_store);
        // With no shop loaded, tapping share opens no popup.
        assertNull(shadowOf(app).getLatestPopupWindow());
        click(main, R.id.tv_preview_store);
        click(main, R.id.rl_store);
        // Neither preview nor shop info starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.tv_qr_code);
        QRCodeActivity qr = follow(main, QRCodeActivity.class);
        click(qr, R.id.shop_qr);
        clickPopup(R.id.btn_share);
        // The QR screen opens, but its share action starts nothing without a shop.
        assertNull(shadowOf(qr).getNextStartedActivity());

        // The shop then comes with SHOP_UPDATE: its rows open their screens.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(Const.Action.SHOP_UPDATE.toString()).putExtra("shop", shop()));
        idleUntilShown(main, R.id.tv_shop_name, shopName);
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_mine);
        // Grid item 0 is clicked using a view from the adapter, since the grid has no laid-out
        // children.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        follow(main, WechatReceiptActivityOne.class);
    }

    @Test
    public void weChatReceiptCreatesDealAndSendsItsLink() throws Exception {
        MainActivity main = storeTabWithShop();
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_mine);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        final WechatReceiptActivityOne one = follow(main, WechatReceiptActivityOne.class);

        // An empty amount is refused with a toast before any request is made.
        type(one, R.id.receipt_money, "");
        click(one, R.id.bt_create_link);
        assertEquals("请输入正确收款金额", ShadowToast.getTextOfLatestToast());

        type(one, R.id.receipt_money, "12.5");
        type(one, R.id.receipt_tip, "两件T恤");
        click(one, R.id.bt_create_link);
        // The link is created asynchronously; the second screen starts only after the server
        // replies.
        TestServers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(one).peekNextStartedActivity() != null;
            }
        });
        WechatReceiptActivityTwo two = follow(one, WechatReceiptActivityTwo.class);
        assertEquals("12.5", text(two, R.id.receipt_money));
        click(two, R.id.send_wechat);
        // The text sent to WeChat must contain the created deal's link.
        assertTrue(sentToWeChat(two).contains("/static/deals/"));
    }
}
