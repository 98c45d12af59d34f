/*
 * Immutable record of one bid: an id, a name, a price and two further values. The tests show
 * AdPositionManager copying them into PositionRecord, from an AdCandidate on a response and from
 * an AdLoader when the loader is ready.
 */
package unnamed;

/**
 * 竞价信息
 */
public class AdBidInfo {

    private final String bidId;
    private final String bidName;
    private final double bidPrice;
    private final double primaryValue;
    private final double secondaryValue;

    /**
     * Nothing is checked, so null strings and any price, negative included, are stored as given.
     */
    public AdBidInfo(String bidId, String bidName, double bidPrice, double primaryValue, double secondaryValue) {
        this.bidId = bidId;
        this.bidName = bidName;
        this.bidPrice = bidPrice;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public String getBidId() {
        return bidId;
    }

    public String getBidName() {
        return bidName;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public double getPrimaryValue() {
        return primaryValue;
    }

    public double getSecondaryValue() {
        return secondaryValue;
    }
}
