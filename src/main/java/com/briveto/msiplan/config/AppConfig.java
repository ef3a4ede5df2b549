/*
 * Holds static, non-final settings that can be reassigned at run time: a debug switch starting
 * false, service base paths, platform app identifiers and a client type.
 */
package com.briveto.msiplan.config;

public class AppConfig {
    public static boolean isDebug = false;

    /** 服务器接口地址 */
    public static String serverUrl = "http://203.0.113.10:8091/api/";

    /** 员工身份证照片上传服务器地址 */
    public static String staffUploadUrl = "http://203.0.113.1:8091/api/";

    /** 协议页面地址 */
    public static String pageUrl = "http://203.0.113.10:8093/";

    /** 微信开放平台分配的唯一标识 */
    public static String wxAppId = "YOUR_WX_APP_ID";

    /** 微信开放平台分配的标识 */
    public static String wxAppSecret = "YOUR_WX_APP_SECRET";

    public static String clientType = "1";    // 客户端类型
}
