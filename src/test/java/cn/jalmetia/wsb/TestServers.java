package cn.jalmetia.wsb;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.stub.ApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import retrofit.client.Response;

import org.robolectric.shadows.ShadowSystemClock;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers of stubs/server once per test JVM, and idles the main looper (where
 * Retrofit delivers its callbacks) until a condition holds.
 */
public final class TestServers {

    private TestServers() {
    }

    private static Thread clock;

    public static void start() {
        try {
            ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
        if (clock == null) {
            // The host's clock stands still unless a test moves it; a device's runs. The pull
            // header re-posts itself until its scroll has taken its time, so without a running
            // clock a looper idled during its animation never comes back.
            clock = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            Thread.sleep(5);
                            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                        }
                    } catch (InterruptedException e) {
                        // the JVM ends
                    }
                }
            });
            clock.setDaemon(true);
            clock.start();
        }
    }

    /** A user signed up on the stand-ins without the SMS round trip; returns an access token. */
    public static String seedUser(String cellphone, String password) throws Exception {
        return ApiServer.seedUser(cellphone, password);
    }

    /** Seeds a user and signs them in through the app's SsoService and App.login(User). */
    public static User login(App app, String cellphone, String password) throws Exception {
        seedUser(cellphone, password);
        Result<User> user = new Result<User>();
        new SsoService(app).login(cellphone, password, user);
        app.login(user.await().value);
        return user.value;
    }

    /** The SMS code the passport stand-in issued last for this cellphone and type. */
    public static String smsCode(String cellphone, int type) throws Exception {
        return ApiServer.smsCode(cellphone, type);
    }

    /** Sets need_upgrade of the version the stand-in offers (1: a forced update). */
    public static void needUpgrade(int needUpgrade) throws Exception {
        ApiServer.needUpgrade(needUpgrade);
    }

    /** Moves a paid order on to 待收货, as the supplier would. */
    public static void ship(int orderId) throws Exception {
        ApiServer.ship(orderId);
    }

    /** Empties the stand-in's promotion list, or brings it back. */
    public static void hidePromotions(boolean hidden) throws Exception {
        ApiServer.hidePromotions(hidden);
    }

    /**
     * Taps a view. ButterKnife's click debounce is a static flag that a posted runnable sets back,
     * which a paused looper (or a test that ends first) leaves unset; it is set back here first.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Robolectric's clocks stand still while the looper is paused, so the wait is counted.
        for (int i = 0; !condition.call(); i++) {
            if (i >= 1000) {
                throw new AssertionError("timed out waiting for a callback");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A callback that keeps what arrives; await() idles the main looper until it has. */
    public static class Result<T> extends ApiCallback<T> {
        public T value;
        public ApiError error;
        private boolean done;

        @Override
        public void success(T t, Response response) {
            value = t;
            done = true;
        }

        @Override
        public void failure(ApiError apiError) {
            error = apiError;
            done = true;
        }

        public Result<T> await() throws Exception {
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }
}
