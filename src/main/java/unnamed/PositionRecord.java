/*
 * A mutable bean holding one ad position's statistics, which AdPositionManager exposes through
 * getRecord. Many fields have setters only. The tests read them through Gson, which serializes
 * fields by name, so renaming a field changes the JSON key the tests check. Two values, the total
 * duration and the chain snapshot, are computed on demand rather than stored.
 */
package unnamed;

/**
 * 广告位统计记录
 */
public class PositionRecord {

    private String positionKey;           // 广告位 key
    private String positionId;
    private String sessionId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String policyId;
    /**
     * With config items of priorities 1 and 7, the test expects 7.
     */
    private int priority;                 // 最后一个配置项的优先级
    /**
     * The tests show 0 after an auto strategy, 1 after a manual one and 2 after reset.
     */
    private int strategyMode;
    private String strategyId;
    private int strategyType;
    /**
     * The tests show 1 after an auto strategy, 2 after a manual one and 0 after reset. A bypass
     * chain gives 3 without a loader and 4 with one.
     */
    private int status;
    /**
     * The test sets it from SystemClock.uptimeMillis, the clock responseTime uses, since
     * getTotalDuration subtracts the two; reset sets it to 0.
     */
    private long timestamp;
    private long loadStartTime;           // 加载开始时间（uptime）
    private long responseTime;            // 响应时间（uptime）
    /**
     * Boxed, so unlike the other times it starts as null rather than 0.
     */
    private Long firstResponseTime;
    private double primaryValue;
    private double secondaryValue;
    /**
     * In the tests, reset sets -1, a manual strategy with no planted bid keeps -1, and a bypass
     * chain gives 0.
     */
    private double bidPrice;
    private String bidId;
    private String bidName;
    private boolean fallbackUsed;
    /**
     * In the tests it matches the head's index after a response (2 for a head of index 2), or -2
     * for a bypass chain.
     */
    private int competeIndex;
    /**
     * In the tests it is -1 with no chain and after reset, and -2 when every node is finished.
     */
    private int chainIndex;
    /**
     * After reset and a response with compete index 2, it holds "2,-1", the same text
     * getChainSnapshot builds.
     */
    private String chainRecord;           // 重置后首次响应时的广告链快照
    /**
     * The tests expect 3 when the shown head has index 3, and -1 once nothing is shown or
     * successful.
     */
    private int finishResult;
    private boolean success;
    private int failureType;
    /**
     * The tests show 200 on success, the error code on failure, and 0 when the error is null or
     * ignored.
     */
    private int resultCode;
    private String errorMessage;

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStrategyMode() {
        return strategyMode;
    }

    public void setStrategyMode(int strategyMode) {
        this.strategyMode = strategyMode;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public Long getFirstResponseTime() {
        return firstResponseTime;
    }

    public void setFirstResponseTime(Long firstResponseTime) {
        this.firstResponseTime = firstResponseTime;
    }

    public void setPrimaryValue(double primaryValue) {
        this.primaryValue = primaryValue;
    }

    public void setSecondaryValue(double secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setBidName(String bidName) {
        this.bidName = bidName;
    }

    public void setFallbackUsed(boolean fallbackUsed) {
        this.fallbackUsed = fallbackUsed;
    }

    public int getCompeteIndex() {
        return competeIndex;
    }

    public void setCompeteIndex(int competeIndex) {
        this.competeIndex = competeIndex;
    }

    public void setChainIndex(int chainIndex) {
        this.chainIndex = chainIndex;
    }

    public String getChainRecord() {
        return chainRecord;
    }

    public void setChainRecord(String chainRecord) {
        this.chainRecord = chainRecord;
    }

    public void setFinishResult(int finishResult) {
        this.finishResult = finishResult;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFailureType(int failureType) {
        this.failureType = failureType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 总耗时：响应时间减去时间戳
     */
    public long getTotalDuration() {
        // In the test, timestamp is 10 ms before the load and the response comes 30 ms after it,
        // which gives 40. A responseTime still at 0 makes the result negative.
        return responseTime - timestamp;
    }

    /**
     * 广告链快照：竞争索引,链索引
     */
    public String getChainSnapshot() {
        // Joins the two with a comma and no spaces: competeIndex 2 and chainIndex -1 give "2,-1".
        return competeIndex + "," + chainIndex;
    }
}
