/*
 * Walks one logged-in user through the address manager reached from the mine tab, while a
 * ProductDetailActivity opened from the home list stays alive. After each add, edit, default
 * change and delete, it waits until the manager's list and the detail's drawer list (lv_address)
 * agree. The helpers rows, add, save and choose all read the manage field, so manage must be set,
 * by following the click on receiver_address, before any of them runs. Rows and dialog actions are
 * chosen by position, so the order of the adds decides which address is row 0.
 */
package cn.jalmetia.wsb.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static cn.jalmetia.wsb.TestServers.follow;
import static cn.jalmetia.wsb.TestServers.frames;
import static cn.jalmetia.wsb.TestServers.text;
import static cn.jalmetia.wsb.TestServers.toast;
import static cn.jalmetia.wsb.TestServers.type;
import static cn.jalmetia.wsb.TestServers.until;
import static cn.jalmetia.wsb.ui.HomeJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses managed from the mine tab; the product drawer's list follows. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    AddressManageActivity manage;

    @Test
    public void addEditSetDefaultAndDeleteAddresses() throws Exception {
        TestServers.start();
        TestServers.login((App) RuntimeEnvironment.getApplication(), "13800001300", "secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView home = (ListView) main.findViewById(R.id.listView);
        // Row 1 is clicked next, so the list must hold more than one row. frames(1500) then runs
        // further frames before getChildAt(1) is read.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getCount() > 1;
            }
        });
        frames(1500);
        home.performItemClick(home.getChildAt(1), 1, 0);
        ProductDetailActivity detail = follow(main, ProductDetailActivity.class);
        // The detail screen is left open; its drawer list and tv_address show whether address
        // changes reach it.
        final ListView drawerList = (ListView) detail.findViewById(R.id.lv_address);

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        frames(100);
        click(main.findViewById(R.id.receiver_address));
        manage = follow(main, AddressManageActivity.class);

        // {0, 0, 2} picks row 0 of the provinces, row 0 of the cities and row 2 of the areas,
        // which the next line shows as 北京市 北京市 朝阳区.
        add("张三", "13800001300", new int[]{0, 0, 2}, "建国路1号");
        assertEquals("北京市 北京市 朝阳区", text(manage.getWindow().getDecorView(), R.id.tv_region));
        add("李四", "13800001301", new int[]{1, 0, 2}, "世纪大道2号");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().getCount() == 2 && drawerList.getAdapter() != null && drawerList.getAdapter().getCount() == 2;
            }
        });
        // the first address saved is the default, so the product picks it
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_address).endsWith("建国路1号"));

        // Row 0 is 张三. Action 0 opens the form filled with that address, as the detail text shows.
        choose(0, 0);
        EditText detailText = (EditText) manage.findViewById(R.id.et_detail);
        assertEquals("建国路1号", detailText.getText().toString());
        detailText.setText("建国路9号");
        save("修改成功");
        // the drawer reloads after the edit before the next change, so its answer comes first
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail.getWindow().getDecorView(), R.id.tv_address).endsWith("建国路9号");
            }
        });

        // Row 1 is 李四. Action 1 makes it the default, which the product detail then shows.
        choose(1, 1);
        toast("已设为默认地址");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail.getWindow().getDecorView(), R.id.tv_address).endsWith("世纪大道2号");
            }
        });

        // Action 2 deletes row 0 (张三), which leaves 李四 as the only row, marked [默认].
        choose(0, 2);
        toast("删除成功");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().getCount() == 1 && drawerList.getAdapter().getCount() == 1;
            }
        });
        frames(100);
        assertEquals("李四", text(rows().getChildAt(0), R.id.tv_title));
        assertEquals("[默认]上海市 上海市 浦东新区", text(rows().getChildAt(0), R.id.tv_address));
    }

    ListView rows() {
        // Looked up on each call rather than stored, so it reads the list of whatever manage
        // currently holds.
        return (ListView) manage.findViewById(R.id.lv_address);
    }

    /** Adds an address, its region picked as rows of the province, city and area lists. */
    void add(String name, String phone, int[] region, String street) throws Exception {
        click(manage.findViewById(R.id.bt_add_address));
        type(manage, R.id.et_name, name);
        type(manage, R.id.et_cellphone, phone);
        click(manage.findViewById(R.id.tv_region));
        // Peeked, not taken, so that follow can still find the started intent. The intent is kept
        // to pass back together with the picker's result.
        Intent request = shadowOf(manage).peekNextStartedActivityForResult().intent;
        SelectProvinceCityAreaAcitivity picker = follow(manage, SelectProvinceCityAreaAcitivity.class);
        // Each step clicks the same lv_region list, which the picker refills for the next level.
        // After the third click the picker has finished.
        for (int step : region) {
            // Lets the refilled list lay out its rows before getChildAt is read.
            frames(50);
            ListView list = (ListView) picker.findViewById(R.id.lv_region);
            list.performItemClick(list.getChildAt(step), step, 0);
        }
        assertTrue(picker.isFinishing());
        shadowOf(manage).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        type(manage, R.id.et_detail, street);
        save("添加成功");
    }

    void save(String expected) throws Exception {
        click(manage.findViewById(R.id.bt_save_address));
        toast(expected);
        // Besides the toast, a save must also bring the form back to the address list.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_address_list).getVisibility());
    }

    /** Taps a row of the address list and an action of the dialog it opens. */
    void choose(int row, int action) throws Exception {
        // Runs frames so the list has laid out the child view that getChildAt reads.
        frames(100);
        rows().performItemClick(rows().getChildAt(row), row, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The children of sprinner_view are the dialog's actions in order, so action is a child
        // index.
        click(((ViewGroup) dialog.findViewById(R.id.sprinner_view)).getChildAt(action));
    }
}
