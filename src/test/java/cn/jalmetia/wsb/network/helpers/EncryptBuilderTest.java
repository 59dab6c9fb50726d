package cn.jalmetia.wsb.network.helpers;

import static org.junit.Assert.assertEquals;

import cn.jalmetia.wsb.utils.tools.AesCrypt;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The sign the passport host checks: AES of the sorted query of AES-encrypted values.
 */
public class EncryptBuilderTest {
    private static final String KEY = "AES_KEY_16_BYTES";

    @Test
    public void signDecryptsToTheSortedQueryOfEncryptedValues() throws Exception {
        EncryptBuilder builder = new EncryptBuilder().put("login", "13800000000").put("password", "123456").put("from", "client");

        String query = AesCrypt.decrypt(builder.sign(), KEY);

        assertEquals("from=" + AesCrypt.encrypt("client", KEY)
                + "&login=" + AesCrypt.encrypt("13800000000", KEY)
                + "&password=" + AesCrypt.encrypt("123456", KEY), query);
        assertEquals("13800000000", AesCrypt.decrypt(builder.getParams().get("login"), KEY));
        assertEquals("密码123456", AesCrypt.decrypt(AesCrypt.encrypt("密码123456", KEY), KEY));
    }

    @Test
    public void serverSideJavaxCryptoReadsTheValues() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));

        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(AesCrypt.encrypt("13800000000", KEY)));

        assertEquals("13800000000", new String(plain, StandardCharsets.UTF_8));
    }
}
