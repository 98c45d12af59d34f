/*
 * Holds the recording switch, fixed at construction, and a tracking flag that has no getter and
 * that only setTrackingStarted changes.
 */
package unnamed;

/**
 * 广告 SDK 全局配置
 */
public class AdSdkConfig {

    private final boolean recordEnabled;   // 是否记录广告位数据
    private boolean trackingStarted;       // 是否已开始追踪

    public AdSdkConfig(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    public void setTrackingStarted(boolean trackingStarted) {
        this.trackingStarted = trackingStarted;
    }
}
