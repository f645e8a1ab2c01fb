/* Stand-in for ShareSDK's sign-in service (not served): see Platform. */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
