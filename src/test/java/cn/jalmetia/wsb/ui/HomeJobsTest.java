/*
 * Drives the home tab end to end under Robolectric. Each test starts the test servers, builds
 * MainActivity, waits for the first page of 20 promotion rows and lets the pull header settle. It
 * then works through the list, product detail, info pages, photos and ordering. TestServers
 * helpers advance the looper (frames), poll a condition (until), check the latest toast (toast)
 * and take the next started activity of a class (follow). ApiServer switches make the next request
 * to a path fail, or hide promotions, so error and empty paths can be reached.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.TestServers;
import cn.jalmetia.wsb.fragment.HomeFragment;
import cn.jalmetia.wsb.models.Address;
import cn.jalmetia.wsb.models.Image;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static cn.jalmetia.wsb.TestServers.follow;
import static cn.jalmetia.wsb.TestServers.frames;
import static cn.jalmetia.wsb.TestServers.tap;
import static cn.jalmetia.wsb.TestServers.text;
import static cn.jalmetia.wsb.TestServers.toast;
import static cn.jalmetia.wsb.TestServers.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's promotions, a product's detail, info pages and photos, and
 * ordering it, run from MainActivity against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Both fields are rebuilt by setUp for every test; list is the promotions ListView of the home
     * tab.
     */
    MainActivity main;
    ListView list;

    @Before
    public void setUp() throws Exception {
        // The servers start before the activity is built, because setup() already triggers the
        // first promotions request.
        TestServers.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.listView);
        // The test only begins once a full first page of 20 rows is bound; rows() leaves out the
        // load-more footer.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows() == 20;
            }
        });
        frames(1500); // the refresh header closes
    }

    /**
     * Counts data rows only; for example, getCount 21 with one footer view gives 20.
     */
    int rows() {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** A click, then a few frames: the injected listeners take one click per looper pass. */
    static void click(View view) {
        view.performClick();
        frames(50);
    }

    @Test
    public void promotionsListCountDownAndRefresh() throws Exception {
        // A few frames let the rows bind before child 0 is read.
        frames(100);
        View row = list.getChildAt(0);
        assertEquals("纯棉长袖连衣裙", text(row, R.id.tv_name));
        assertEquals("4.5折", text(row, R.id.tv_discount));
        // The countdown text is read, then more than a second of frames passes, so a per-second
        // countdown must show a different value.
        String left = text(row, R.id.tv_time_left);
        frames(1100);
        assertNotEquals(left, text(list.getChildAt(0), R.id.tv_time_left));
        // While rows exist, the empty view stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.list_view_with_empty_view_fragment_empty_view).getVisibility());

        // a refresh brings the first page again
        final PtrFrameLayout ptr = (PtrFrameLayout) main.findViewById(R.id.list_view_with_empty_view_fragment_ptr_frame);
        // autoRefresh starts the pull refresh in code; waiting for isRefreshing to drop and then
        // for the header to close gives 20 rows again, so a refresh replaces the page rather than
        // appending to it.
        ptr.autoRefresh();
        frames(100);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ptr.isRefreshing();
            }
        });
        frames(1500);
        assertEquals(20, rows());

        // a scroll that comes to rest on the last row loads the next page, the stand-in's last;
        // a load that fails leaves that page to the next scroll
        ApiServer.failNext("/promotions/list");
        // setSelection moves to the last row, and the list's own scroll listener is then told the
        // scroll went idle. The cast requires the ListView itself to implement OnScrollListener.
        list.setSelection(rows() - 1);
        frames(100);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The first idle call meets the failed request and shows the network error toast; the
        // second idle call retries the same page. 23 rows means that page adds 3 rows to the 20.
        toast("网络连接错误");
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows() == 23;
            }
        });

        // with no promotions a refresh leaves the empty page
        ApiServer.hidePromotions(true);
        // The switch is reset in finally, so it is turned back even if the wait throws.
        try {
            ptr.autoRefresh();
            frames(100);
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !ptr.isRefreshing();
                }
            });
        } finally {
            ApiServer.hidePromotions(false);
        }
        frames(1500);
        // The refresh cleared every row, and the empty view now shows in the list's place.
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_view_with_empty_view_fragment_empty_view).getVisibility());

        // the mine tab takes the home tab's view; back on it, the countdown of the old view stops
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tag1");
        // Reflection reads HomeFragment's private myHandler on the fragment tagged tag1, so the
        // handler can be compared before and after the tab switch.
        Field field = HomeFragment.class.getDeclaredField("myHandler");
        field.setAccessible(true);
        Handler first = (Handler) field.get(home);
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Index 2 is the mine tab and index 0 the home tab.
        tabs.setCurrentTab(2);
        frames(100);
        tabs.setCurrentTab(0);
        frames(100);
        // The assertion passes only if both hold: the home fragment now holds a new handler, and
        // the first handler has no pending messages with what 0.
        assertFalse(first == field.get(home) || first.hasMessages(0));
    }

    @Test
    public void productDetailPhotosAndInfoPages() throws Exception {
        // A click on row 0 opens its product; follow takes the ProductDetailActivity that
        // MainActivity started.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        assertEquals("纯棉长袖连衣裙", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // The indicator shows the first of the product's two images.
        assertEquals("1/2", text(detail.getWindow().getDecorView(), R.id.tv_viewpager));

        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager_productdeatil);
        frames(100);
        // A click on the first pager page starts PhotoActivity; getNextStartedActivity removes
        // that intent, so it is only inspected here and not followed.
        click(pager.getChildAt(0));
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        ArrayList<Image> images = photo.getParcelableArrayListExtra("images");
        assertTrue(images.get(0).getBig().endsWith("/images/p101-1-big.png"));

        click(detail.findViewById(R.id.ll_product_info));
        ProductInfoActivity info = follow(detail, ProductInfoActivity.class);
        ViewPager pages = (ViewPager) info.findViewById(R.id.vp_product_info);
        assertEquals(3, pages.getAdapter().getCount());
        // ends and tabs line up by index. The loop runs from the last tab to the first, so every
        // click moves the pager away from its previous page, starting at page 0 and going to 2,
        // then 1, then 0.
        String[] ends = {"/desc.html", "/brand.html", "/recruit.html"};
        int[] tabs = {R.id.tv_tab_product, R.id.tv_tab_brand, R.id.tv_tab_recruit};
        for (int i = 2; i >= 0; i--) {
            click(info.findViewById(tabs[i]));
            frames(100);
            assertEquals(i, pages.getCurrentItem());
            // Each page's WebView must have loaded the matching static HTML for promotion 1.
            String url = shadowOf(pagerWeb(pages, i)).getLastLoadedUrl();
            assertTrue(url, url.endsWith("/static/promotions/1" + ends[i]));
        }
    }

    /**
     * Looks up a page's WebView through the adapter's fragment. The fragment from getItem must
     * already have a view, otherwise findViewById is called on null.
     */
    static WebView pagerWeb(ViewPager pages, int item) {
        FragmentPagerAdapter a = (FragmentPagerAdapter) pages.getAdapter();
        return (WebView) a.getItem(item).getView().findViewById(R.id.webView);
    }

    @Test
    public void orderProductWithSpecAddressFreightAndTotal() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The login gives the token used to create an address through ApiClient further down.
        // Failing the next addresses request makes the detail screen's first address load fail.
        String token = TestServers.login(app, "13800001200", "secret123").getAccessToken();
        ApiServer.failNext("/users/addresses");
        list.performItemClick(list.getChildAt(0), 0, 0);
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        // One right drawer holds both the address list and the spec picker, depending on which row
        // opened it.
        final ViewGroup drawer = (ViewGroup) detail.findViewById(R.id.rightDrawyer);
        frames(100);

        // the address list failed to load: the drawer's back arrow closes it with no address
        toast("网络连接错误");
        click(screen.findViewById(R.id.ll_address));
        click(drawer.findViewById(R.id.iv_back));
        // Closing the drawer with no address loaded leaves the address line empty.
        assertEquals("", text(screen, R.id.tv_address));

        // With neither spec nor address chosen, the spec check refuses the order first.
        click(detail.findViewById(R.id.order_submit_btn));
        toast("请选择规格及数量");

        // 红色 (first, already chosen) and L: sku 1002, 89.00, 5 in stock; count 2
        click(screen.findViewById(R.id.ll_spec));
        // The spec drawer fills asynchronously; two groups means both colour and size are bound.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) drawer.findViewById(R.id.ll_spec)).getChildCount() == 2;
            }
        });
        // The second group's flow layout holds the sizes, and child 1 is L.
        ViewGroup size = (ViewGroup) ((ViewGroup) drawer.findViewById(R.id.ll_spec)).getChildAt(1).findViewById(R.id.spec_flow_layout);
        click(size.getChildAt(1));
        // One press of add takes the count to 2, as the spec line then shows.
        click(drawer.findViewById(R.id.tv_num_add));
        click(drawer.findViewById(R.id.bt_ok));
        frames(100);
        assertEquals("红色 L 2件", text(screen, R.id.tv_spec_content));

        // With the spec chosen, the next refusal is for the missing address.
        click(detail.findViewById(R.id.order_submit_btn));
        toast("请选择收货地址");

        // an address saved elsewhere (the default, being the first) reaches the drawer's list
        TestServers.Result<Address> saved = new TestServers.Result<Address>();
        // The address is created through the API, outside the screen, and await blocks until the
        // server replies.
        new ApiClient(token).userService().createAddress("张三", "13800001200", "110000", "110100", "110105", "100020", "建国路1号", saved);
        saved.await();
        // The ADDRESS_CHANGED local broadcast makes the detail screen reload addresses. Freight
        // appears only once an address is known, which is what the wait below watches.
        LocalBroadcastManager.getInstance(detail).sendBroadcast(new Intent(Const.Action.ADDRESS_CHANGED.toString()));
        final TextView freight = (TextView) screen.findViewById(R.id.tv_freight);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return freight.getText().length() > 0;
            }
        });
        // 2 x 89.00 = 178.00 is under the 199 free-over mark: 10 for the first, 2 for the next
        assertEquals("12元", freight.getText().toString());
        // The total is goods plus freight: 178.00 + 12 = 190.00.
        assertEquals("合计：￥190.00", text(screen, R.id.total_price_text));
        assertTrue(text(screen, R.id.tv_address).contains("建国路1号"));
        // the drawer's back arrow keeps the default address it was opened with
        click(screen.findViewById(R.id.ll_address));
        click(drawer.findViewById(R.id.iv_back));
        assertTrue(text(screen, R.id.tv_address).contains("建国路1号"));

        click(detail.findViewById(R.id.order_submit_btn));
        // Submitting finishes the detail screen and starts the order page, so the wait for
        // isFinishing comes before follow.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        PurchaseOrderDetailActivity order = follow(detail, PurchaseOrderDetailActivity.class);
        View page = order.getWindow().getDecorView();
        // The new order page repeats the chosen spec, the count of 2 and the same 190.00 total.
        assertEquals("待付款", text(page, R.id.tv_order_state));
        assertEquals("红色 L", text(page, R.id.tv_goods_spec));
        assertEquals("X2", text(page, R.id.tv_goods_num));
        assertEquals("合计：￥190.00", text(page, R.id.tv_order_total));
    }

    @Test
    public void photosPageToggleDownloadAndShare() throws Exception {
        list.performItemClick(list.getChildAt(0), 0, 0);
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        frames(100);
        // Clicking the first detail image opens the photo viewer at image 1 of 2; moving the pager
        // to item 1 updates the index to 2/2.
        click(((ViewPager) detail.findViewById(R.id.viewpager_productdeatil)).getChildAt(0));
        final PhotoActivity photo = follow(detail, PhotoActivity.class);
        View screen = photo.getWindow().getDecorView();
        assertEquals("1/2", text(screen, R.id.big_view_pager_index));
        ((ViewPager) photo.findViewById(R.id.big_view_pager)).setCurrentItem(1);
        assertEquals("2/2", text(screen, R.id.big_view_pager_index));

        // the toolbar hides after the first layout; a single tap on the loaded image shows it
        final View toolbar = photo.findViewById(R.id.toolbar);
        // Child 1 of the big pager is taken as the second image's page.
        final View image = ((ViewPager) photo.findViewById(R.id.big_view_pager)).getChildAt(1).findViewById(R.id.image);
        // The wait needs both the bitmap loaded and the toolbar moved up (negative translationY),
        // meaning it has been hidden.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) image).getDrawable() instanceof BitmapDrawable
                        && toolbar.getTranslationY() < 0;
            }
        });
        // A single tap and a second of frames let the show animation finish; a translationY of 0
        // means the toolbar is fully shown.
        tap(image);
        frames(1000);
        assertEquals(0f, toolbar.getTranslationY(), 0.01f);

        shadowOf(photo).clickMenuItem(R.id.action_download);
        toast("下载完成");
        String url = photo.images.get(1).getBig();
        // The saved name is material_-1_ plus the hex of the URL's hashCode plus .jpg; for
        // example, a hashCode of 255 gives material_-1_ff.jpg, and -1 gives
        // material_-1_ffffffff.jpg.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "wsb/download/material_-1_" + Integer.toHexString(url.hashCode()) + ".jpg");
        assertTrue(saved.length() > 0);

        // Sharing starts its activity asynchronously. peekNextStartedActivity waits without
        // removing the intent, so getNextStartedActivity can still read it.
        shadowOf(photo).clickMenuItem(R.id.action_share);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(photo).peekNextStartedActivity() != null;
            }
        });
        Intent share = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        // The share carries one stream, the image on show.
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void orderChecksSoldOutSkuAndFreeFreight() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Logged out, submitting an order opens LoginActivity instead.
        app.logout();
        list.performItemClick(list.getChildAt(0), 0, 0);
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        click(detail.findViewById(R.id.order_submit_btn));
        follow(detail, LoginActivity.class);

        // A second account logs in and creates an address, so the order below has a default
        // address for its freight.
        String token = TestServers.login(app, "13800001201", "secret123").getAccessToken();
        TestServers.Result<Address> saved = new TestServers.Result<Address>();
        new ApiClient(token).userService().createAddress("赵六", "13800001201", "310000", "310100", "310104", "200030", "衡山路3号", saved);
        saved.await();
        // Row 2 is a promotion that has ended, so its submit is refused with a toast.
        list.performItemClick(list.getChildAt(2), 2, 0);
        ProductDetailActivity ended = follow(main, ProductDetailActivity.class);
        click(ended.findViewById(R.id.order_submit_btn));
        toast("本次特卖已结束");

        list.performItemClick(list.getChildAt(0), 0, 0);
        detail = follow(main, ProductDetailActivity.class);
        final View screen = detail.getWindow().getDecorView();
        final ViewGroup drawer = (ViewGroup) detail.findViewById(R.id.rightDrawyer);
        click(screen.findViewById(R.id.ll_spec));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) drawer.findViewById(R.id.ll_spec)).getChildCount() == 2;
            }
        });
        ViewGroup specs = (ViewGroup) drawer.findViewById(R.id.ll_spec);
        // 蓝色 M is sold out: the count stays 0 and is refused
        click(((ViewGroup) specs.getChildAt(0).findViewById(R.id.spec_flow_layout)).getChildAt(1));
        click(drawer.findViewById(R.id.tv_num_add));
        assertEquals("0", text(drawer, R.id.tv_num));
        click(drawer.findViewById(R.id.bt_ok));
        toast("商品数量不能为0");
        // 蓝色 L at 99.00, three of them: 297.00 passes the 199 mark, so no freight
        click(((ViewGroup) specs.getChildAt(1).findViewById(R.id.spec_flow_layout)).getChildAt(1));
        assertEquals("￥99.00", text(drawer, R.id.tv_product_price));
        click(drawer.findViewById(R.id.tv_num_add));
        click(drawer.findViewById(R.id.tv_num_add));
        click(drawer.findViewById(R.id.bt_ok));
        // Choosing a sellable size and pressing add twice gives three items; the wait ends once
        // freight has been worked out.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.tv_freight).length() > 0;
            }
        });
        assertEquals("包邮", text(screen, R.id.tv_freight));
        // With free freight, the total equals the goods: 3 × 99.00 = 297.00.
        assertEquals("合计：￥297.00", text(screen, R.id.total_price_text));
    }
}
