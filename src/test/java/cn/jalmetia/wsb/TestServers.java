package cn.jalmetia.wsb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.stub.ApiServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import retrofit.client.Response;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers of stubs/server once per test JVM, idles the main looper (where
 * Retrofit delivers its callbacks) until a condition holds, and holds the steps the job tests share.
 */
public final class TestServers {

    private TestServers() {
    }

    private static Thread clock;

    public static void start() {
        try {
            ApiServer.start();
            // FileProvider keeps the roots it first read, and each test has its own storage folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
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

    /** Seeds a user and signs them in through the app's SsoService and App.login(User). */
    public static User login(App app, String cellphone, String password) throws Exception {
        ApiServer.seedUser(cellphone, password);
        Result<User> user = new Result<User>();
        new SsoService(app).login(cellphone, password, user);
        app.login(user.await().value);
        return user.value;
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
        // Counted in passes of about 10 ms, not read off the clock, which the tests move on as well.
        for (int i = 0; !condition.call(); i++) {
            if (i >= 1000) {
                throw new AssertionError("timed out waiting for a callback");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the last row and lets the scroll come to rest, as a fling to the end does. */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        frames(100);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Runs the main looper in 16 ms frames for ms milliseconds, moving the clock on 16 ms with each
     * (on top of the clock thread of start()), so an animation that re-posts itself each frame, as
     * the pull-to-refresh header's scroller does, runs that long within the call.
     */
    public static void frames(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    /** Runs the main looper a frame at a time until the condition holds; fails after 1000 frames. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i >= 1000) {
                throw new AssertionError("timed out");
            }
            frames(16);
            Thread.sleep(10);
        }
    }

    /** Runs frames until the latest toast says expected, then forgets the toasts. */
    public static void toast(final String expected) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }

    /** Brings up the screen the activity (or a fragment in it) started last, of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into a field of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Idles the main looper until the view is shown, with the given text unless that is null. */
    public static void idleUntilShown(final Activity activity, final int id, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = activity.findViewById(id);
                return view != null && view.isShown()
                        && (text == null || text.equals(((TextView) view).getText().toString()));
            }
        });
    }

    /**
     * Taps MainActivity's store tab. Robolectric's TabHost keeps the tab specs itself, out of the
     * TabWidget, so the store indicator is reached there.
     */
    public static void tapStoreTab(Activity main) {
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        shadowOf(shadowOf(tabs).getSpecByTag("tag2")).getIndicatorAsView().performClick();
    }

    /** A single tap as a finger makes it: a touch down, then up, at the same point of the view. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** A 40 x 40 PNG in a temporary file, as a picked photo or logo. */
    public static File png() throws Exception {
        File f = File.createTempFile("logo", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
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
