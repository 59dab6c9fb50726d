package cn.jalmetia.wsb.network;

import cn.jalmetia.wsb.TestServers;
import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.models.UserInfo;
import cn.jalmetia.wsb.network.exception.ErrorEnums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Signs up through the app's own SsoService (SMS code flow, HTTPS pinned to the BKS store) and
 * reads the new user's info through ApiClient, against the stand-ins in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private SsoService sso;

    @Before
    public void setUp() {
        TestServers.start();
        sso = new SsoService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signUpWithSmsCodeThenReadUserInfo() throws Exception {
        String phone = "13912345678";
        TestServers.Result<CommonResponse> sent = new TestServers.Result<CommonResponse>();
        sso.getVerifyCode(phone, 1, sent);
        assertTrue(sent.await().value.isSuccess());

        TestServers.Result<CommonResponse> wrong = new TestServers.Result<CommonResponse>();
        sso.checkVerifyCode(phone, 1, "wrong", wrong);
        assertEquals(ErrorEnums.WRONG_VERIFY_CODE.getErrorCode(), wrong.await().error.getError());

        TestServers.Result<CommonResponse> checked = new TestServers.Result<CommonResponse>();
        sso.checkVerifyCode(phone, 1, TestServers.smsCode(phone, 1), checked);
        assertTrue(checked.await().value.isSuccess());

        TestServers.Result<User> signedUp = new TestServers.Result<User>();
        sso.signup(phone, "secret123", signedUp);
        User user = signedUp.await().value;
        assertEquals(phone, user.getCellphone());
        assertFalse(user.getAccessToken().isEmpty());

        TestServers.Result<UserInfo> info = new TestServers.Result<UserInfo>();
        new ApiClient(user.getAccessToken()).userService().userInfo(info);
        assertEquals(phone, info.await().value.getCellphone());
        assertTrue(info.value.getUserId() > 0);

        TestServers.Result<User> badLogin = new TestServers.Result<User>();
        sso.login(phone, "nope12345", badLogin);
        assertEquals(ErrorEnums.LOGIN_FAILED.getErrorCode(), badLogin.await().error.getError());

        TestServers.Result<UserInfo> anonymous = new TestServers.Result<UserInfo>();
        new ApiClient().userService().userInfo(anonymous);
        assertNull(anonymous.await().value);
        assertEquals(ErrorEnums.AUTH_FAILED.getErrorCode(), anonymous.error.getError());
    }
}
