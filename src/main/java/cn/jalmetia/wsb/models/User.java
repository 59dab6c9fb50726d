package cn.jalmetia.wsb.models;

import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sign-in, registration and password forms, and the passport's answer to them.
 */
public class User {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("cellphone")
    private String cellphone;
    @SerializedName("login")
    private String login;

    // Form-only values; they are sent as query values, never read from or written to JSON.
    private transient String password;
    private transient String passwordConfirmation;
    private transient String newPassword;

    private transient Map<String, String> errors;

    public User() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * Sign-in form: login, then password. Only the first failure is recorded.
     */
    public boolean validateLogin() {
        errors = new LinkedHashMap<String, String>();
        if (StringUtil.isEmpty(login)) {
            errors.put("login", "请输入手机号或用户名");
        } else if (StringUtil.isEmpty(password)) {
            errors.put("password", "请输入密码");
        }
        return errors.isEmpty();
    }

    /**
     * Registration step one: the phone number is required and must be a mobile number.
     */
    public boolean validateCellphone() {
        errors = new LinkedHashMap<String, String>();
        if (StringUtil.isEmpty(cellphone)) {
            errors.put("cellphone", "请输入手机号码");
        } else if (!StringUtil.testPhone(cellphone)) {
            errors.put("cellphone", "请输入正确的手机号码");
        }
        return errors.isEmpty();
    }

    /**
     * Registration password: 6-16 characters without spaces, then the confirmation must match.
     */
    public boolean validate() {
        errors = new LinkedHashMap<String, String>();
        if (!checkPassword("password", password, "请输入密码")) {
            return false;
        }
        if (StringUtil.isEmpty(passwordConfirmation)) {
            errors.put("password_confirmation", "请再次输入密码");
        } else if (!password.equals(passwordConfirmation)) {
            errors.put("password_confirmation", "两次输入的密码不一致");
        }
        return errors.isEmpty();
    }

    /**
     * Password change: the current password is required; the new one follows the registration
     * rules and must match its confirmation.
     */
    public boolean validatePassword() {
        errors = new LinkedHashMap<String, String>();
        if (StringUtil.isEmpty(password)) {
            errors.put("password", "请输入原始密码");
            return false;
        }
        if (!checkPassword("new_password", newPassword, "请输入新密码")) {
            return false;
        }
        if (StringUtil.isEmpty(passwordConfirmation)) {
            errors.put("password_confirmation", "请再次输入新密码");
        } else if (!newPassword.equals(passwordConfirmation)) {
            errors.put("password_confirmation", "两次输入的新密码不一致");
        }
        return errors.isEmpty();
    }

    // The password rule of the reset screen: required, 6-16 characters, no spaces.
    private boolean checkPassword(String field, String value, String emptyMessage) {
        if (StringUtil.isEmpty(value)) {
            errors.put(field, emptyMessage);
        } else if (value.length() < 6 || value.length() > 16) {
            errors.put(field, "密码长度6-16");
        } else if (value.contains(" ")) {
            errors.put(field, "密码不允许有空格");
        }
        return errors.isEmpty();
    }

    public String errorMessage() {
        return errors == null || errors.isEmpty() ? null : errors.entrySet().iterator().next().getValue();
    }
}
