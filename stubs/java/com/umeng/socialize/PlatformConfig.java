/* Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): the app keys of the share platforms.
 * No share action is ever called, so they are not kept. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
