/*
 * Checks that EncryptBuilder's sign decrypts, under KEY, to a query of the encrypted values.
 */
package cn.jalmetia.wsb.network.helpers;

import static org.junit.Assert.assertEquals;

import cn.jalmetia.wsb.utils.tools.AesCrypt;

import org.junit.Test;

/**
 * The sign the passport host checks: AES of the sorted query of AES-encrypted values.
 */
public class EncryptBuilderTest {
    /**
     * The test passes only if EncryptBuilder signs with this same key.
     */
    private static final String KEY = "AES_KEY_16_BYTES";

    @Test
    public void signDecryptsToTheSortedQueryOfEncryptedValues() throws Exception {
        EncryptBuilder builder = new EncryptBuilder().put("login", "13800000000").put("password", "123456").put("from", "client");

        String query = AesCrypt.decrypt(builder.sign(), KEY);

        // The keys come out in alphabetical order (from, login, password), not in the order they
        // were put.
        assertEquals("from=" + AesCrypt.encrypt("client", KEY)
                + "&login=" + AesCrypt.encrypt("13800000000", KEY)
                + "&password=" + AesCrypt.encrypt("123456", KEY), query);
    }
}
