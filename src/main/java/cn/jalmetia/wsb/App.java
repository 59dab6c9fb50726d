/*
 * Holds the app-wide login session and startup setup for the Application process. onCreate bumps a
 * launch counter, copies the saved access token, cellphone and login name from PrefHelper into
 * static fields, then starts ActiveAndroid, the image loader and LeakCanary. login and logout
 * change the static fields first and then write or remove the same three preference keys, so
 * memory and storage match after either call. Activities added through addActivity are kept in a
 * shared list that exit walks to finish them.
 */
package cn.jalmetia.wsb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.utils.PrefHelper;
import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.activeandroid.ActiveAndroid;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.leakcanary.LeakCanary;

import java.io.File;
import java.util.ArrayList;

public class App extends Application {
    private static String cellphone;
    private static String loginName;
    private static String accessToken;
    /**
     * Static, so every caller shares one list; an activity stays in it until removeActivity is
     * called with it, and exit finishes whatever is still listed.
     */
    private static ArrayList<Activity> activityArrayList = new ArrayList<>();

    public static String getCellphone() {
        return cellphone;
    }

    public static void setCellphone(String cellphone) {
        App.cellphone = cellphone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * An instance method, but it writes the static field, so the token it sets is what isLogin
     * sees through every App reference.
     */
    public void setAccessToken(String accessToken) {
        App.accessToken = accessToken;
    }

    public static String getLoginName() {
        return loginName;
    }

    public static void setLoginName(String loginName) {
        App.loginName = loginName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrefHelper prefHelper = new PrefHelper(getApplicationContext());
        // Stores the saved count plus one on each process start, e.g. a stored 4 becomes 5.
        prefHelper.setInt("launch_times", prefHelper.getInt("launch_times") + 1);
        // Session values are restored here, before any activity exists to ask isLogin.
        accessToken = prefHelper.get("access_token");
        cellphone = prefHelper.get("cellphone");
        loginName = prefHelper.get("login_name");
        ActiveAndroid.initialize(this);
        initImageLoader(getApplicationContext());

        LeakCanary.install(this);
    }

    public boolean isLogin() {
        // Logged in means a non-empty access token; logout sets it back to null.
        return !StringUtil.isEmpty(accessToken);
    }


    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context);
        // Image loads run on 3 threads at priority 3 (NORM_PRIORITY 5 minus 2), with a 2 MB
        // (2*1024*1024 bytes) memory cache and a 50 MB disk cache in the context's cache
        // directory, files named by hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiscCache(cacheDir))    //自定义缓存路径
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
    }

    public void addActivity(Activity activity) {
        activityArrayList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityArrayList.remove(activity);
    }

    public void login(User user) {
        setAccessToken(user.getAccessToken());
        setCellphone(user.getCellphone());
        setLoginName(user.getLogin());
        PrefHelper pref = new PrefHelper(getApplicationContext());
        pref.set("access_token", accessToken);
        pref.set("cellphone", user.getCellphone());
        pref.set("login_name", user.getLogin());
    }

    public void logout() {
        setAccessToken(null);
        setCellphone(null);
        setLoginName(null);
        PrefHelper pref = new PrefHelper(getApplicationContext());
        pref.remove("access_token");
        pref.remove("cellphone");
        pref.remove("login_name");
    }

    public void exit() {
        for (int i = 0; i < activityArrayList.size(); i++) {
            Activity activity = activityArrayList.get(i);
            activity.finish();
        }
    }


}
