/* Stand-in for ShareSDK's sign-in service (not served): no platform client is on this device, so every
   authorization fails. */
package cn.sharesdk.framework;

public class Platform {
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) listener.onError(this, 8, new IllegalStateException(name + " is not installed"));
    }
}
