/*
 * Static settings for the YYB channel, read directly by the other classes here. FNHttpUtils sends
 * fn_platformId and fn_gameId as request parameters. FNSpecialAdapterYYB reads
 * isOpenGDTActivateNew and logPayPriceRate to gate and scale purchase reports, and GdtEventHelper
 * reads isLogPayJustFirstDay. Every field is a mutable public static, so any assignment is seen by
 * all later readers.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigYYB {
    public static String fn_gameId = "1549853954849010"; 
    public static String fn_platformId = "166"; //渠道id
    public static String fn_platformTag = "yyb2";
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String wxAppId = "YOUR_WX_APP_ID"; 
    public static String notifyUrl = "https://fnsdk.example/rxsjkp/yyb2/pay.php";
    public static boolean isCanChange = false;
    public static String env = "release";
    public static boolean isDoPayAfterOrderSuc = true;
    //------------------------广点通激活上报相关参数------------------------
    public static boolean isOpenGDTActivate = false;//是否开启广点通激活上报
    public static String gdt_appid = "0";//广点通应用ID
    public static String gdt_uid = "0";
    public static String gdt_encrypt_key = "0";
    public static String gdt_sign_key = "0";
    //------------------------广点通激活事件上报相关参数------------------------
    public static boolean isOpenGDTActivateNew = false;//是否开启广点通激活上报
    public static String gdtActionSetID = "0";// ActionSetID
    public static String gdtAppSecretKey = "0";// AppSecretKey

    public static String appKey = "";
    public static boolean useYYBShare = false;
    public static boolean openYdCustomLog  = false;//是否开启云导统计

    //------------------------logPay支付事件相关配置------------------------
    //logPay支付事件上报 价格的比率 默认为1 
    public static String logPayPriceRate = "1";
    // logPay支付事件 是否只发在首日 
    public static boolean isLogPayJustFirstDay = false;

    // 实名制和防沉迷日志数据是否上报
    public static boolean AntiAddictLogEnable = false;

    // 是否需要显示实名制提示
    public static boolean isNeedShowRealNameTips = true;
}
