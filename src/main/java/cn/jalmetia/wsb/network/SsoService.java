/*
 * Wraps the single sign-on client so screens can sign up, log in, reset or change a password, and
 * request or check an SMS verify code. The four credential methods follow the same steps: encrypt
 * each field with AesCrypt and the shared key string, build a sign from the plaintext values
 * through EncryptBuilder, then pass the encrypted fields and the sign to the matching SsoClient
 * call. An exception raised in these steps is only logged, and this class does not pass it to the
 * callback. The two verify-code methods send the cellphone and source tag as given, with no
 * encryption and no sign.
 */
package cn.jalmetia.wsb.network;

import android.content.Context;

import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.network.helpers.EncryptBuilder;
import cn.jalmetia.wsb.utils.tools.AesCrypt;
import cn.jalmetia.wsb.utils.tools.LogUtil;

public class SsoService {
    /**
     * Created once per instance in the constructor and reused by every request method.
     */
    private SsoClient ssoClient;
    
    /**
     * Source tag for every request: encrypted in the credential calls, plaintext in the
     * verify-code calls, and always plaintext as input to the sign.
     */
    private final static String FROM = "client";
    
    public SsoService(Context context) {
        this.ssoClient = new SsoClient(context);
        ssoClient.setIsDebug(true);
    }
    
    /**
     * 注册
     * */
    public void signup(String cellphone, String password, ApiCallback<User> userApiCallback) {
        try {
            String cellphoneEncrypt = AesCrypt.encrypt(cellphone, "AES_KEY_16_BYTES");
            String from = AesCrypt.encrypt(FROM, "AES_KEY_16_BYTES");
            String passwordEncrypt = AesCrypt.encrypt(password, "AES_KEY_16_BYTES");
            // The sign takes plaintext values because EncryptBuilder.put encrypts each value
            // itself. Passing the encrypted strings would encrypt them twice. The order of the put
            // calls does not matter, since keys are sorted before signing.
            String sign = new EncryptBuilder().put("cellphone", cellphone).put("from", FROM).put("password", password).sign();
            // Arguments go in as encrypted cellphone, encrypted password, encrypted source tag,
            // then the sign.
            ssoClient.ssoService().signup(cellphoneEncrypt, passwordEncrypt, from, sign, userApiCallback);
        } catch (Exception e) {
            LogUtil.e("SsoService", e);
        }
    }

    /**
     * 登录
     * */
    public void login(String login, String password, ApiCallback<User> userApiCallback) {
        try {
            String loginEncrypt = AesCrypt.encrypt(login, "AES_KEY_16_BYTES");
            String from = AesCrypt.encrypt(FROM, "AES_KEY_16_BYTES");
            String passwordEncrypt = AesCrypt.encrypt(password, "AES_KEY_16_BYTES");
            // Here the sign key is "login", not "cellphone", so the signed query is from, login,
            // password in sorted order.
            String sign = new EncryptBuilder().put("login", login).put("from", FROM).put("password", password).sign();
            ssoClient.ssoService().login(loginEncrypt, passwordEncrypt, from, sign, userApiCallback);
        } catch (Exception e) {
            LogUtil.e("SsoService", e);
        }
    }
    
    /**
     * 重置密码
     * */
    public void resetPassword(String cellphone, String password, ApiCallback<User> userApiCallback) {
        try {
            String cellphoneEncrypt = AesCrypt.encrypt(cellphone, "AES_KEY_16_BYTES");
            String passwordEncrypt = AesCrypt.encrypt(password, "AES_KEY_16_BYTES");
            String from = AesCrypt.encrypt(FROM, "AES_KEY_16_BYTES");
            String sign = new EncryptBuilder().put("cellphone", cellphone).put("from", FROM).put("password", password).sign();
            ssoClient.ssoService().resetPassword(cellphoneEncrypt, passwordEncrypt, from, sign, userApiCallback);
        } catch (Exception e) {
            LogUtil.e("SsoService", e);
        }
    }
    
    /**
     * 变更密码
     * */
    public void updatePassword(String password, String newPassword, String accessToken, ApiCallback<User> userApiCallback) {
        try {
            String accessTokenEncrypt = AesCrypt.encrypt(accessToken, "AES_KEY_16_BYTES");
            String passwordEncrypt = AesCrypt.encrypt(password, "AES_KEY_16_BYTES");
            String newPasswordEncrypt = AesCrypt.encrypt(newPassword, "AES_KEY_16_BYTES");
            String from = AesCrypt.encrypt(FROM, "AES_KEY_16_BYTES");
            // Four keys are signed, sorted as access_token, from, new_password, password.
            String sign = new EncryptBuilder().put("access_token", accessToken).put("from", FROM).put("password", password).put("new_password", newPassword).sign();
            // The client call takes the passwords before the token, which is not the order used to
            // build the sign.
            ssoClient.ssoService().updatePassword(passwordEncrypt, newPasswordEncrypt, accessTokenEncrypt, from, sign, userApiCallback);
        } catch (Exception e) {
            LogUtil.e("SsoService", e);
        }
    }
    
    /**
     * 获取验证码
     * */
    public void getVerifyCode(String cellphone, int type, ApiCallback<CommonResponse> userApiCallback) {
        // The cellphone is sent unencrypted and unsigned, and type is passed through without any
        // check.
        ssoClient.ssoService().getVerifyCode(cellphone, type, FROM, userApiCallback);
    }
    
    /**
     * 验证手机验证码
     * */
    public void checkVerifyCode(String cellphone, int type, String verifyCode, ApiCallback<CommonResponse> userApiCallback) {
        ssoClient.ssoService().checkVerifyCode(cellphone, type, verifyCode, FROM, userApiCallback);
    }
}
