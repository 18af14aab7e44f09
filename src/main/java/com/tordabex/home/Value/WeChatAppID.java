/*
 * Holds one public, non-final static string field named appId, readable and writable.
 */
package com.tordabex.home.Value;

public class WeChatAppID {
    public static String appId = "YOUR_WECHAT_APP_ID";
}
