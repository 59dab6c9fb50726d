/*
 * Three helpers each build a new User and set only the fields their check uses, so no message
 * carries over from one case to the next.
 */
package cn.jalmetia.wsb.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The registration and password-change rules of User. Each check returns the message of
 * the first failing rule, or null when the form passes.
 */
public class UserValidationTest {

    private static String cellphone(String cellphone) {
        User user = new User();
        user.setCellphone(cellphone);
        return user.validateCellphone() ? null : user.errorMessage();
    }

    /**
     * No cellphone is set here, yet matching valid passwords pass, so validate does not look at
     * the cellphone.
     */
    private static String signup(String password, String confirmation) {
        User user = new User();
        user.setPassword(password);
        user.setPasswordConfirmation(confirmation);
        return user.validate() ? null : user.errorMessage();
    }

    /**
     * The current password goes into password and the new one into newPassword; the confirmation
     * field is the same one that signup uses.
     */
    private static String change(String current, String fresh, String confirmation) {
        User user = new User();
        user.setPassword(current);
        user.setNewPassword(fresh);
        user.setPasswordConfirmation(confirmation);
        return user.validatePassword() ? null : user.errorMessage();
    }

    @Test
    public void cellphoneIsRequiredAndMustBeAMobileNumber() {
        assertEquals("请输入手机号码", cellphone(""));
        // Five digits fail the format, while the eleven-digit number below passes.
        assertEquals("请输入正确的手机号码", cellphone("12345"));
        assertNull(cellphone("13812345678"));
    }

    @Test
    public void signupPasswordIsSixToSixteenCharactersWithoutSpacesAndConfirmed() {
        assertEquals("请输入密码", signup("", ""));
        // Lengths 5 and 17 fail, and 6 and 16 pass, so both bounds are inclusive.
        assertEquals("密码长度6-16", signup("12345", "12345"));
        assertEquals("密码长度6-16", signup("12345678901234567", "12345678901234567"));
        // "abc 123" has seven characters, so it passes the length rule and reaches the space rule.
        assertEquals("密码不允许有空格", signup("abc 123", "abc 123"));
        assertEquals("请再次输入密码", signup("secret1", ""));
        assertEquals("两次输入的密码不一致", signup("secret1", "secret2"));
        assertNull(signup("123456", "123456"));
        assertNull(signup("1234567890123456", "1234567890123456"));
    }

    @Test
    public void passwordChangeChecksCurrentNewAndConfirmationInOrder() {
        assertEquals("请输入原始密码", change("", "", ""));
        assertEquals("请输入新密码", change("old123", "", ""));
        // The length rule applies to the new password and is checked before the confirmation, so
        // "new" fails even though its confirmation matches.
        assertEquals("密码长度6-16", change("old123", "new", "new"));
        assertEquals("请再次输入新密码", change("old123", "new123", ""));
        assertEquals("两次输入的新密码不一致", change("old123", "new123", "new124"));
        assertNull(change("old123", "new123", "new123"));
    }
}
