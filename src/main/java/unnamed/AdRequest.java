/*
 * Holds only the position id of one ad request, fixed at construction.
 */
package unnamed;

/**
 * 广告请求
 */
public class AdRequest {

    private final String positionId;

    public AdRequest(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
