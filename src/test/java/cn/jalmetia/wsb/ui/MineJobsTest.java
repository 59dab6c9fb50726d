/*
 * Drives the screens reached from MainActivity's mine tab under Robolectric. Each test starts the
 * test servers, logs in one account, builds MainActivity and switches to tab 2. open clicks a view
 * and follows the activity it starts, and rows builds a footer-free row-count condition for until.
 * The tests cover a paged message list with a failed load, goods materials from thumbnails to
 * download, share and preview, feedback email checks, the help and about pages, and the
 * registration agreement reached after logging out.
 */
package cn.jalmetia.wsb.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.TestServers;
import cn.jalmetia.wsb.stub.ApiServer;
import cn.jalmetia.wsb.utils.Share2CircleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static cn.jalmetia.wsb.TestServers.follow;
import static cn.jalmetia.wsb.TestServers.frames;
import static cn.jalmetia.wsb.TestServers.scrollToEnd;
import static cn.jalmetia.wsb.TestServers.text;
import static cn.jalmetia.wsb.TestServers.toast;
import static cn.jalmetia.wsb.TestServers.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages, goods materials, feedback, help, about and the registration agreement, each
 * started from MainActivity's mine tab against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServers.start();
        // Logging in before the activity is built makes the mine tab open in its logged-in state.
        TestServers.login((App) RuntimeEnvironment.getApplication(), "13800002600", "secret123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        frames(16);
    }

    /**
     * Clicks a view of the screen and opens the screen it starts, which must be of the given class.
     * A pull header should have closed first (frames(1500)): setup()'s idle would otherwise wait out
     * its animation on the background clock.
     */
    private static <T extends Activity> T open(Activity from, View view, Class<T> cls) {
        // The click is followed at once, with no extra frames; follow must find an activity of cls
        // started from the given screen.
        view.performClick();
        return follow(from, cls);
    }

    private static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        return open(from, from.findViewById(viewId), cls);
    }

    /**
     * Returns a Callable so the same check can be polled by until or called once directly, as at
     * the end of the message test.
     */
    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() - list.getFooterViewsCount() == count;
            }
        };
    }

    @Test
    public void messagesLoadMoreThenDetail() throws Exception {
        MessageListActivity list = open(main, R.id.message, MessageListActivity.class);
        final ListView listView = (ListView) list.findViewById(R.id.listView);
        // The first page holds 15 messages.
        until(rows(listView, 15));
        // A load-more that fails leaves the same page to the next scroll.
        ApiServer.failNext("/messages/list");
        scrollToEnd(listView);
        toast("网络连接错误");
        // The user scrolls to the end: the next page brings the last 3 of 18.
        scrollToEnd(listView);
        until(rows(listView, 18));
        // Past the last page the "加载中..." footer goes again and nothing is added.
        scrollToEnd(listView);
        // Adapter position 18 is the first one after the 18 data rows, so HeaderViewListAdapter
        // returns the footer there; its child 0 is the footer's visible content.
        final View footer = ((ViewGroup) ((HeaderViewListAdapter) listView.getAdapter()).getView(18, null, listView)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The footer shows for the extra scroll, then hides once the empty response comes back;
        // the row count must still be 18.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return footer.getVisibility() == View.GONE;
            }
        });
        assertTrue(rows(listView, 18).call());

        frames(1500);
        // performItemClick with a null view still fires the item listener for position 0.
        listView.performItemClick(null, 0, 0);
        MessageDetailActivity detail = follow(list, MessageDetailActivity.class);
        assertEquals("新特卖上线", text(detail, R.id.tv_message_title));
        assertEquals("2015-05-03 08:15:00", text(detail, R.id.tv_message_time));
        assertEquals("秋季女装特卖已上线，快去看看吧。", text(detail, R.id.tv_message_content));
    }

    @Test
    public void materialsThumbnailsPickDownloadShareAndPreview() throws Exception {
        GoodsMaterialActivity materials = open(main, R.id.product_material, GoodsMaterialActivity.class);
        final ListView listView = (ListView) materials.findViewById(R.id.listView);
        // Two material rows load first. The wait then needs three thumbnails in the first row's
        // strip, with the first no longer drawn from the loading placeholder resource.
        until(rows(listView, 2));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = listView.getChildAt(0);
                RecyclerView strip = row == null ? null : (RecyclerView) row.findViewById(R.id.recyclerView);
                // The first thumbnail has left its loading placeholder for the stand-in's image.
                return strip != null && strip.getChildCount() == 3 && shadowOf(((ImageView) strip.getChildAt(0))
                        .getDrawable()).getCreatedFromResId() != R.mipmap.loading_122_122;
            }
        });
        assertEquals("木棉花", text(materials, R.id.tv_title));
        frames(1500);

        final DetailGoodsMaterialActivity detail = open(materials, listView.getChildAt(0).findViewById(R.id.layout),
                DetailGoodsMaterialActivity.class);
        assertEquals("木棉花", text(detail, R.id.tv_material_brand));
        detail.findViewById(R.id.bt_download).performClick();
        // Download with nothing picked is refused at once, so the latest toast can be read without
        // waiting.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // The user ticks the second and third images.
        GridView grid = (GridView) detail.findViewById(R.id.gv_material);
        // Views from the adapter for positions 1 and 2 are clicked to tick the second and third
        // images.
        grid.getAdapter().getView(1, null, grid).performClick();
        grid.getAdapter().getView(2, null, grid).performClick();
        frames(16);
        detail.findViewById(R.id.bt_download).performClick();
        toast("下载完成");
        File dir = new File(Environment.getExternalStorageDirectory(), "wsb/download");
        // Two ticked images give exactly two files in the download folder.
        assertEquals(2, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);

        frames(16);
        detail.findViewById(R.id.bt_share).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        // The share intent names a fixed package and the timeline screen class from
        // Share2CircleUtils.
        assertEquals(Share2CircleUtils.TIMELINE_UI, share.getComponent().getClassName());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One stream for each of the two ticked images.
        assertEquals(2, streams.size());

        frames(16);
        PhotoActivity photo = open(detail, R.id.bt_preview, PhotoActivity.class);
        // Preview passes material id 1 and opens at the second of three images.
        assertEquals(1, photo.getIntent().getIntExtra("materialId", -1));
        assertEquals("2/3", text(photo, R.id.big_view_pager_index));
    }

    @Test
    public void feedbackRefusesBadEmailThenSends() throws Exception {
        FeedBackActivity feedback = open(main, R.id.tv_feedback, FeedBackActivity.class);
        EditText email = (EditText) feedback.findViewById(R.id.email_feedback);
        ((EditText) feedback.findViewById(R.id.content_feedback)).setText("希望增加更多品牌");
        // An email with no dot after the host is refused with a toast, and the screen stays open
        // after half a second of frames.
        email.setText("shop@example");
        feedback.findViewById(R.id.btn_sure).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        frames(500);
        assertFalse(feedback.isFinishing());

        // An address with spaces around it is accepted, so surrounding spaces do not fail the
        // check; success finishes the screen.
        email.setText(" shop@example.com ");
        feedback.findViewById(R.id.btn_sure).performClick();
        toast("信息反馈成功，感谢您的支持");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void helpPageAndAbout() throws Exception {
        UseHelpActivity help = open(main, R.id.tv_help, UseHelpActivity.class);
        // The WebView's last URL is fetched again over HTTP. A Scanner using the \A delimiter
        // reads the whole body as one token.
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        InputStream page = new URL(url).openStream();
        assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("使用帮助"));
        page.close();

        AboutActivity about = open(main, R.id.tv_about, AboutActivity.class);
        // The about page shows the app name and "版本 " followed by the package's versionName.
        assertEquals(main.getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("版本 " + RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(main.getPackageName(), 0).versionName, text(about, R.id.tv_version));
    }

    @Test
    public void agreementOpensFromRegistrationStepOne() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).logout();
        LoginActivity login = open(main, R.id.btn_login, LoginActivity.class);
        RegisterActivity register = open(login, R.id.register, RegisterActivity.class);
        ProtocolActivity protocol = open(register, R.id.txt_protocol, ProtocolActivity.class);
        String url = shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl();
        InputStream page = new URL(url).openStream();
        assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("注册协议"));
        page.close();
    }
}
