package cn.jalmetia.wsb.utils;

import cn.jalmetia.wsb.BuildConfig;

/**
 * App-wide switches, hosts and action names.
 */
public class Const {

    // 正式环境 / 测试环境
    public static boolean RELEASE = !BuildConfig.DEBUG;

    // 是否输出日志
    public static boolean ENABLE_LOG = BuildConfig.DEBUG;

    /**
     * Roots of the api hosts; web pages such as "/static/help/help.html" are appended to them.
     */
    public static class Api {
        public static final String DOMAIN_PRO = "http://api.shop.example";
        public static final String DOMAIN_DEV = "http://api-test.shop.example";
    }

    /**
     * Broadcast and intent actions. They travel as toString() and are read back with valueOf(),
     * so toString() must stay the enum's name.
     */
    public enum Action {
        LOGIN_SUCCESS, LOGIN_OUT, SHOP_CREATE, SHOP_UPDATE, ACCOUNT_UPDATE, BANK_UPDATE, ADDRESS_CHANGED,
        DOWNLOAD_COMPLETE, CN_JALMETIA_WFENXIAO_DOWNLOAD_SERVICE
    }

    // 图片来源：拍照 / 相册
    public enum PHOTOFROMTYPE {
        CAMERA, PICTURE
    }

    // 二维码：保存 / 分享
    public enum QRCODETYPE {
        SAVE, SHARE
    }

    // 分享：微信好友 / 朋友圈
    public enum SHARETYPE {
        WEIXIN, CIRCLE
    }
}
