/*
 * Drives the mine tab's purchase-order screens in Robolectric against the local API server. Each
 * test first uses buyer to log in and save an address, then creates orders through ApiClient's
 * order API. It then opens MainActivity, switches to tab 2 and follows order_nopay into
 * PurchaseOrdersActivity, storing that screen in orders. The helpers rows, list, open and back all
 * read orders.fragments by tab index, so orders must be set before any of them runs. open waits
 * for a tab to hold exactly one order and opens it; back returns the detail's result and checks
 * the tab is left empty.
 */
package cn.jalmetia.wsb.ui;

import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.TestServers;
import cn.jalmetia.wsb.fragment.OrderListFragment;
import cn.jalmetia.wsb.models.Address;
import cn.jalmetia.wsb.models.Order;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static cn.jalmetia.wsb.TestServers.follow;
import static cn.jalmetia.wsb.TestServers.frames;
import static cn.jalmetia.wsb.TestServers.text;
import static cn.jalmetia.wsb.TestServers.toast;
import static cn.jalmetia.wsb.TestServers.until;
import static cn.jalmetia.wsb.ui.HomeJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase orders of the mine tab, their detail, state actions and logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * The list screen under test, set by each test after following it from MainActivity; every
     * helper reads it, so it is null until then.
     */
    PurchaseOrdersActivity orders;

    @Test
    public void ordersByStateCancelConfirmAndLogistics() throws Exception {
        TestServers.Result<Address> address = new TestServers.Result<Address>();
        ApiClient api = buyer("13800001400", address);
        TestServers.Result<Order> unpaid = new TestServers.Result<Order>();
        // Each callback fills its Result asynchronously; address.value is already set because
        // buyer awaited it.
        api.orderApi().createOrder(2, 0, 2, address.value.getId(), "", "", unpaid);
        TestServers.Result<Order> shipped = new TestServers.Result<Order>();
        api.orderApi().createOrder(2, 0, 3, address.value.getId(), "", "", shipped);
        TestServers.Result<Order> paid = new TestServers.Result<Order>();
        // shipped.await() must finish before its id is read, and the pay update must complete
        // before shipping.
        api.orderApi().updateOrderState(shipped.await().value.getId(), "pay", paid);
        paid.await();
        // Shipping on the server side leaves the paid order in the awaiting-receipt state, so tab
        // 0 ends up holding only the unpaid order.
        ApiServer.ship(shipped.value.getId());
        unpaid.await();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(1500);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        frames(100);
        click(main.findViewById(R.id.order_nopay));
        orders = follow(main, PurchaseOrdersActivity.class);

        // 待付款: cancel; the list drops the order
        PurchaseOrderDetailActivity detail = open(0, "待付款");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_cancel_order).getVisibility());
        click(detail.findViewById(R.id.bt_cancel_order));
        toast("订单已取消");
        // back asserts that tab 0 is empty once the cancel result reaches the list.
        back(detail, 0);

        // 待收货: logistics, then confirm receipt; the order moves on to 完成
        click(orders.findViewById(R.id.btn_no_get_deliver_order));
        // Tab 2 holds the shipped order created by the second createOrder.
        detail = open(2, "待收货");
        assertEquals("合计：￥85.00", text(detail.getWindow().getDecorView(), R.id.tv_order_total));
        click(detail.findViewById(R.id.bt_logistics));
        LogisticsActivity logistics = follow(detail, LogisticsActivity.class);
        final ListView steps = (ListView) logistics.findViewById(R.id.lv_logistics);
        // The logistics steps load asynchronously, so the test polls until the adapter exists and
        // reports three rows.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return steps.getAdapter() != null && steps.getAdapter().getCount() == 3;
            }
        });
        assertTrue(text(logistics.getWindow().getDecorView(), R.id.tv_logistics_company).contains("顺丰速运"));
        // The button is clicked on the detail screen, which is still open beneath the logistics
        // screen.
        click(detail.findViewById(R.id.bt_order_action));
        toast("已确认收货");
        assertEquals("已完成", text(detail.getWindow().getDecorView(), R.id.tv_order_state));
        back(detail, 2);

        click(orders.findViewById(R.id.btn_done_order));
        // The order confirmed above must now be the only one in the done tab.
        open(3, "已完成");
    }

    @Test
    public void failedLoadMoreAndRevisitedTab() throws Exception {
        TestServers.Result<Address> address = new TestServers.Result<Address>();
        ApiClient api = buyer("13800001401", address);
        // Sixteen unpaid orders are created so that they do not fit on the first page, which shows
        // 15 rows.
        for (int i = 0; i < 16; i++) {
            TestServers.Result<Order> order = new TestServers.Result<Order>();
            api.orderApi().createOrder(2, 0, 2, address.value.getId(), "", "", order);
            order.await();
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(1500);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        frames(100);
        TestServers.click(main.findViewById(R.id.order_nopay));
        orders = follow(main, PurchaseOrdersActivity.class);
        // Only the first page is loaded: 15 rows, not counting the load-more footer.
        rows(0, 15);

        // a failed load of the next page leaves that page to the next scroll
        ApiServer.failNext("/promotions/orders");
        TestServers.scrollToEnd(list(0));
        toast("网络连接错误");
        TestServers.scrollToEnd(list(0));
        // The retried page adds the sixteenth order: 15 + 1 = 16.
        rows(0, 16);

        // two pages on, the first tab's view goes (the host draws no frames, so the page is set
        // without the slide); back on it, the countdown of the old view stops
        Field field = OrderListFragment.class.getDeclaredField("myHandler");
        field.setAccessible(true);
        Handler first = (Handler) field.get(orders.fragments.get(0));
        // Moving two pages away, to index 2, lets the pager destroy tab 0's view.
        orders.pager.setCurrentItem(2, false);
        frames(100);
        click(orders.findViewById(R.id.btn_nopay_order));
        // Returning to tab 0 rebuilds its view, which reloads only the first page of 15.
        rows(0, 15);
        // Passes only if the fragment now holds a different handler and the old one has no pending
        // message with what 0.
        assertFalse(first == field.get(orders.fragments.get(0)) || first.hasMessages(0));
    }

    /** Logs a buyer in and saves an address for them; returns their client. */
    private static ApiClient buyer(String cellphone, TestServers.Result<Address> address) throws Exception {
        // Starts the servers before logging in; the password must match the one the other tests
        // use for login.
        TestServers.start();
        String token = TestServers.login((App) RuntimeEnvironment.getApplication(), cellphone, "secret123").getAccessToken();
        ApiClient api = new ApiClient(token);
        api.userService().createAddress("王五", cellphone, "110000", "110100", "110101", "100010", "东四1号", address);
        // Waits so that callers can read address.value.getId() right away.
        address.await();
        return api;
    }

    /**
     * Polls until the tab shows count order rows. Footers are subtracted, so a 15-order page with
     * a footer, 16 items in all, counts as 15.
     */
    void rows(final int tab, final int count) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(tab).getCount() - list(tab).getFooterViewsCount() == count;
            }
        });
    }

    ListView list(int tab) {
        // getView is null once the fragment's view is destroyed, so this works only for a tab
        // whose view exists.
        return (ListView) orders.fragments.get(tab).getView().findViewById(R.id.listView);
    }

    /** Waits for the tab's single order and opens it. */
    PurchaseOrderDetailActivity open(final int tab, String state) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(tab).getCount() - list(tab).getFooterViewsCount() == 1;
            }
        });
        // Gives the list time to settle before the row is clicked; the child at index 0 must
        // already be laid out.
        frames(1500);
        list(tab).performItemClick(list(tab).getChildAt(0), 0, 0);
        PurchaseOrderDetailActivity detail = follow(orders, PurchaseOrderDetailActivity.class);
        final View page = detail.getWindow().getDecorView();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The state label may not exist yet right after the detail is followed, so the
                // test waits for it before comparing text.
                return detail.findViewById(R.id.tv_order_state) != null;
            }
        });
        assertEquals(state, text(page, R.id.tv_order_state));
        return detail;
    }

    /** Hands the detail's result back to the list, which then drops the changed order. */
    void back(PurchaseOrderDetailActivity detail, int tab) {
        // The detail may already have finished itself after its action; back is pressed only if it
        // is still open.
        if (!detail.isFinishing()) {
            detail.onBackPressed();
        }
        // The result is matched against the recorded start-for-result request when there is one,
        // and otherwise against the detail's own intent.
        ShadowActivity.IntentForResult request = shadowOf(orders).getNextStartedActivityForResult();
        shadowOf(orders).receiveResult(request == null ? detail.getIntent() : request.intent,
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        frames(100);
        // After the result is handled, the changed order must be gone from the given tab.
        assertEquals(0, list(tab).getCount() - list(tab).getFooterViewsCount());
    }
}
