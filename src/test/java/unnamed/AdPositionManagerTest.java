/*
 * Robolectric tests of AdPositionManager for position "splash". Each test calls manager methods,
 * reads the resulting PositionRecord as JSON through Gson, and reads reported events back from the
 * log under PositionRecordReporter.TAG. JUnit makes a new instance for each test method, so each
 * test starts with a fresh manager, while setUp reinstalls a recording config in the static AdSdk.
 * Robolectric's clock stands still unless advanced, so uptime values compare exactly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdPositionManagerTest {

    /**
     * A field initializer, so each test method gets its own manager and record.
     */
    private final AdPositionManager manager = new AdPositionManager("splash");

    @Before
    public void setUp() {
        // AdSdk is static, so without this a config switched off in one test would carry into the
        // next.
        AdSdk.init(new AdSdkConfig(true));
    }

    // 上报的事件名
    private List<String> reported() {
        // Keeps the text before the first space of each message as the event name, or the whole
        // message when it has no space.
        return ShadowLog.getLogsForTag(PositionRecordReporter.TAG).stream()
                .map(item -> item.msg.split(" ", 2)[0]).collect(Collectors.toList());
    }

    private JsonObject record() {
        // Gson reads private fields directly, so setter-only fields such as priority can still be
        // checked, with their field names as keys.
        return new Gson().toJsonTree(manager.getRecord()).getAsJsonObject();
    }

    private static ChainNode node(ChainNode node, int index, ChainNode next) {
        // Candidate keys follow the index: index 2 gives "key2", which the response test uses to
        // plant bid info.
        node.setIndex(index);
        node.setNext(next);
        node.setCandidateKey("key" + index);
        return node;
    }

    private static AdOpportunity opportunity(ChainNode head, AdLoader loader) {
        return new AdOpportunity(new AdRequest("pos-1"), head, loader);
    }

    // resolveIndex 的结果，经由 onLoaderReady 写入链索引
    private int chainIndexOf(ChainNode head) {
        // The loader argument is null; in the bidding case the index comes from the node's own
        // loader instead.
        manager.onLoaderReady(opportunity(head, null), null);
        return record().get("chainIndex").getAsInt();
    }

    @Test
    public void configureIsSeenInRecord() {
        // Gson accepts the unquoted keys and single quotes here; adConfig holds two items with
        // priorities 1 and 7.
        PositionConfigBean config = new Gson().fromJson("{adPosName:'open', vAdPosId:'v1', autoStrategyId:'s1',"
                + " autoStrategyType:3, adConfig:[{priorityS:1}, {priorityS:7}]}", PositionConfigBean.class);
        // Binding copies the position fields and the policy id; the auto strategy then sets mode
        // 0, status 1 and the strategy id and type.
        manager.bindConfig(config, "policy-1");
        manager.applyAutoStrategy(config);
        manager.setTimestamp(5L);
        JsonObject record = record();
        assertEquals("open", record.get("adPosName").getAsString());
        assertEquals("v1", record.get("vAdPosId").getAsString());
        assertEquals("policy-1", record.get("policyId").getAsString());
        assertEquals(7, record.get("priority").getAsInt());
        assertEquals(0, record.get("strategyMode").getAsInt());
        assertEquals("s1", record.get("strategyId").getAsString());
        assertEquals(3, record.get("strategyType").getAsInt());
        assertEquals(1, record.get("status").getAsInt());
        assertEquals(5L, record.get("timestamp").getAsLong());

        // A manual strategy, even from an empty config, moves the mode to 1 and the status to 2.
        manager.applyManualStrategy(new PositionConfigBean());
        assertEquals(1, record().get("strategyMode").getAsInt());
        assertEquals(2, record().get("status").getAsInt());
        StrategyBinding.Entry entry = new StrategyBinding.Entry();
        entry.strategyId = "s2";
        manager.applyStrategy(entry);
        // An entry whose strategyId is null leaves the earlier "s2" in place.
        manager.applyStrategy(new StrategyBinding.Entry());
        assertEquals("s2", record().get("strategyId").getAsString());

        // Reset zeroes timestamp and status but sets mode 2, chainIndex -1 and bidPrice -1.
        manager.reset();
        record = record();
        assertEquals(0L, record.get("timestamp").getAsLong());
        assertEquals(2, record.get("strategyMode").getAsInt());
        assertEquals(-1, record.get("chainIndex").getAsInt());
        assertEquals(-1.0, record.get("bidPrice").getAsDouble(), 0);
        assertEquals(0, record.get("status").getAsInt());
    }

    @Test
    public void requestLoadIsReportedOnlyWhenRecording() {
        // With recording on, a load adds one "load" event and records the current uptime and this
        // process's session id.
        manager.requestLoad("pos-1");
        assertEquals(Arrays.asList("load"), reported());
        assertEquals(SystemClock.uptimeMillis(), record().get("loadStartTime").getAsLong());
        assertEquals(SessionIdProvider.get(), record().get("sessionId").getAsString());

        // With recording off, a second manager's load adds no event but still keeps its position
        // id.
        AdSdk.init(new AdSdkConfig(false));
        AdPositionManager off = new AdPositionManager("banner");
        off.requestLoad("pos-2");
        assertEquals(Arrays.asList("load"), reported());
        assertEquals("pos-2", off.getPositionId());
    }

    @Test
    public void processResponseRecordsBidDurationsAndCompeteIndex() {
        manager.reset();
        // The timestamp is set 10 ms before the load; with the response 30 ms after the load, the
        // total is 40 ms and the load-to-response span is 30 ms.
        manager.setTimestamp(SystemClock.uptimeMillis() - 10);
        manager.requestLoad("pos-1");
        ShadowSystemClock.advanceBy(Duration.ofMillis(30));
        // Head index 2 with key "key2", so the candidate planted below is the one the response
        // reads.
        AdOpportunity opportunity = opportunity(node(new ChainNode(), 2, null), null);
        opportunity.getCandidate("key2").setBidInfo(new AdBidInfo("b1", "bidder", 1.5, 2.0, 3.0));
        manager.processResponse(opportunity);

        JsonObject record = record();
        assertEquals("b1", record.get("bidId").getAsString());
        assertEquals("bidder", record.get("bidName").getAsString());
        assertEquals(1.5, record.get("bidPrice").getAsDouble(), 0);
        assertEquals(2.0, record.get("primaryValue").getAsDouble(), 0);
        assertEquals(40L, manager.getRecord().getTotalDuration());
        assertEquals(30L, manager.getRecord().getResponseTime() - manager.getRecord().getLoadStartTime());
        assertEquals(2, record.get("competeIndex").getAsInt());
        // Reset left chainIndex at -1, so the snapshot after compete index 2 is "2,-1".
        assertEquals("2,-1", record.get("chainRecord").getAsString());
        assertEquals(Arrays.asList("load", "response"), reported());
    }

    @Test
    public void processResponseRulesForBidsBypassAndEarlyReturns() {
        // 没有广告位ID或候选 key 时不上报响应
        manager.processResponse(new AdOpportunity(null, node(new ChainNode(), 1, null), null));
        // The call above had a null request and reported nothing; this load supplies the position
        // id the next checks need.
        manager.requestLoad("pos-1");
        // A bare ChainNode has a null candidate key, the second case with no response report.
        manager.processResponse(opportunity(new ChainNode(), null));
        assertFalse(reported().contains("response"));

        // 兜底链：无加载器状态为3，有加载器为4
        manager.processResponse(opportunity(node(new BypassChainNode(), 1, null), null));
        // A bypass chain without a loader gives status 3, compete index -2 and price 0.
        assertEquals(3, record().get("status").getAsInt());
        assertEquals(-2, record().get("competeIndex").getAsInt());
        assertEquals(0.0, record().get("bidPrice").getAsDouble(), 0);
        // Adding a loader moves the status to 4 and marks the fallback as used.
        manager.processResponse(opportunity(node(new BypassChainNode(), 1, null), new AdLoader(0, null)));
        assertEquals(4, record().get("status").getAsInt());
        assertTrue(record().get("fallbackUsed").getAsBoolean());

        // 手动策略没有竞价信息时价格为 -1
        manager.applyManualStrategy(new PositionConfigBean());
        // After a manual strategy, a node with no planted bid info leaves the price at -1.
        manager.processResponse(opportunity(node(new ChainNode(), 1, null), null));
        assertEquals(-1.0, record().get("bidPrice").getAsDouble(), 0);
    }

    @Test
    public void recordExposureProcessesResponseFirst() {
        AdOpportunity opportunity = opportunity(node(new ChainNode(), 1, null), null);
        // The first exposure, with no earlier requestLoad, reports both load and response and sets
        // the position id.
        manager.recordExposure(opportunity, "pos-1", "ad-1");
        // Uptime right after the first exposure, taken before the clock is advanced.
        long shownAt = SystemClock.uptimeMillis();
        assertEquals(Arrays.asList("load", "response"), reported());
        assertEquals("pos-1", manager.getPositionId());

        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        // A second exposure 50 ms later adds no event, and timeSince("show") still equals the
        // first show time.
        manager.recordExposure(opportunity, "pos-1", "ad-1");
        assertEquals(2, reported().size());
        assertEquals(shownAt, manager.timeSince("show"));
    }

    @Test
    public void chainEndIsReportedWithIndexAndResult() {
        manager.requestLoad("pos-1");
        // Head index 3, marked shown; the loader's bid info supplies primaryValue 4.0.
        ChainNode head = node(new ChainNode(), 3, null);
        head.setShown(true);
        // Loader ready on a shown head reports one "finish" with chain index 3, result 3, result
        // code 200 and success.
        manager.onLoaderReady(opportunity(head, null), new AdLoader(0, new AdBidInfo("b", "n", 1, 4.0, 5.0)));
        JsonObject record = record();
        assertEquals(3, record.get("chainIndex").getAsInt());
        assertEquals(3, record.get("finishResult").getAsInt());
        assertEquals(200, record.get("resultCode").getAsInt());
        assertEquals(4.0, record.get("primaryValue").getAsDouble(), 0);
        assertTrue(record.get("success").getAsBoolean());

        head.setShown(false);
        // With no node shown or successful, finishing the chain reports again with result -1.
        manager.onChainFinished(head);
        assertEquals(-1, record().get("finishResult").getAsInt());
        assertEquals(Arrays.asList("load", "finish", "finish"), reported());
    }

    @Test
    public void loadErrorHoldsChainOnceFor500AndIgnores701() {
        manager.requestLoad("pos-1");
        AdOpportunity opportunity = opportunity(node(new ChainNode(), 1, null), null);
        // Code 701 is ignored: the result code stays 0 and nothing is reported.
        manager.onLoadError(opportunity, null, new AdError(701, "skip"));
        assertEquals(0, record().get("resultCode").getAsInt());

        // The first 500 is held: the code and chain index 1 are recorded, but no "finish" goes
        // out.
        manager.onLoadError(opportunity, null, new AdError(500, "timeout"));
        assertEquals(500, record().get("resultCode").getAsInt());
        assertEquals(1, record().get("chainIndex").getAsInt());
        assertEquals(Arrays.asList("load"), reported());
        // Only the first 500 is held; this one and the 404 each report, taking the event count
        // from 1 to 3, and the record keeps the last message.
        manager.onLoadError(opportunity, null, new AdError(500, "timeout"));
        manager.onLoadError(opportunity, null, new AdError(404, "none"));
        assertEquals(Arrays.asList("load", "finish", "finish"), reported());
        assertFalse(record().get("success").getAsBoolean());
        assertEquals("none", record().get("errorMessage").getAsString());

        // 没有错误对象时也记为失败，不沿用上一次的错误码
        manager.onLoadError(opportunity, null, new AdError(500, "timeout"));
        // The 500 above was reported rather than held again, and this null error reports too: five
        // events in all, with result code 0.
        manager.onLoadError(opportunity, null, null);
        assertEquals(0, record().get("resultCode").getAsInt());
        assertEquals(5, reported().size());
    }

    @Test
    public void resolveIndexFollowsNodeStates() {
        manager.requestLoad("pos-1");
        // A null head gives -1.
        assertEquals(-1, chainIndexOf(null));

        ChainNode last = node(new ChainNode(), 2, null);
        ChainNode first = node(new ChainNode(), 1, last);
        // The first node is finished, so the index is 2 from the next node; with both finished it
        // is -2.
        first.setFinished(true);
        assertEquals(2, chainIndexOf(first));   // 跳过已结束的节点
        last.setFinished(true);
        assertEquals(-2, chainIndexOf(first));  // 全部结束

        ChainNode cache = node(new CacheChainNode(), 4, null);
        cache.setCacheHit(true);
        // A cache hit that is still loading gives 0, not its own index 4.
        cache.setLoading(true);
        assertEquals(0, chainIndexOf(cache));

        ChainNode bidding = node(new ChainNode(), 5, null);
        bidding.setBidding(true);
        // Bidding and not loading takes the loader's 8 over the node's 5; once loading with no
        // next node, it gives -2.
        bidding.setLoader(new AdLoader(8, null));
        assertEquals(8, chainIndexOf(bidding));
        bidding.setLoading(true);
        assertEquals(-2, chainIndexOf(bidding)); // 加载中且没有下一个

        GroupChainNode group = (GroupChainNode) node(new GroupChainNode(), 0, null);
        // A group resolves through its first node (6); with no first node it gives -2.
        group.setFirstNode(node(new ChainNode(), 6, null));
        assertEquals(6, chainIndexOf(group));
        group.setFirstNode(null);
        assertEquals(-2, chainIndexOf(group));
    }

    @Test
    public void computeResultFollowsNodeStates() {
        // computeResult gives -1 for null, -2 for an empty group and -1 for a lone bypass node.
        assertEquals(-1, manager.computeResult(null));
        GroupChainNode group = (GroupChainNode) node(new GroupChainNode(), 0, null);
        assertEquals(-2, manager.computeResult(group));
        assertEquals(-1, manager.computeResult(node(new BypassChainNode(), 1, null)));

        ChainNode last = node(new ChainNode(), 2, null);
        ChainNode first = node(new ChainNode(), 1, last);
        // For the chain 1 then 2, a successful node 2 gives 2. Once it fails and nothing is shown,
        // the result is -1, and showing node 1 gives 1.
        last.setSuccess(true);
        assertEquals(2, manager.computeResult(first));
        last.setSuccess(false);
        last.setFailed(true);
        assertEquals(-1, manager.computeResult(first));
        first.setShown(true);
        assertEquals(1, manager.computeResult(first));
    }

    @Test
    public void reportErrorMarksTrackingStarted() {
        AdSdkConfig config = new AdSdkConfig(true);
        AdSdk.init(config);
        manager.reportError("pos-1");
        // trackingStarted has no getter, so Gson reads the field; reportError sets it without
        // reporting any event.
        assertTrue(new Gson().toJsonTree(config).getAsJsonObject().get("trackingStarted").getAsBoolean());
        assertTrue(reported().isEmpty());
    }
}
