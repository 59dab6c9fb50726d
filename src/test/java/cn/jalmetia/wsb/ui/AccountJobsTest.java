/*
 * Drives the account screens end to end under Robolectric. Each test starts TestServers, reaches a
 * screen through MainActivity or builds it directly, types and clicks, then checks toasts, App's
 * login state, the wsb_pref preferences and the local broadcasts. setUp records the action of each
 * LOGIN_SUCCESS and LOGIN_OUT broadcast in broadcasts, which the login, register and logout tests
 * read afterwards. Users come from ApiServer.seedUser or TestServers.login, and SMS codes are read
 * back with ApiServer.smsCode; each test uses its own phone number. The helpers open,
 * loginFromStoreTab, logIn and myAccount chain clicks with follow and idle, so that each step
 * starts only after the previous screen has been returned.
 */
package cn.jalmetia.wsb.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.TestServers;
import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.models.UserInfo;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.VerifyCode;
import cn.jalmetia.wsb.views.ChooseGenderDialog;
import cn.jalmetia.wsb.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static cn.jalmetia.wsb.TestServers.follow;
import static cn.jalmetia.wsb.TestServers.idle;
import static cn.jalmetia.wsb.TestServers.idleUntilShown;
import static cn.jalmetia.wsb.TestServers.png;
import static cn.jalmetia.wsb.TestServers.text;
import static cn.jalmetia.wsb.TestServers.toast;
import static cn.jalmetia.wsb.TestServers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, register, forgotten password, change password, my account and log out,
 * profile, started from MainActivity against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The Robolectric application cast to App; the tests check its login state, token and
     * preferences.
     */
    private App app;
    /**
     * Actions of the local broadcasts received since setUp, in arrival order. JUnit makes a new
     * instance for each test method, so the list starts empty in every test.
     */
    private final List<String> broadcasts = new ArrayList<String>();

    @Before
    public void setUp() {
        TestServers.start();
        app = (App) RuntimeEnvironment.getApplication();
        // The receiver keeps only the action, so the tests can check whether a broadcast was sent
        // but not its extras.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        // Only the login and logout actions pass the filter.
        IntentFilter filter = new IntentFilter(Const.Action.LOGIN_SUCCESS.toString());
        filter.addAction(Const.Action.LOGIN_OUT.toString());
        // It is registered with LocalBroadcastManager, so it sees only broadcasts sent through
        // that same manager.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    /** Clicks a view and opens the screen it starts, which must be of the given class. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) throws Exception {
        // follow looks up the activity that this click started. idle is called afterwards, so the
        // new screen's pending main-looper work has run before the caller reads it.
        TestServers.click(from.findViewById(viewId));
        T to = follow(from, cls);
        idle();
        return to;
    }

    /**
     * The store tab of a logged-out MainActivity opens LoginActivity. MainActivity is then
     * destroyed, so its home tab (the promotions' loading, the pull header's animation) no longer
     * runs on the main looper while the login screens are tested.
     */
    private LoginActivity loginFromStoreTab() throws Exception {
        // setup() takes MainActivity through create, start and resume, so its tabs exist before
        // the store tab is tapped.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestServers.tapStoreTab(main);
        controller.pause().stop().destroy();
        return follow(main, LoginActivity.class);
    }

    /**
     * Types both fields before clicking.
     */
    private void logIn(LoginActivity login, String phone, String password, String toast) throws Exception {
        type(login, R.id.text_username, phone);
        type(login, R.id.text_password, password);
        // Clears earlier toasts so the expected text has to come from this attempt, not from a
        // previous one such as the last 用户名/密码错误.
        ShadowToast.reset();
        TestServers.click(login.findViewById(R.id.btn_login));
        toast(toast);
    }

    private MyCountActivity myAccount(String phone, String password) throws Exception {
        // The login happens before MainActivity is built, so the mine tab is created already
        // logged in.
        TestServers.login(app, phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab index 2 is the one holding layout_info, which opens MyCountActivity.
        idle();
        return open(main, R.id.layout_info, MyCountActivity.class);
    }

    /**
     * Empty fields are refused without waiting: first the username is checked, then the password.
     * A wrong password leaves the app logged out. The right password saves the token, broadcasts
     * LOGIN_SUCCESS and finishes the screen.
     */
    @Test
    public void logInRefusesEmptyFieldsAndWrongPassword() throws Exception {
        ApiServer.seedUser("13800000401", "secret123");
        LoginActivity login = loginFromStoreTab();

        // Both fields are empty here, so only the username message appears.
        TestServers.click(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号或用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.text_username, "13800000401");
        TestServers.click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither local check opened login.dialog.
        assertFalse(login.dialog.isShowing());

        logIn(login, "13800000401", "wrong1234", "用户名/密码错误");
        assertFalse(app.isLogin());

        logIn(login, "13800000401", "secret123", "登录成功");
        assertTrue(app.isLogin());
        assertEquals("13800000401", App.getCellphone());
        // The in-memory token must equal the one saved under access_token in wsb_pref; mode 0 is
        // Context.MODE_PRIVATE.
        assertEquals(app.getAccessToken(), app.getSharedPreferences("wsb_pref", 0).getString("access_token", null));
        assertTrue(broadcasts.contains(Const.Action.LOGIN_SUCCESS.toString()));
        assertTrue(login.isFinishing());
    }

    /**
     * One screen and one btn_register walk through three steps. The phone comes first, then the
     * SMS code (text_verify appears), then the password with its confirmation
     * (text_password_confirm appears).
     */
    @Test
    public void registerInThreeStepsLogsIn() throws Exception {
        String phone = "13800000501";
        RegisterActivity register = open(loginFromStoreTab(), R.id.register, RegisterActivity.class);
        type(register, R.id.text_phone, phone);
        TestServers.click(register.findViewById(R.id.btn_register));
        idleUntilShown(register, R.id.text_verify, null);

        // A wrong code is refused by the server with 手机验证码错误, and the form stays on the code step.
        type(register, R.id.text_verify, "000000");
        TestServers.click(register.findViewById(R.id.btn_register));
        toast("手机验证码错误");
        // This is the code ApiServer issued for this phone.
        type(register, R.id.text_verify, ApiServer.smsCode(phone, 1));
        TestServers.click(register.findViewById(R.id.btn_register));
        idleUntilShown(register, R.id.text_password_confirm, null);

        type(register, R.id.text_password, "secret123");
        type(register, R.id.text_password_confirm, "secret124");
        // With mismatched passwords nothing is sent. The login state is read at once, with no
        // wait.
        TestServers.click(register.findViewById(R.id.btn_register));
        assertFalse(app.isLogin());
        type(register, R.id.text_password_confirm, "secret123");
        TestServers.click(register.findViewById(R.id.btn_register));
        // Registration logs in asynchronously, so idleUntil keeps running looper work until App
        // reports the login.
        TestServers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.isLogin();
            }
        });
        assertEquals(phone, App.getCellphone());
        assertTrue(broadcasts.contains(Const.Action.LOGIN_SUCCESS.toString()));
        assertTrue(register.isFinishing());
    }

    /**
     * Two codes are needed. The captcha read from VerifyCode is refused at once when wrong, and an
     * SMS code comes from the server; after that the new password is set. When the screen
     * finishes, the still-open LoginActivity is reused: the old password now fails and the new one
     * works.
     */
    @Test
    public void forgottenPasswordResetThenLogIn() throws Exception {
        String phone = "13800000601";
        ApiServer.seedUser(phone, "secret123");
        LoginActivity login = loginFromStoreTab();
        ForgetPasswordActivity forget = open(login, R.id.forget_password, ForgetPasswordActivity.class);
        type(forget, R.id.text_phone, phone);
        type(forget, R.id.text_verify, "wrong");
        TestServers.click(forget.findViewById(R.id.btn_sure));
        // The wrong captcha toasts without any wait.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // The user reads the captcha image.
        type(forget, R.id.text_verify, VerifyCode.getInstance().getCode());
        TestServers.click(forget.findViewById(R.id.btn_sure));
        // reget_get_verify showing marks the SMS-code step.
        idleUntilShown(forget, R.id.reget_get_verify, null);

        type(forget, R.id.text_verify, ApiServer.smsCode(phone, 2));
        TestServers.click(forget.findViewById(R.id.btn_sure));
        // text_password showing marks the new-password step.
        idleUntilShown(forget, R.id.text_password, null);
        type(forget, R.id.text_password, "newpass123");
        TestServers.click(forget.findViewById(R.id.btn_sure));
        toast("新密码重置成功");
        assertTrue(forget.isFinishing());

        // The same LoginActivity is used again, since only the forget screen finished.
        logIn(login, phone, "secret123", "用户名/密码错误");
        logIn(login, phone, "newpass123", "登录成功");
    }

    /**
     * A mismatch between the two new-password fields toasts without waiting. After 修改成功, a direct
     * SsoService login with the new password proves the server stored it.
     */
    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        String phone = "13800000701";
        MyCountActivity account = myAccount(phone, "secret123");
        ChangePasswordActivity change = open(account, R.id.layout_password, ChangePasswordActivity.class);
        type(change, R.id.text_password, "secret123");
        type(change, R.id.new_password, "changed123");
        type(change, R.id.new_password_again, "changed124");
        TestServers.click(change.findViewById(R.id.btn_sure));
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.new_password_again, "changed123");
        TestServers.click(change.findViewById(R.id.btn_sure));
        toast("修改成功");

        // The Result is the login's callback. await waits for it to be filled, and a non-null
        // value means changed123 was accepted.
        TestServers.Result<User> user = new TestServers.Result<User>();
        new SsoService(app).login(phone, "changed123", user);
        assertNotNull(user.await().value);
    }

    @Test
    public void myAccountShowsLoginThenLogsOut() throws Exception {
        String phone = "13800000801";
        MyCountActivity account = myAccount(phone, "secret123");
        // The username row shows App.getLoginName, and the phone row shows the phone the test
        // logged in with.
        assertEquals(App.getLoginName(), text(account, R.id.text_username));
        assertEquals(phone, text(account, R.id.text_phone));

        // Quitting clears the login, removes the stored token, broadcasts LOGIN_OUT and finishes
        // the account screen.
        TestServers.click(account.findViewById(R.id.btn_quit));
        idle();
        assertFalse(app.isLogin());
        assertNull(app.getSharedPreferences("wsb_pref", 0).getString("access_token", null));
        assertTrue(broadcasts.contains(Const.Action.LOGIN_OUT.toString()));
        assertTrue(account.isFinishing());
    }

    @Test
    public void profileShowsSavedRowAndEditsNicknameGenderAvatar() throws Exception {
        String phone = "13800000901";
        TestServers.login(app, phone, "secret123");
        // Before a row is stored for the token, the edit rows open nothing.
        ActivityController<UserInfoActivity> empty = Robolectric.buildActivity(UserInfoActivity.class).setup();
        idle();
        TestServers.click(empty.get().findViewById(R.id.layout_nickname));
        TestServers.click(empty.get().findViewById(R.id.layout_sex));
        // Neither edit row started an activity for result, and no dialog appeared.
        assertNull(shadowOf(empty.get()).getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());
        // The empty screen is destroyed before MainActivity is built, so it no longer runs
        // alongside the next screens.
        empty.pause().stop().destroy();
        // MainActivity's controller is kept rather than destroyed, because the second user later
        // comes back to it through pause and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The first visit after the login shows the server's values, with no stored row before.
        idleUntilShown(main, R.id.user_name, "用户0901");
        MyCountActivity account = open(main, R.id.layout_info, MyCountActivity.class);
        UserInfoActivity info = open(account, R.id.layout_user_info, UserInfoActivity.class);
        idleUntilShown(info, R.id.text_nickname, "用户0901");
        assertEquals(phone, text(info, R.id.text_phone));
        assertEquals("男", text(info, R.id.text_sex));

        // nickname through FillInInfoActivity
        TestServers.click(info.findViewById(R.id.layout_nickname));
        // The nickname row starts FillInInfoActivity for a result. The test builds that activity
        // from the recorded intent, as the system would.
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        FillInInfoActivity fill = Robolectric.buildActivity(FillInInfoActivity.class, edit.intent).setup().get();
        assertEquals("用户0901", text(fill, R.id.text_info));
        // Typed with spaces around it. The saved nickname is 小店主, as the checks below show, so it
        // is trimmed.
        type(fill, R.id.text_info, " 小店主 ");
        // The save menu item finishes the editor with a result.
        fill.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(fill.isFinishing());
        // Cleared here so that 修改成功 must come from the update that follows the result.
        ShadowToast.reset();
        // Hands the editor's result code and intent to UserInfoActivity, as returning from the
        // editor would.
        shadowOf(info).receiveResult(edit.intent, shadowOf(fill).getResultCode(), shadowOf(fill).getResultIntent());
        toast("修改成功");
        idleUntilShown(info, R.id.text_nickname, "小店主");

        // gender
        TestServers.click(info.findViewById(R.id.layout_sex));
        ChooseGenderDialog gender = (ChooseGenderDialog) ShadowDialog.getLatestDialog();
        // Choosing button_girl closes the dialog and changes the row to 女. The saved row's gender
        // below is then 0.
        TestServers.click(gender.findViewById(R.id.button_girl));
        assertFalse(gender.isShowing());
        idleUntilShown(info, R.id.text_sex, "女");

        // avatar from the gallery
        TestServers.click(info.findViewById(R.id.layout_avatar));
        // menupop is the popup opened by layout_avatar. btn_pic starts the gallery pick, which is
        // checked below as ACTION_GET_CONTENT.
        TestServers.click(info.menupop.getContentView().findViewById(R.id.btn_pic));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        ShadowToast.reset();
        // Returns a file uri of TestServers.png as the picked image, which leads to 头像设置成功.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        toast("头像设置成功");
        String firstToken = app.getAccessToken();
        // The local row found by the first token holds all three edits. The avatar is an http URL
        // that does not end in -medium.png.
        UserInfo row = UserInfo.findByToken(firstToken);
        assertEquals("小店主", row.getNickname());
        assertEquals(0, row.getGender());
        assertTrue(row.getAvatar(), row.getAvatar().startsWith("http"));
        assertFalse(row.getAvatar().endsWith("-medium.png"));

        // A second user, logged in after a logout in the same run, gets a profile of their own.
        TestServers.click(account.findViewById(R.id.btn_quit));
        // Pausing and resuming MainActivity lets the mine tab refresh after the logout, and again
        // after the second login.
        controller.pause().resume();
        TestServers.login(app, "13800000902", "secret123");
        controller.pause().resume();
        idleUntilShown(main, R.id.user_name, "用户0902");
        info = open(open(main, R.id.layout_info, MyCountActivity.class), R.id.layout_user_info, UserInfoActivity.class);
        idleUntilShown(info, R.id.text_phone, "13800000902");
        TestServers.click(info.findViewById(R.id.layout_qq));
        // The second user's edit rows open FillInInfoActivity, unlike the empty profile at the
        // start.
        assertEquals(FillInInfoActivity.class.getName(), shadowOf(info).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The first user's row is unchanged, because rows are looked up by token.
        assertEquals("小店主", UserInfo.findByToken(firstToken).getNickname());
    }
}
