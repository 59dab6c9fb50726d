package cn.jalmetia.wsb;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.jalmetia.wsb";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "_优亿市场";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.1";
}
