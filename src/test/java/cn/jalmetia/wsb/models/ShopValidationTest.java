/*
 * Covers Shop.validate in two forms: the whole form with a logo file, and one field at a time
 * through Shop.Params. It also covers ShopConfig's check that at least one payment switch is on.
 * In whole-form cases the logo is checked first, then a blank name, special characters, name
 * length and notice length.
 */
package cn.jalmetia.wsb.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

/**
 * The shop form rules (Shop.validate) and the payment switches check of shop creation.
 */
public class ShopValidationTest {
    /**
     * The file is never written to disk; it is only passed where a logo counts as given.
     */
    private static final File LOGO = new File("logo.png");

    private static Shop shop(String name, String desc) {
        Shop shop = new Shop();
        shop.setName(name);
        shop.setDesc(desc);
        return shop;
    }

    private static String failure(Shop shop, File logo) {
        assertFalse(shop.validate(shop, logo));
        return shop.errorMessage();
    }

    @Test
    public void createFormNeedsLogoThenAPlainNameUpToElevenAndAShortNotice() {
        assertEquals("请上传店铺Logo", failure(shop("好店", ""), null));
        assertEquals("店铺名称不能为空！", failure(shop(" ", ""), LOGO));
        // A space inside the name counts as a special character, while a name of only a space
        // counts as empty.
        assertEquals("店铺名称中不得出现特殊字符！", failure(shop("好店 A", ""), LOGO));
        // Twelve letters fail, while the passing name has eleven characters, so eleven is the most
        // allowed.
        assertEquals("店铺名称不得超过11个字符！", failure(shop("abcdefghijkl", ""), LOGO));
        // Replacing the NUL chars of a new char[51] gives 51 copies of one character; 51 fails and
        // 50 passes.
        assertEquals("店铺公告不得超过50个字符！", failure(shop("好店", new String(new char[51]).replace('\0', '好')), LOGO));
        Shop ok = shop("abcdefghij好", new String(new char[50]).replace('\0', '好'));
        assertTrue(ok.validate(ok, LOGO));
    }

    @Test
    public void aFieldCheckedAgainDropsItsOldMessageButKeepsOthers() {
        Shop shop = shop("坏#", new String(new char[51]).replace('\0', '好'));
        // Both fields are invalid, so each single-field check fails and leaves its own message.
        assertFalse(shop.validate(Shop.Params.DESC));
        assertFalse(shop.validate(Shop.Params.NAME));
        shop.setName("好店");
        assertFalse(shop.validate(Shop.Params.NAME));
        // The name is fixed and rechecked, but the call still fails because the notice's message
        // is kept, and that message is now the one reported.
        assertEquals("店铺公告不得超过50个字符！", shop.errorMessage());
        shop.setDesc("好");
        // After the last stored message is dropped, the field check passes.
        assertTrue(shop.validate(Shop.Params.DESC));
    }

    @Test
    public void configNeedsAtLeastOnePaymentSwitch() {
        ShopConfig none = new ShopConfig();
        assertFalse(none.validateShopConfig(none));
        assertEquals("请选择至少一个交易方式", none.errorMessage());
        // Each pass turns on exactly one of the four switches; any single one is enough, and no
        // message is left after the pass.
        for (int i = 0; i < 4; i++) {
            ShopConfig one = new ShopConfig();
            one.setInstant2accountWX(i == 0 ? 1 : 0);
            one.setInstant2accountBank(i == 1 ? 1 : 0);
            one.setSecuredtransactionWX(i == 2 ? 1 : 0);
            one.setSecuredtransactionBank(i == 3 ? 1 : 0);
            assertTrue(one.validateShopConfig(one));
            assertNull(one.errorMessage());
        }
    }
}
