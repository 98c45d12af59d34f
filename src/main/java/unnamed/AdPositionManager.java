/*
 * Keeps one mutable PositionRecord per ad position and fills it in over a load round: bindConfig
 * and the strategy methods set the fixed fields, requestLoad stamps the load start and reports a
 * load, processResponse adds response timing, bid data and a competition index and reports a
 * response, and onLoaderReady or onLoadError set the outcome before handleResponse and finishChain
 * report the finish. Two atomic flags steer the order of these steps. ready is raised by
 * markReady, which also stamps a session id, and responded is raised by a response that passes its
 * checks; a chain that finishes without being rejected clears both. resolveIndex and computeResult
 * walk the ChainNode list from its head to derive the indexes that are stored. reset clears the
 * per-round fields but leaves both flags and the position id as they are.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位相关数据管理类
 * 功能说明：
 * - 记录广告位配置、策略和加载响应数据
 * - 使用原子标记维护就绪与响应状态
 */
public class AdPositionManager {

    public static final boolean DEBUG = false;

    /**
     * startTracking 使用的流程类型
     */
    public static final int FLOW_RESPONSE = 1;
    /**
     * Only FLOW_RESPONSE can make startTracking call requestLoad; FLOW_ERROR just raises the
     * tracking flag on the global config.
     */
    public static final int FLOW_ERROR = 0;

    public static final String TAG = StringDecoder.decode("");

    /**
     * Boxed so that null means no exposure has been seen since construction or the last reset;
     * recordExposure sets it once, and timeSince falls back to the current uptime while it is
     * null.
     */
    private Long startTime;                 // 首次记录的时间（uptime）

    /**
     * Copied into the record at construction and again in bindConfig, so a bind always restores
     * the key on the record.
     */
    private final String positionKey;
    /**
     * The only record this manager writes; the same instance is handed to PositionRecordReporter
     * on every load, response and finish report, and reset clears fields in place instead of
     * replacing it.
     */
    private final PositionRecord record;

    /**
     * Raised by markReady and by the compare-and-set in processResponse, and cleared in
     * handleResponse when a chain finishes; while it is false, ensureLoaded calls markReady again,
     * which stamps a new session id.
     */
    private final AtomicBoolean ready;      // 标记数据是否已准备好
    private final AtomicBoolean responded;  // 标记是否有响应

    /**
     * Both flags start false, so the first ensureLoaded call runs markReady and then
     * processResponse.
     */
    public AdPositionManager(String positionKey) {
        this.positionKey = positionKey;
        this.record = new PositionRecord();
        record.setPositionKey(positionKey);
        this.ready = new AtomicBoolean(false);
        this.responded = new AtomicBoolean(false);
    }

    private void log(String msg) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 标记广告位为就绪状态
     */
    private void markReady() {
        long startTime = System.currentTimeMillis();
        // A fresh session id is taken every time the position becomes ready, so each round after a
        // finished chain reports under a new session id.
        record.setSessionId(SessionIdProvider.get());
        logMessage(StringDecoder.decode("") + record.getPositionId());
        ready.set(true);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 记录日志后处理广告响应
     */
    private void dispatchRefresh(AdOpportunity response) {
        long startTime = System.currentTimeMillis();
        log(StringDecoder.decode(""));
        // Routes the exposure path into the same response handling that callers can invoke
        // directly.
        processResponse(response);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 处理广告位响应结果
     * 功能说明：
     * - 检查错误码和对应的候选广告
     * - 未被拦截时结束广告链
     */
    private void handleResponse(AdOpportunity opportunity) {
        long startTime = System.currentTimeMillis();

        // Only result code 500 with a non-empty error message can reject. onLoaderReady always
        // stores code 200 and an empty message, so a success is never rejected here.
        boolean hasError = record.getResultCode() == 500;
        boolean rejected = false;

        if (hasError) {
            String errMsg = record.getErrorMessage();
            if (!TextUtils.isEmpty(errMsg)) {
                // The error message is used as the candidate key. The first 500 for a candidate
                // marks it handled and is rejected, leaving the chain open; a second 500 with the
                // same message finds it handled and finishes the chain. For example, two errors
                // with message "m": the first is rejected, the second reports the finish.
                AdCandidate candidate = opportunity.getCandidate(errMsg);
                if (!candidate.isHandled()) {
                    candidate.setHandled(true);
                    rejected = true;
                }
            }
        }

        // The chain index is recomputed even for a rejected response, so the record always holds
        // the latest walk.
        record.setChainIndex(resolveIndex(opportunity.getChainHead()));

        if (!rejected) {
            // Both flags are cleared before the finish report so that the next exposure goes
            // through ensureLoaded again and starts a new ready and response round.
            responded.set(false);
            ready.set(false);
            finishChain(opportunity.getChainHead());
        } else {
            log(StringDecoder.decode(""));
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 完成广告链处理
     * 功能说明：
     * - 计算广告链结果
     * - 上报广告链结果
     */
    private void finishChain(ChainNode node) {
        long startTime = System.currentTimeMillis();
        // The finish result is derived from the same head that handleResponse passes in and is
        // stored before reportFinish, so the report carries it.
        record.setFinishResult(computeResult(node));
        log(StringDecoder.decode(""));
        PositionRecordReporter.reportFinish(record);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 确保广告位数据加载完成
     * 功能说明：
     * - 检查就绪和响应状态
     * - 未就绪时先标记就绪
     * - 未就绪或未响应时处理响应
     */
    private void ensureLoaded(AdOpportunity opportunity) {
        long startTime = System.currentTimeMillis();
        boolean isReady = ready.get();
        boolean isResponded = responded.get();
        // Nothing happens when both flags are already true. If ready is false, markReady runs
        // first; if only responded is false, the response is processed again without a new session
        // id. processResponse can return early without raising responded, in which case the next
        // exposure retries.
        if (!isReady || !isResponded) {
            if (!isReady) {
                log(StringDecoder.decode(""));
                markReady();
            } else {
                log(StringDecoder.decode(""));
            }
            dispatchRefresh(opportunity);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    private void logMessage(String msg){
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }

    }

    /**
     * 更新全局配置标记
     * 功能说明：
     * - 全局配置可用时设置标记
     * - 流程类型为 FLOW_RESPONSE 且尚无广告位ID时触发加载
     */
    private void startTracking(int flowType, String positionId) {
        long startTime = System.currentTimeMillis();
        AdSdkConfig remote = AdSdk.getConfig();
        // All of this is skipped unless the global config exists and the SDK reports it is
        // initialized.
        if (remote != null && AdSdk.isInitialized()) {
            remote.setTrackingStarted(true);
            // A load is started here only for a response flow when the record has no position id
            // yet, so a response can arrive and open the load record on its own; requestLoad
            // ignores an empty id, which leaves the record without one.
            if (flowType == FLOW_RESPONSE && TextUtils.isEmpty(record.getPositionId())) {
                requestLoad(positionId);
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 解析广告位ID
     * 功能说明：
     * - 从广告请求中获取广告位ID
     * - 请求为空时返回 null
     */
    private String resolveId(AdRequest request) {
        long startTime = System.currentTimeMillis();
        // A null request gives a null id, which then leaves the record's position id unchanged.
        String result = request != null ? request.getPositionId() : null;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 解包广告节点
     * 功能说明：
     * - 索引为 0 的分组节点取其首个子节点
     */
    private ChainNode unwrapNode(ChainNode node) {
        long startTime = System.currentTimeMillis();
        // Only a head at index 0 that is a GroupChainNode is replaced by its first node; callers
        // treat a null result as index -2.
        if (node.getIndex() == 0 && node instanceof GroupChainNode) {
            node = ((GroupChainNode) node).getFirstNode();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
        return node;
    }

    /**
     * 计算广告节点索引
     * 功能说明：
     * - 沿广告链遍历节点
     * - 按节点状态确定索引
     */
    private int resolveIndex(ChainNode head) {
        long startTime = System.currentTimeMillis();
        log(StringDecoder.decode(""));
        int fallback = -1;
        // Results: -1 for no head, -2 when the unwrapped node is null, otherwise decided by the
        // walk below.
        if (head == null) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return -1;
        }

        ChainNode cursor = unwrapNode(head);
        // Starts at -2 and stays there when the walk ends on a successful node, on a node still
        // loading at the end of the list, or after passing the last finished node.
        int result = -2;
        if (cursor == null) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return -2;
        }

        while (true) {
            log(StringDecoder.decode("") + cursor.getIndex());
            boolean success = cursor.isSuccess();
            boolean isFinish = cursor.isFinished();

            if (success) {
                log(StringDecoder.decode("") + cursor.getIndex());
                break;
            }

            // Finished nodes are skipped. When the finished node is the last one, fallback becomes
            // -2 before the cursor moves to null.
            if (isFinish) {
                if (cursor.getNext() == null) {
                    log(StringDecoder.decode(""));
                    fallback = -2;
                }
                cursor = cursor.getNext();
            } else {
                boolean idle = !cursor.isLoading();
                // A cache hit on an unfinished node gives 0 when the head is bidding or the node
                // is a CacheChainNode, and this is checked before whether the node is loading.
                if (cursor.isCacheHit() && (head.isBidding() || cursor instanceof CacheChainNode)) {
                    result = 0;
                    log(StringDecoder.decode("") + result);
                    break;
                }

                // An unfinished node that is not loading ends the walk: a non-bidding node gives
                // its own index, and a bidding node gives its loader's chain index, or -2 when it
                // has no loader. Example: node 0 finished, node 1 idle and not bidding, so the
                // result is 1.
                if (idle) {
                    if (!cursor.isBidding()) {
                        result = cursor.getIndex();
                        log(StringDecoder.decode("") + result);
                        break;
                    }
                    AdLoader loader = cursor.getLoader();
                    if (loader != null) {
                        result = loader.getChainIndex();
                    }
                    log(StringDecoder.decode("") + result);
                    break;
                }

                // A node that is still loading moves the walk on; if it is the last one, the walk
                // stops with -2.
                if (cursor.getNext() == null) {
                    log(StringDecoder.decode(""));
                    break;
                }
                cursor = cursor.getNext();
            }

            // Reached only after the finished branch moved past the last node, where fallback was
            // just set to -2.
            if (cursor == null) {
                result = fallback;
                break;
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }

        return result;
    }


    public void requestLoad(String positionId) {
        long startTime = System.currentTimeMillis();
        // An empty id never overwrites an id that is already stored, but a non-empty id is stored
        // even when recording is disabled.
        if (!TextUtils.isEmpty(positionId)) {
            record.setPositionId(positionId);
        }
        if (!AdSdk.getConfig().isRecordEnabled()) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Uptime base for the load duration that processResponse computes from the response time.
        record.setLoadStartTime(SystemClock.uptimeMillis());
        log(StringDecoder.decode(""));
        // markReady runs before reportLoad, so the load report already carries the new session id.
        markReady();
        PositionRecordReporter.reportLoad(record);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public void recordExposure(AdOpportunity opportunity, String positionId, String adId) {
        long startTime = System.currentTimeMillis();
        if (!AdSdk.getConfig().isRecordEnabled()) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Makes sure a ready and response round exists before the exposure time is taken.
        ensureLoaded(opportunity);

        // Only the first exposure after construction or reset stores its uptime; later exposures
        // keep that value, which timeSince returns.
        if (this.startTime == null) {
            this.startTime = SystemClock.uptimeMillis();
            log(StringDecoder.decode("") + positionId + StringDecoder.decode("") + adId
                    + StringDecoder.decode("") + this.startTime);
        } else {
            log(StringDecoder.decode("") + positionId + StringDecoder.decode("") + adId
                    + StringDecoder.decode("") + SystemClock.uptimeMillis()
                    + StringDecoder.decode("") + this.startTime);
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 处理广告响应结果
     * 功能说明：
     * - 更新广告记录信息
     * - 记录响应时间和广告链结果
     * - 上报广告响应记录
     */
    public void processResponse(AdOpportunity opportunity) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = opportunity.getLoader();
        AdRequest request = opportunity.getRequest();
        // The event key is the head's candidate key, or empty when there is no head; an empty key
        // ends the method before responded is raised.
        String eventKey = opportunity.getChainHead() != null 
            ? opportunity.getChainHead().getCandidateKey() 
            : "";
        String positionId = resolveId(request);
        // This can call requestLoad, which may set the position id, run markReady and send a load
        // report before this response is recorded.
        startTracking(FLOW_RESPONSE, positionId);
        // Only a null id stops here; an empty id passes this check, even though startTracking
        // treated it as missing.
        if (record.getPositionId() == null) {
            log(StringDecoder.decode(""));
                log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return;
        }

        if (TextUtils.isEmpty(eventKey)) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Raised before the remaining work so that ensureLoaded does not process the same round
        // again.
        responded.set(true);

        long responseTime = SystemClock.uptimeMillis();
        record.setResponseTime(responseTime);
        // The first response time is kept across later responses until reset clears it, while the
        // response time is overwritten each time.
        if (record.getFirstResponseTime() == null) {
            record.setFirstResponseTime(responseTime);
        }

        // Difference of two uptime stamps: the latest response time minus the load start from
        // requestLoad.
        long loadDuration = record.getResponseTime() - record.getLoadStartTime();
        long adDuration = record.getTotalDuration();
        log(StringDecoder.decode("") + loadDuration
                + StringDecoder.decode("") + adDuration);

        AdBidInfo bidInfo = opportunity.getCandidate(eventKey).getBidInfo();
        
        // Without bid info or bid id, strategy mode 1 (set by applyManualStrategy) stores price
        // -1.0 and clears id and name, while any other mode stores 0.0 and keeps the id and name
        // already on the record.
        if (bidInfo == null || TextUtils.isEmpty(bidInfo.getBidId())) {
            if (record.getStrategyMode() == 1) {
                record.setBidPrice(-1.0);
                record.setBidId("");
                record.setBidName("");
            } else{
                record.setBidPrice(0.0);
            }
        } else {
            record.setPrimaryValue(bidInfo.getPrimaryValue());
            record.setSecondaryValue(bidInfo.getSecondaryValue());
            record.setBidPrice(bidInfo.getBidPrice());
            record.setBidId(bidInfo.getBidId());
            record.setBidName(bidInfo.getBidName());
        }

        // Cleared on every response so that only the skip branch with a loader can raise it.
        record.setFallbackUsed(false);
        AdOpportunity.ChainInspector inspector = new AdOpportunity.ChainInspector(opportunity);

        // In the skip case the chain is not walked: status 4 with fallback set when the
        // opportunity has a loader, otherwise status 3, and -2 as the compete index in both cases.
        if (inspector.shouldSkip()) {
            if (loader != null) {
                record.setFallbackUsed(true);
                record.setStatus(4);
            } else {
                record.setStatus(3);
            }
            record.setCompeteIndex(-2);
        } else {
            long resolveStart = System.currentTimeMillis();
            // The walk is timed separately so that its cost can be logged along with the index.
            record.setCompeteIndex(resolveIndex(opportunity.getChainHead()));
            long resolveCost = System.currentTimeMillis() - resolveStart;
            log(StringDecoder.decode("") + record.getCompeteIndex()
                    + StringDecoder.decode("") + resolveCost + StringDecoder.decode(""));
        }

        // The snapshot is taken only once per round; reset sets it back to null so that the next
        // round takes a new one.
        if (record.getChainRecord() == null) {
            record.setChainRecord(record.getChainSnapshot());
        }

        // 尚未就绪时标记就绪
        boolean isFirstResponse = ready.compareAndSet(false, true);
        if (isFirstResponse) {
            log(StringDecoder.decode(""));
            markReady();
        }

        log(StringDecoder.decode(""));
        // The response is reported last, after timing, bid, status, index and snapshot are all on
        // the record.
        PositionRecordReporter.reportResponse(record);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 报告广告错误
     * 功能说明：
     * - 以 FLOW_ERROR 更新全局配置标记
     */
    public void reportError(String positionId) {
        long startTime = System.currentTimeMillis();
        // The error flow never calls requestLoad; it only marks tracking as started when the SDK
        // is up.
        startTracking(FLOW_ERROR, positionId);
        log(StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public void applyStrategy(StrategyBinding.Entry binding) {
        long startTime = System.currentTimeMillis();
        String candidate = binding != null ? binding.strategyId : null;
        // A null binding or an empty strategy id leaves the stored strategy id unchanged.
        if (TextUtils.isEmpty(candidate)) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return;
        }

        String current = record.getStrategyId();
        // The new id is written whenever it differs from the current one or nothing is stored yet;
        // an equal id is left alone.
        if (TextUtils.isEmpty(current) || !candidate.equals(current)) {
            record.setStrategyId(candidate);
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public void markEmpty() {
        long startTime = System.currentTimeMillis();
        // Status values set in this class: 0 by reset, 1 by markLoaded, 2 here, and 3 or 4 by
        // processResponse when the chain is skipped.
        record.setStatus(2);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public void onLoaderReady(AdOpportunity opportunity, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Nothing is recorded without a position id or when recording is disabled, so a success
        // before any load leaves the record untouched.
        if (record.getPositionId() == null || !AdSdk.getConfig().isRecordEnabled()) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Bid values come from the loader only when one is given; otherwise the values from the
        // last response stay.
        if (loader != null) {
            record.setPrimaryValue(loader.getBidInfo().getPrimaryValue());
            record.setSecondaryValue(loader.getBidInfo().getSecondaryValue());
        }
        record.setSuccess(true);
        record.setFailureType(0);
        // Code 200 with an empty message means handleResponse always finishes the chain for a
        // success.
        record.setResultCode(200);
        record.setErrorMessage("");
        log(StringDecoder.decode(""));
        handleResponse(opportunity);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public void onLoadError(AdOpportunity opportunity, AdLoader loader, AdError error) {
        long startTime = System.currentTimeMillis();
        // Errors with code 701 are dropped before any other check, so they neither change the
        // record nor finish the chain.
        if (error != null && error.getCode() == 701) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (record.getPositionId() == null || !AdSdk.getConfig().isRecordEnabled()) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (loader != null) {
            record.setPrimaryValue(loader.getBidInfo().getPrimaryValue());
            record.setSecondaryValue(loader.getBidInfo().getSecondaryValue());
        }
        record.setSuccess(false);
        // A null error is stored as code 0 with a null message, which handleResponse never
        // rejects.
        record.setResultCode(error != null ? error.getCode() : 0);
        record.setErrorMessage(error != null ? error.getMessage() : null);
        log(StringDecoder.decode(""));
        handleResponse(opportunity);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public PositionRecord getRecord() {
        long startTime = System.currentTimeMillis();
        // Returns the live record, so callers see every later change made by this manager.
        PositionRecord result = this.record;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void reset() {
        long startTime = System.currentTimeMillis();
        // Clears the per-round fields only; the position id, strategy id and type, session id and
        // both flags keep their values, and the chain index goes back to -1, the same value
        // resolveIndex gives for no head.
        record.setTimestamp(0L);
        this.startTime = null;
        // Mode 2 is neither the auto mode 0 nor the manual mode 1, so until a strategy is applied,
        // processResponse takes the 0.0 bid branch.
        record.setStrategyMode(2);
        record.setChainRecord(null);
        record.setFirstResponseTime(null);
        record.setChainIndex(-1);
        record.setPrimaryValue(0.0);
        record.setSecondaryValue(0.0);
        record.setBidPrice(-1.0);
        record.setBidName("");
        record.setBidId("");
        record.setStatus(0);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public void applyAutoStrategy(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        // Mode 0 means processResponse stores price 0.0 when there is no bid id. A non-empty ad
        // config list gives status 1, and a null or empty list gives status 2.
        record.setStrategyMode(0);
        record.setStrategyId(config.getAutoStrategyId());
        record.setStrategyType(config.getAutoStrategyType());
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            markLoaded();
        } else {
            markEmpty();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public int computeResult(ChainNode head) {
        long startTime = System.currentTimeMillis();
        log(StringDecoder.decode(""));
        int result = -1;
        // Results: -1 for no head, -2 when the unwrapped node is null, and -1 when it is a
        // BypassChainNode, before any walk.
        if (head == null) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return -1;
        }
        ChainNode cursor = unwrapNode(head);
        if (cursor == null) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return -2;
        }
        if (cursor instanceof BypassChainNode) {
            log(StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if(duration> 1750837496260L) {
                System.out.println(duration + "");
            }
            return -1;
        }
        do {
            log(StringDecoder.decode("") + cursor.getIndex());
            // A shown node is checked first, so it wins even when it is also the failed last node.
            // Example: node 0 not shown, failed and with a next node, node 1 shown, so the result
            // is 1.
            if (cursor.isShown()) {
                result = cursor.getIndex();
                log(StringDecoder.decode("") + result);
                break;
            }
            boolean end = cursor.getNext() == null;
            boolean failed = cursor.isFailed();
            // A failed node ends the walk with -1 only when it is the last one; a failed node in
            // the middle is passed over.
            if (end && failed) {
                log(StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if(duration> 1750837496260L) {
                    System.out.println(duration + "");
                }
                return -1;
            }
            // Without a shown node, the first successful node gives its index; if the list runs
            // out without either, the result stays -1.
            if (cursor.isSuccess()) {
                result = cursor.getIndex();
                break;
            }
            cursor = cursor.getNext();
        } while (cursor != null);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void onChainFinished(ChainNode chain) {
        long startTime = System.currentTimeMillis();
        log(StringDecoder.decode(""));
        // Reports the finish directly without clearing ready or responded, unlike the path through
        // handleResponse.
        finishChain(chain);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public void applyManualStrategy(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        // Mode 1 is the value processResponse checks to store price -1.0 and clear id and name
        // when there is no bid. The strategy id and type are read from the same config getters
        // that applyAutoStrategy uses.
        record.setStrategyMode(1);
        record.setStrategyId(config.getAutoStrategyId());
        record.setStrategyType(config.getAutoStrategyType());
        boolean hasConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;
        if (hasConfig) {
            markLoaded();
        } else {
            markEmpty();
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 标记广告位状态
     * 功能说明：
     * - 设置状态值为1
     */
    public void markLoaded() {
        long startTime = System.currentTimeMillis();
        // Status 1 is also set by both strategy methods when the config has ad entries.
        record.setStatus(1);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取广告位ID
     *
     * @return 广告位ID
     */
    public String getPositionId() {
        long startTime = System.currentTimeMillis();
        // Reads the id from the record, so it is null until requestLoad receives a non-empty id.
        String result = record.getPositionId();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 绑定广告位配置
     * 功能说明：
     * - 设置广告位基本信息
     * - 记录最后一个配置项的优先级
     */
    public void bindConfig(PositionConfigBean config, String policyId) {
        long startTime = System.currentTimeMillis();
        // Rewrites the constructor's key along with the config fields, so a bind always leaves the
        // record keyed to this manager.
        record.setPositionKey(positionKey);
        record.setAdPosName(config.getAdPosName());
        record.setAdPositionType(config.getAdPositionType());
        record.setAdPositionTypeName(config.getAdPositionTypeName());
        record.setVAdPosId(config.getVAdPosId());
        record.setVadPosName(config.getVadPosName());
        record.setStgId(config.getStgId());
        record.setStgName(config.getStgName());
        record.setCrowdId(config.getCrowdId());
        record.setPolicyId(policyId);

        List<PositionConfigBean.PositionConfigItem> configs = config.getAdConfig();
        // The priority comes from the last config item, or 0 when the list is null or empty.
        // Example: items with priorities 3 and 5 give 5.
        PositionConfigBean.PositionConfigItem lastItem = configs != null && configs.size() > 0 
            ? configs.get(configs.size() - 1) 
            : null;
        int priority = lastItem != null ? lastItem.getPriorityS() : 0;
        record.setPriority(priority);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    public void setTimestamp(long timestamp) {
        long startTime = System.currentTimeMillis();
        // The value is stored on the record as given; reset puts it back to 0.
        record.setTimestamp(timestamp);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if(duration> 1750837496260L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取广告位时间戳
     * 功能说明：
     * - 返回首次记录时间，未记录时返回当前时间
     */
    public long timeSince(String event) {
        long startTime = System.currentTimeMillis();
        // Returns an uptime stamp rather than a difference: the first exposure time when one is
        // stored, otherwise the current uptime, so two calls before any exposure return different
        // values.
        long addTime = this.startTime != null ? this.startTime : SystemClock.uptimeMillis();
        log(StringDecoder.decode("") + positionKey + StringDecoder.decode("") + event
                + StringDecoder.decode("") + addTime);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1750837496260L) {
            System.out.println(duration + "");
        }
        return addTime;
    }

}
