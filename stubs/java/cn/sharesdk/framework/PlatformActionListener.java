/* Stand-in for ShareSDK's sign-in service (not served). */
package cn.sharesdk.framework;

public interface PlatformActionListener {
    void onError(Platform platform, int action, Throwable throwable);
}
