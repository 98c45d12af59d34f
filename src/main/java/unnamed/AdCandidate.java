/*
 * Mutable per-key state in an AdOpportunity; a new one is unhandled and has null bid info until
 * setBidInfo is called.
 */
package unnamed;

/**
 * 候选广告
 */
public class AdCandidate {

    private boolean handled;    // 是否已处理过
    private AdBidInfo bidInfo;

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public AdBidInfo getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(AdBidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }
}
