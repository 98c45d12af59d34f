/*
 * One node of an ad chain, linked forward through next, with an index, a loader, a candidate key
 * and seven independent state flags. Nothing ties the flags together, so a node can be finished
 * and loading at once. The tests show AdPositionManager walking next and reading these flags to
 * choose a chain index and a finish result.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告链节点
 */
public class ChainNode {

    private int index;
    /**
     * Null ends the chain.
     */
    private ChainNode next;
    private AdLoader loader;
    /**
     * Key of this node's AdCandidate in AdOpportunity; in the test, a null key makes
     * processResponse report nothing.
     */
    private String candidateKey;

    private boolean success;    // 加载成功
    private boolean finished;   // 已结束
    private boolean loading;    // 加载中
    /**
     * The test expects a cache-hit node that is still loading to give chain index 0, not its own
     * index.
     */
    private boolean cacheHit;   // 命中缓存
    /**
     * The test expects a bidding node that is not loading to take its chain index from its loader,
     * for example 8 from AdLoader(8, null) over the node's own 5.
     */
    private boolean bidding;    // 竞价节点
    private boolean shown;      // 已展示
    private boolean failed;     // 加载失败

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ChainNode getNext() {
        return next;
    }

    public void setNext(ChainNode next) {
        this.next = next;
    }

    public AdLoader getLoader() {
        return loader;
    }

    public void setLoader(AdLoader loader) {
        this.loader = loader;
    }

    public String getCandidateKey() {
        return candidateKey;
    }

    public void setCandidateKey(String candidateKey) {
        this.candidateKey = candidateKey;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isCacheHit() {
        return cacheHit;
    }

    public void setCacheHit(boolean cacheHit) {
        this.cacheHit = cacheHit;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
