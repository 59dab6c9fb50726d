/*
 * Stand-in for the app's passport host (https://passport[-test].shop.example/reg), the sign-in
 * service, which can't be had here. HTTPS on 127.0.0.1:443 with the key and certificate in
 * stubs/passport.p12 (the passport, api and client host names; the api is answered on the same
 * server); the app trusts that certificate through the BKS stores in src/main/res/raw, and for the
 * api through the tests' JVM trust store (surefire's argLine names that file). It issues and
 * checks SMS codes (nothing is sent: tests read them with ApiServer.smsCode) and signs users up
 * and in on the same users the api stand-in (ApiServer) sees. Values arrive AES-encrypted
 * (AES/ECB/PKCS5Padding, Base64) with the key in SsoService, together with a sign over the sorted
 * encrypted values. Started by ApiServer.start().
 */
package cn.jalmetia.wsb.stub;

import cn.jalmetia.wsb.network.exception.ErrorEnums;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PassportServer implements HttpHandler {
    private static final String AES_KEY = "AES_KEY_16_BYTES";
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    private final ApiServer api;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> checked = new HashSet<String>();
    private final SecureRandom random = new SecureRandom();
    private static PassportServer instance;

    PassportServer(ApiServer api) {
        this.api = api;
    }

    static void start(ApiServer api, File keyStoreFile) throws Exception {
        // TLS comes from the first provider: under Robolectric that is Conscrypt, in front of which
        // the JDK's own TLS fails to start.
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        InputStream in = new FileInputStream(keyStoreFile);
        try {
            ks.load(in, STORE_PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("passport.shop.example"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        instance = new PassportServer(api);
        server.createContext("/reg/sso/", instance);
        // The api and client hosts answer over HTTPS on the same port, with the same certificate.
        server.createContext("/", api);
        server.start();
    }

    /** The last SMS code issued for this cellphone and type (1 signup, 2 reset, 3 withdraw), or null. */
    static synchronized String lastCode(String cellphone, int type) {
        return instance == null ? null : instance.codes.get(cellphone + "|" + type);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            ApiServer.readAll(ex.getRequestBody());
            Map<String, String> q = ApiServer.parseQuery(ex.getRequestURI().getRawQuery());
            JsonObject out;
            synchronized (PassportServer.class) {
                out = route(ex.getRequestURI().getPath().substring("/reg/sso".length()), q);
            }
            ApiServer.sendJson(ex, 200, out);
        } catch (ApiServer.Fail f) {
            ApiServer.sendError(ex, f.error);
        } catch (Exception e) {
            e.printStackTrace();
            ApiServer.sendError(ex, ErrorEnums.SYS_ERROR);
        }
    }

    private JsonObject route(String path, Map<String, String> q) {
        String cellphone;
        ApiServer.User user;
        switch (path) {
            case "/verify_code": {
                cellphone = value(q, "cellphone");
                String type = value(q, "type");
                user = api.findUser(cellphone);
                if (type.equals("1") && user != null) {
                    throw new ApiServer.Fail(ErrorEnums.DUPLICATE_CELLPHONE);
                }
                if (!type.equals("1") && user == null) {
                    throw new ApiServer.Fail(ErrorEnums.USER_NOT_EXISTED);
                }
                codes.put(cellphone + "|" + type, String.format("%06d", random.nextInt(1000000)));
                checked.remove(cellphone + "|" + type);
                return success();
            }
            case "/verify_code/check": {
                String key = value(q, "cellphone") + "|" + value(q, "type");
                if (!value(q, "verify_code").equals(codes.get(key))) {
                    throw new ApiServer.Fail(ErrorEnums.WRONG_VERIFY_CODE);
                }
                checked.add(key);
                return success();
            }
            case "/signup": {
                Map<String, String> v = decrypt(q, "cellphone", "from", "password");
                cellphone = v.get("cellphone");
                if (api.findUser(cellphone) != null) {
                    throw new ApiServer.Fail(ErrorEnums.DUPLICATE_CELLPHONE);
                }
                if (!checked.remove(cellphone + "|1")) {
                    throw new ApiServer.Fail(ErrorEnums.WRONG_VERIFY_CODE);
                }
                return answer(api.createUser(cellphone, v.get("password")));
            }
            case "/login": {
                Map<String, String> v = decrypt(q, "from", "login", "password");
                user = api.findUser(v.get("login"));
                if (user == null) {
                    throw new ApiServer.Fail(ErrorEnums.USER_NOT_EXISTED);
                }
                if (!user.password.equals(v.get("password"))) {
                    throw new ApiServer.Fail(ErrorEnums.LOGIN_FAILED);
                }
                return answer(user);
            }
            case "/password/reset": {
                Map<String, String> v = decrypt(q, "cellphone", "from", "password");
                user = api.findUser(v.get("cellphone"));
                if (user == null) {
                    throw new ApiServer.Fail(ErrorEnums.USER_NOT_EXISTED);
                }
                if (!checked.remove(user.cellphone + "|2")) {
                    throw new ApiServer.Fail(ErrorEnums.WRONG_VERIFY_CODE);
                }
                user.password = v.get("password");
                return answer(user);
            }
            case "/password/update": {
                Map<String, String> v = decrypt(q, "access_token", "from", "new_password", "password");
                user = api.userByToken(v.get("access_token"));
                if (user == null) {
                    throw new ApiServer.Fail(ErrorEnums.AUTH_FAILED);
                }
                if (!user.password.equals(v.get("password"))) {
                    throw new ApiServer.Fail(ErrorEnums.WRONG_PASSWORD);
                }
                user.password = v.get("new_password");
                return answer(user);
            }
            default:
                throw new ApiServer.Fail(ErrorEnums.REQUEST_NOT_ALLOW);
        }
    }

    private static String value(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiServer.Fail(ErrorEnums.BAD_REQUEST);
        }
        return v;
    }

    /**
     * Checks the sign (the AES of "k=AES(v)" joined with "&" in key order; the keys come sorted)
     * and returns the decrypted values.
     */
    private static Map<String, String> decrypt(Map<String, String> q, String... sortedKeys) {
        StringBuilder signed = new StringBuilder();
        Map<String, String> plain = new HashMap<String, String>();
        try {
            for (String key : sortedKeys) {
                String enc = value(q, key);
                signed.append(signed.length() > 0 ? "&" : "").append(key).append('=').append(enc);
                plain.put(key, aesDecrypt(enc));
            }
            if (!aesDecrypt(value(q, "sign")).equals(signed.toString())) {
                throw new ApiServer.Fail(ErrorEnums.SIGN_FAILED);
            }
        } catch (ApiServer.Fail f) {
            throw f;
        } catch (Exception e) {
            throw new ApiServer.Fail(ErrorEnums.SIGN_FAILED);
        }
        return plain;
    }

    private static String aesDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private JsonObject answer(ApiServer.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", api.newToken(user));
        o.addProperty("cellphone", user.cellphone);
        o.addProperty("login", user.cellphone);
        return o;
    }
}
