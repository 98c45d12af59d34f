/*
 * Keeps one process-wide config in static fields. Each init replaces it, and once initialized is
 * set it is never cleared.
 */
package unnamed;

/**
 * 广告 SDK 入口，持有全局配置
 */
public class AdSdk {

    private static AdSdkConfig config;
    private static boolean initialized;

    public static void init(AdSdkConfig sdkConfig) {
        config = sdkConfig;
        initialized = true;
    }

    public static AdSdkConfig getConfig() {
        return config;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
