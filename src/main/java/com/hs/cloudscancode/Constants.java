/*
 * Holds app-wide constants: server and web addresses, the preference keys GlobalCache stores
 * objects under, storage subpaths, a broadcast action and a log tag.
 */
package com.hs.cloudscancode;

public class Constants {


    public final static boolean DEVELOPER_MODE = true;

    public static final String IMG_URL = "http://img.shop.example/";
    //广播
    public final static String NOTIFICATION_REMAIN_CHANGE = "travel.intent.action.notifyRemain";
    public final static String IMAGE_CACHE_SDCARD_PATH = "travel/" + "image";
    public final static String LOG_CACHE_SDCARD_PATH = "travel/" + "log";
    public static final String CURRENT_USER = "travel-user";
    public static final String CURRENT_USER_INFO = "travel-user-info";
    public static final String CURRENT_USER_LIST = "travel-user-list";
    public static final String CURRENT_VERSION = "travel_version";
    /**
     * NOTICE_URL ends with "notice_id=", so callers append the notice id directly.
     */
    public static final String NOTICE_URL = "http://wechat.shop.example/index.php/Train/page_train_notice_detail?notice_id=";
    /**
     * Ends with "&", so callers append further query parameters after it.
     */
    public static final String LOGIN_IP = "http://shop.example:8080/train/login.action?action=login&";
    public static final String IP = "203.0.113.10:8080";
    /**
     * Repeats the host and port of IP as a separate literal, so changing IP alone does not change
     * this base address.
     */
    public static final String API_SERVER_NAME = "http://203.0.113.10:8080/shop/api/v1";
    public static final String WECHAT_URL = "http://wechat.shop.example/index.php";
    /**
     * Not final: a mutable static value shared by the whole process.
     */
    public static int JPushSequence = 0;
    public static final int JPushAlias = 10211;
    public static final String CURRENT_CLASSLIST = "travel-class-list";
    public static final String CURRENT_SHOPS = "travel-shops";
    public final static String TAG = "hhdebug";


}
