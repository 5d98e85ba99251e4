/*
 * Holds app-wide settings as static fields: a debug flag, a mutable network status, a photo folder
 * and size, a timeout, and server, upload, SMS, map and payment endpoints.
 */
package com.caldetro.hugemountain.utils;

import android.os.Environment;

public class Constant {

    // ===调试开关
    public static final boolean DEBUG_SWITCH = true;
    public static boolean NET_STATUS = false;// 是否有网
    /**
     * Evaluated once when the class loads, appending /smdroid/ to the external storage directory
     * path.
     */
    public static final String PHOTO_CAPTURE_FOLDER = Environment
            .getExternalStorageDirectory() + "/smdroid/";// 文件夹路径
    public static int pic_width = 480;
    public static int pic_height = 480;

    // 充值
    public static String RechargeName = "巨岳充值";
    public static final int REQUEST_TIMEOUT = 3 * 1000;
    public static String SERVER = "http://203.0.113.1:89";// 服务器IP&端口
    /**
     * URL and URL1 are built from SERVER during class initialization, so reassigning SERVER later
     * leaves them pointing at the old value.
     */
    public static String URL = SERVER + "/juyue/json.aspx";
    public static String URL1 = SERVER + "/juyue/push.aspx";
    public static String API = "http://203.0.113.2/upload.aspx";// 上传接口
    /**
     * API1 and DOWNLOAD spell out their host instead of using SERVER, so a change to SERVER does
     * not reach them.
     */
    public static String API1 = "http://203.0.113.1:89/juyue/upload.aspx";// 上传接口
    public static String DOWNLOAD = "http://203.0.113.1:89/juyue";// 下载接口

    // 验证码
    public static String CODE_URL = "http://203.0.113.3/viss/sendsms.aspx";
    public static String NOTEURL = "http://203.0.113.4:8081/SmsAndMms/mg";

    // 百度经度
    public static String BAIDU = "http://api.map.baidu.com/geocoder/v2/";

    // 支付宝
    public static final String PAY_URL = "https://msp.alipay.com/x.htm";

    public static final String ROOT_URL = "http://203.0.113.2";
    public static final String ROOT_NEW_URL = "http://203.0.113.2";

    /**
     * Both parts are compile-time constants, so this becomes ROOT_URL followed by /userlogin.json.
     */
    public static final String URL_USER_LOGIN = ROOT_URL + "/"
            + "userlogin.json";
}
