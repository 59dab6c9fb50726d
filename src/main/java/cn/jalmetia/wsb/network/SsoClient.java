/*
 * Builds the Retrofit proxy for SsoApi over one lazily created RestAdapter. Its OkHttp client uses
 * an SSLContext whose trust managers come from a keystore bundled as a raw resource. Const.RELEASE
 * chooses both the keystore and the endpoint. Reading the resource needs the Context set by
 * SsoClient(Context). The adapter, HTTP client and trust setup are all built once, on the first
 * getRestAdapter call.
 */
package cn.jalmetia.wsb.network;

import android.content.Context;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.network.helpers.ApiHelper;
import cn.jalmetia.wsb.network.service.SsoApi;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.LogUtil;
import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public final class SsoClient {
    private final String accessToken;
    private final RestAdapter.LogLevel logLevel;
    private RestAdapter restAdapter;
    private boolean isDebug;

    public SsoClient() {
        accessToken = null;
        logLevel = RestAdapter.LogLevel.NONE;
    }

    public SsoClient(String accessToken) {
        this.accessToken = accessToken;
        logLevel = RestAdapter.LogLevel.NONE;
    }

    public SsoClient(String accessToken, RestAdapter.LogLevel logLevel) {
        this.accessToken = accessToken;
        this.logLevel = logLevel;
    }

    /**
     * Stores isDebug only when Const.ENABLE_LOG is on. Before the adapter exists, this decides
     * whether it is built with FULL logging; afterwards, it changes the built adapter's level.
     * Returns this for chaining.
     */
    public SsoClient setIsDebug(boolean isDebug) {
        this.isDebug = isDebug && Const.ENABLE_LOG;

        if (restAdapter != null) {
            restAdapter.setLogLevel(isDebug ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);
        }

        return this;
    }

    protected RestAdapter.Builder newRestAdapterBuilder() {
        return new RestAdapter.Builder();
    }

    protected RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            RestAdapter.Builder builder = newRestAdapterBuilder();

            if (Const.RELEASE) {
                builder.setEndpoint("https://passport.shop.example/reg");
            } else {
                builder.setEndpoint("https://passport-test.shop.example/reg");
            }

            builder.setConverter(new GsonConverter(ApiHelper.getGsonBuilder().create()));

            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade requestFacade) {
                    if (!StringUtil.isEmpty(accessToken)) {
                        requestFacade.addHeader("access-token", accessToken);
                    }

                    requestFacade.addHeader("device", "android");
                }
            });

            // isDebug is read here only at first build. When it is false, the builder's default
            // level is kept.
            if (isDebug) {
                builder.setLogLevel(RestAdapter.LogLevel.FULL);
            }

            // The HTTP client is built together with the adapter, so the keystore is read only on
            // first use.
            OkHttpClient client = getOkHttpClient();
            builder.setClient(new OkClient(client));

            restAdapter = builder.build();
        }

        return restAdapter;
    }

    private Context context;

    /**
     * Chains to the no-arg constructor, so this client sends no access token. context is what
     * readKeyStore uses to open the resource.
     */
    public SsoClient(Context context) {
        this();
        this.context = context;
    }

    /**
     * Loads a BKS keystore from a raw resource chosen by build type. On failure the exception is
     * printed and ks is returned as it stands: null if the BKS type was unavailable, otherwise an
     * instance that may not be loaded. The stream is closed in finally on every path where it was
     * opened.
     */
    private KeyStore readKeyStore() {
        KeyStore ks = null;
        InputStream fis = null;
        try {
            ks = KeyStore.getInstance("BKS");

            if (Const.RELEASE) {
                fis = context.getResources().openRawResource(R.raw.wfenxiao20150428);
                ks.load(fis, "KEYSTORE_PASSWORD".toCharArray());
            } else {
                fis = context.getResources().openRawResource(R.raw.mykeystore);
                ks.load(fis, "KEYSTORE_PASSWORD".toCharArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    LogUtil.e("SSoClient", e);
                }
            }
        }

        return ks;
    }

    /**
     * Initializes trust managers from the loaded keystore, builds a TLS SSLContext from them and
     * installs its socket factory on the client. If any step throws, the error is logged and the
     * client is returned without that socket factory.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        KeyStore keyStore = readKeyStore();

        try {
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            trustManagerFactory.init(keyStore);

            // Null key managers mean no client certificate is presented; a null SecureRandom means
            // the default source is used.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            client.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            LogUtil.e("SSoClient", e);
        }

        return client;
    }

    /**
     * Creates a new proxy on each call over the shared adapter.
     */
    public SsoApi ssoService() {
        return getRestAdapter().create(SsoApi.class);
    }
}
