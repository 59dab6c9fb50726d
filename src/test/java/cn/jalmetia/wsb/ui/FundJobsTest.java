/*
 * Tests the fund screens with a fresh shop owner in every test. setUp logs in a new phone number,
 * creates and configures a shop through ApiClient, and waits on each TestServers.Result. The tests
 * then drive MyFundActivity and its child screens with tap, follow, type and until. Direct
 * accountApi calls (cardAndPassword, withdrawElsewhere, account) set up or check the server's
 * state without going through the UI. Balances are checked as displayed text, so a withdrawal of
 * 10 shows up as ￥34.0 becoming ￥24.0. ApiServer.failNext makes one request fail, to reach the
 * error toast and the paths that try again.
 */
package cn.jalmetia.wsb.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.TestServers;
import cn.jalmetia.wsb.models.Account;
import cn.jalmetia.wsb.models.BankCard;
import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.models.Withdraw;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import retrofit.mime.TypedFile;

import static cn.jalmetia.wsb.TestServers.follow;
import static cn.jalmetia.wsb.TestServers.frames;
import static cn.jalmetia.wsb.TestServers.png;
import static cn.jalmetia.wsb.TestServers.scrollToEnd;
import static cn.jalmetia.wsb.TestServers.text;
import static cn.jalmetia.wsb.TestServers.toast;
import static cn.jalmetia.wsb.TestServers.type;
import static cn.jalmetia.wsb.TestServers.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Funds, withdrawal password, bank cards, withdraw and transactions, run as a user with
 * a shop: from the store tab's "我的收入" row on, against the stand-ins. A new user per test; the
 * stand-in starts each account at 45.5 in total, 34 available.
 */
@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {
    private static final String PW = "secret123";
    private String phone;
    /**
     * Holds the new user's access token and makes the server-side setup and checks outside the UI.
     */
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        TestServers.start();
        // 136 followed by the last eight digits of nanoTime, zero-padded. For example, nanoTime
        // 12345678901234 gives 13678901234, so each test logs in as a new user.
        phone = String.format("136%08d", System.nanoTime() % 100000000L);
        client = new ApiClient(TestServers.login((App) RuntimeEnvironment.getApplication(), phone, PW).getAccessToken());
        TestServers.Result<Shop> shop = new TestServers.Result<Shop>();
        // The shop name is 店 plus the phone's last eight digits; openFund waits for a shop name
        // starting with 店.
        client.shopApi().createShop("店" + phone.substring(3), new TypedFile("image/png", png()), phone, "小店", phone, "wx", 0, shop);
        shop.await();
        TestServers.Result<Shop> config = new TestServers.Result<Shop>();
        client.shopApi().configShop(1, 0, 1, 0, config);
        // The configured shop must report step 2, otherwise setUp fails before any test runs.
        assertEquals(2, config.await().value.getStep());
    }

    @Test
    public void fundShowsAccountAndRefreshes() throws Exception {
        final MyFundActivity fund = openFund();
        assertEquals("￥34.0", text(fund, R.id.tv_available));
        assertEquals("￥45.5", text(fund, R.id.tv_incoming_total));
        // tv_available and tv_incoming_total are set at once, but tv_total counts upward, so it is
        // read with two decimals only after the animation.
        frames(3200); // the rising total runs to its end
        assertEquals("45.50", text(fund, R.id.tv_total));

        // The withdrawal of 10 goes through the api, so the screen learns of it only on refresh:
        // 34 − 10 = 24.
        withdrawElsewhere(cardAndPassword(), "10");
        tap(fund.findViewById(R.id.iv_refresh));
        until(() -> text(fund, R.id.tv_available).equals("￥24.0"));
        frames(3200); // the rising total runs to its end
        assertEquals("35.50", text(fund, R.id.tv_total));
        // The refresh button is enabled again once the reload has finished.
        assertTrue(fund.findViewById(R.id.iv_refresh).isEnabled());
    }

    @Test
    public void setThenChangeWithdrawPassword() throws Exception {
        final MyFundActivity fund = openFund();
        tap(fund.findViewById(R.id.rl_cash_pwd));
        SettingCashPwdActivity set = follow(fund, SettingCashPwdActivity.class);
        // With no password set yet, the old-password row is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.rl_pwd_layout).getVisibility());
        type(set, R.id.et_new_pw1, "123456");
        type(set, R.id.et_new_pw2, "123456");
        tap(set.findViewById(R.id.bt_commit_pwd));
        // Success finishes the screen before its toast is read.
        until(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // ACCOUNT_UPDATE has the fund screen fetch the account again.
        until(() -> fund.findViewById(R.id.iv_refresh).getAnimation() == null);

        tap(fund.findViewById(R.id.rl_cash_pwd));
        SettingCashPwdActivity change = follow(fund, SettingCashPwdActivity.class);
        // The account now has a password, so the old-password row shows.
        assertEquals(View.VISIBLE, change.findViewById(R.id.rl_pwd_layout).getVisibility());
        type(change, R.id.et_pw, "000000");
        type(change, R.id.et_new_pw1, "654321");
        type(change, R.id.et_new_pw2, "654321");
        tap(change.findViewById(R.id.bt_commit_pwd));
        // The server refuses the wrong old password, so this toast is waited for.
        toast(ErrorEnums.WITHDRAW_ERROR_OLD_PWD.getErrorMessage());
        type(change, R.id.et_pw, "123456");
        type(change, R.id.et_new_pw2, "654320");
        tap(change.findViewById(R.id.bt_commit_pwd));
        // The mismatch between the two new passwords is caught without a wait.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_pw2, "654321");
        tap(change.findViewById(R.id.bt_commit_pwd));
        until(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addViewAndEditBankCard() throws Exception {
        MyFundActivity fund = openFund();
        tap(fund.findViewById(R.id.rl_my_bankcard));
        MyBankCardActivity cards = follow(fund, MyBankCardActivity.class);
        final ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
        until(() -> list.getAdapter() != null);
        // A new user starts with no cards.
        assertEquals(0, list.getAdapter().getCount());

        shadowOf(cards).clickMenuItem(R.id.action_add);
        AddBankCardActivity add = follow(cards, AddBankCardActivity.class);
        tap(add.findViewById(R.id.tv_type));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sprinner_view)).getChildAt(1).performClick();
        // Child 1 of the type dialog is 对公账户, which also shows the branch-bank row.
        assertEquals("对公账户", text(add, R.id.tv_type));
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_branch_bank).getVisibility());
        tap(add.findViewById(R.id.tv_bank));
        Intent pick = shadowOf(add).getNextStartedActivity();
        // SelectBankActivity is built from the intent that AddBankCardActivity started. Its result
        // is handed back by receiveResult below.
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick).setup().get();
        final ListView bankList = (ListView) banks.findViewById(R.id.lv_bank);
        // data() skips the pull header's wrapper, so 6 counts banks only. Position 5 is 招商银行, as
        // the check below shows.
        until(() -> data(bankList).getCount() == 6);
        frames(3200); // the pull header closes
        click(bankList, 5);
        assertTrue(banks.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(add, R.id.tv_bank));
        type(add, R.id.et_branch_bank, "深圳分行");
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_card_num, "6225880112345678");
        shadowOf(add).clickMenuItem(R.id.action_done);
        until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // BANK_UPDATE reloads the list.
        until(() -> list.getAdapter().getCount() == 1);
        View row = click(list, 0);
        assertEquals("招商银行", text(row, R.id.tv_bank));
        // Only the last four digits of 6225880112345678 are shown.
        assertEquals("**** **** **** 5678", text(row, R.id.tv_card_num));
        BankCardDetailActivity detail = follow(cards, BankCardDetailActivity.class);
        assertEquals("对公账户", text(detail, R.id.tv_type));
        assertEquals("深圳分行", text(detail, R.id.tv_branch_bank));
        assertEquals("张三", text(detail, R.id.tv_name));

        shadowOf(detail).clickMenuItem(R.id.action_alter);
        AddBankCardActivity edit = follow(detail, AddBankCardActivity.class);
        assertEquals("张三", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "李四");
        shadowOf(edit).clickMenuItem(R.id.action_done);
        until(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The detail screen shows the edit in place, without being opened again.
        assertEquals("李四", text(detail, R.id.tv_name));
        assertEquals("招商银行", text(detail, R.id.tv_bank));
        TestServers.Result<List<BankCard>> saved = new TestServers.Result<List<BankCard>>();
        client.accountApi().bankCards(saved);
        // The server still holds one card, now named 李四, so the edit changed the card rather than
        // adding a new one.
        assertEquals(1, saved.await().value.size());
        assertEquals("李四", saved.value.get(0).getName());
    }

    @Test
    public void bankSearchSendsTheKeyword() throws Exception {
        SearchBankActivity search = Robolectric.buildActivity(SearchBankActivity.class).setup().get();
        type(search, R.id.search_edit, "建设");
        ((TextView) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = (ListView) search.findViewById(R.id.listView);
        until(() -> data(list).getCount() > 0);
        // The search for 建设 must return exactly one bank.
        assertEquals(1, data(list).getCount());
    }

    @Test
    public void withdrawToPickedCard() throws Exception {
        cardAndPassword();
        final MyFundActivity fund = openFund();
        tap(fund.findViewById(R.id.bt_get_cash));
        final WithDrawActivity wd = follow(fund, WithDrawActivity.class);
        pickCard(wd);
        assertEquals("**** **** **** 5678", text(wd, R.id.tv_bank_card));
        tap(wd.findViewById(R.id.tv_get_verify));
        // The get-verify button turns disabled once the SMS request is made, after which the code
        // can be read.
        until(() -> !wd.findViewById(R.id.tv_get_verify).isEnabled());
        type(wd, R.id.et_verify, ApiServer.smsCode(phone, 3));

        // 34.01 is more than the 34 available, and it is refused with no wait.
        type(wd, R.id.et_withdraw_money, "34.01");
        type(wd, R.id.et_withdraw_pwd, "123456");
        tap(wd.findViewById(R.id.bt_withdraw));
        assertEquals("您输入的金额过大", ShadowToast.getTextOfLatestToast());
        type(wd, R.id.et_withdraw_money, "10");
        type(wd, R.id.et_withdraw_pwd, "000000");
        tap(wd.findViewById(R.id.bt_withdraw));
        toast(ErrorEnums.WRONG_WITHDRAW_PASSWORD.getErrorMessage());
        type(wd, R.id.et_withdraw_pwd, "123456");
        tap(wd.findViewById(R.id.bt_withdraw));
        // Success finishes the form and opens TransactionDetailActivity for the new withdrawal.
        until(wd::isFinishing);

        TransactionDetailActivity detail = follow(wd, TransactionDetailActivity.class);
        String rows = rows(detail);
        assertTrue(rows, rows.contains("财务类型=提现") && rows.contains("金额=￥10元") && rows.contains("领款人=张三"));
        // ACCOUNT_UPDATE refreshes the fund screen with the lowered balance.
        until(() -> text(fund, R.id.tv_available).equals("￥24.0"));
    }

    @Test
    public void withdrawFormRejectsIncompleteInput() throws Exception {
        cardAndPassword();
        MyFundActivity fund = openFund();
        tap(fund.findViewById(R.id.bt_get_cash));
        WithDrawActivity wd = follow(fund, WithDrawActivity.class);
        View submit = wd.findViewById(R.id.bt_withdraw);
        tap(submit);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(wd, R.id.et_withdraw_money, "0");
        tap(submit);
        assertEquals("您输入的金额过小", ShadowToast.getTextOfLatestToast());
        type(wd, R.id.et_withdraw_money, "34");
        tap(submit);
        assertEquals("请输入提现密码", ShadowToast.getTextOfLatestToast());
        type(wd, R.id.et_withdraw_pwd, "123456");
        tap(submit);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(wd, R.id.et_verify, "000000");
        tap(submit);
        assertEquals("请选择提现银行卡", ShadowToast.getTextOfLatestToast());
        pickCard(wd);
        tap(submit);
        toast(ErrorEnums.WRONG_VERIFY_CODE.getErrorMessage());
        assertEquals(0, new BigDecimal("34").compareTo(account().getAvailable()));
    }

    @Test
    public void transactionsListIncomeAndWithdrawals() throws Exception {
        withdrawElsewhere(cardAndPassword(), "10");
        MyFundActivity fund = openFund();
        tap(fund.findViewById(R.id.rl_transaction_list));
        TransactionListActivity tl = follow(fund, TransactionListActivity.class);
        final ListView list = (ListView) tl.findViewById(R.id.listView);
        until(() -> list.getAdapter() != null && data(list).getCount() == 2);
        View row = click(list, 0);
        assertEquals("+11.5", text(row, R.id.tv_amount));
        assertEquals("冻结", text(row, R.id.tv_state));
        final TransactionDetailActivity income = follow(tl, TransactionDetailActivity.class);
        until(() -> ((ListView) income.findViewById(R.id.lv_listview)).getAdapter() != null);
        assertTrue(rows(income), rows(income).contains("商品名称=竹纤维毛巾") && rows(income).contains("实收金额=￥11.5"));

        tap(tl.findViewById(R.id.store_title));
        ViewGroup menu = (ViewGroup) tl.findViewById(R.id.view_content);
        ((ViewGroup) menu.getChildAt(menu.getChildCount() - 1)).getChildAt(1).performClick();
        // Child 1 of the menu's last group switches the list to 提现明细.
        assertEquals("提现明细", text(tl, R.id.store_title));
        until(() -> data(list).getCount() == 1);
        row = click(list, 0);
        // A withdrawal's amount is shown without a sign, unlike the +11.5 income row.
        assertEquals("10.0", text(row, R.id.tv_amount));
        final TransactionDetailActivity out = follow(tl, TransactionDetailActivity.class);
        until(() -> ((ListView) out.findViewById(R.id.lv_listview)).getAdapter() != null);
        assertTrue(rows(out), rows(out).contains("财务类型=提现") && rows(out).contains("帐号=**** **** **** 5678"));
    }

    @Test
    public void withdrawBeforeTheAccountIsKnown() throws Exception {
        // The first account fetch fails, so the fund screen holds no account: withdraw does nothing.
        ApiServer.failNext("/accounts/info");
        MyFundActivity fund = Robolectric.buildActivity(MyFundActivity.class).setup().get();
        // The failed account fetch is reported as the system error toast.
        toast(ErrorEnums.SYS_ERROR.getErrorMessage());
        tap(fund.findViewById(R.id.bt_get_cash));
        assertNull(shadowOf(fund).getNextStartedActivity());
        // Opened without the "account" extra, the form goes on to its next check.
        WithDrawActivity wd = Robolectric.buildActivity(WithDrawActivity.class, new Intent(fund, WithDrawActivity.class)).setup().get();
        type(wd, R.id.et_withdraw_money, "10");
        tap(wd.findViewById(R.id.bt_withdraw));
        assertEquals("请输入提现密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalsLoadAFailedPageAgain() throws Exception {
        BankCard card = cardAndPassword();
        for (int i = 0; i < 21; i++) {
            withdrawElsewhere(card, "1");
        }
        MyFundActivity fund = openFund();
        tap(fund.findViewById(R.id.rl_transaction_list));
        TransactionListActivity tl = follow(fund, TransactionListActivity.class);
        final ListView list = (ListView) tl.findViewById(R.id.listView);
        // The default list holds 2 rows here, before switching to withdrawals.
        until(() -> list.getAdapter() != null && data(list).getCount() == 2);
        tap(tl.findViewById(R.id.store_title));
        ViewGroup menu = (ViewGroup) tl.findViewById(R.id.view_content);
        ((ViewGroup) menu.getChildAt(menu.getChildCount() - 1)).getChildAt(1).performClick();
        until(() -> data(list).getCount() == 20);
        // The second page fails once; the next scroll to the end asks for it again.
        ApiServer.failNext("/accounts/flows");
        scrollToEnd(list);
        toast(ErrorEnums.SYS_ERROR.getErrorMessage());
        scrollToEnd(list);
        until(() -> data(list).getCount() == 21);
    }

    // ---- shared steps ----

    /** Store tab, then the "我的收入" row of MineFragment; waits for the account to show. */
    private MyFundActivity openFund() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServers.tapStoreTab(main);
        // tv_shop_name exists only once the store tab's content is shown, so it is checked for
        // null before its text is read.
        until(() -> main.findViewById(R.id.tv_shop_name) != null && text(main, R.id.tv_shop_name).startsWith("店"));
        click((AdapterView<?>) main.findViewById(R.id.gv_mine), 1);
        final MyFundActivity fund = follow(main, MyFundActivity.class);
        // Waits until the account's available balance is on screen.
        until(() -> !text(fund, R.id.tv_available).isEmpty());
        return fund;
    }

    /** The withdrawal screen's card row, then the card list's first card. */
    private void pickCard(WithDrawActivity wd) throws Exception {
        // viewswitcher is the card row. It starts the card list, which is then built from that
        // intent.
        tap(wd.findViewById(R.id.viewswitcher));
        Intent pick = shadowOf(wd).getNextStartedActivity();
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class, pick).setup().get();
        final ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
        until(() -> list.getAdapter() != null);
        click(list, 0);
        // Clicking a card finishes the list with a result, which is handed back to the withdrawal
        // form.
        assertTrue(cards.isFinishing());
        shadowOf(wd).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    /** Withdrawal password 123456 and one card of 张三, set up through the api. */
    private BankCard cardAndPassword() throws Exception {
        TestServers.Result<CommonResponse> pwd = new TestServers.Result<CommonResponse>();
        client.accountApi().setPassword("123456", pwd);
        assertTrue(pwd.await().value.isSuccess());
        TestServers.Result<BankCard> card = new TestServers.Result<BankCard>();
        // The card number ends in 5678, which is why screens show **** **** **** 5678. The branch
        // is left empty.
        client.accountApi().createBankCard(0, "ICBC", "", "张三", "6222020012345678", card);
        return card.await().value;
    }

    private void withdrawElsewhere(BankCard card, String amount) throws Exception {
        TestServers.Result<Withdraw> w = new TestServers.Result<Withdraw>();
        client.accountApi().withdraw(new BigDecimal(amount), card.getId(), "123456", w);
        // compareTo ignores scale, so 10 and 10.00 count as equal.
        assertEquals(0, new BigDecimal(amount).compareTo(w.await().value.getAmount()));
    }

    private Account account() throws Exception {
        TestServers.Result<Account> a = new TestServers.Result<Account>();
        client.accountApi().accountInfo(a);
        return a.await().value;
    }

    /** Taps a row as the user does; returns the row's view. */
    private static View click(AdapterView<?> list, int position) {
        // getView with a null convertView builds a fresh row, so this works even when the list has
        // not laid that position out. The row is clicked with the position as its id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    private static Adapter data(ListView list) {
        Adapter a = list.getAdapter();
        // Lists with a header wrap their adapter. Unwrapping makes getCount count data rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** A detail screen's label=value rows. */
    private static String rows(Activity detail) {
        Adapter a = ((ListView) detail.findViewById(R.id.lv_listview)).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            // Each item's toString is appended, and the tests match text such as 金额=￥10元 against
            // it.
            sb.append(a.getItem(i)).append('\n');
        }
        return sb.toString();
    }

    /** A click (ButterKnife's debounce re-armed first, see TestServers.click), then a frame. */
    private static void tap(View v) throws Exception {
        TestServers.click(v);
        frames(16);
    }
}
