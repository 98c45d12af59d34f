/*
 * Bundles one request with its chain head and loader, and keeps that attempt's candidates by key.
 * getCandidate creates candidates lazily, so every caller using one key shares one AdCandidate and
 * never gets null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次广告机会：请求、广告链和候选广告
 */
public class AdOpportunity {

    private final AdRequest request;
    private final ChainNode chainHead;
    private final AdLoader loader;
    private final Map<String, AdCandidate> candidates = new HashMap<>();   // 按 key 保存候选广告

    public AdOpportunity(AdRequest request, ChainNode chainHead, AdLoader loader) {
        this.request = request;
        this.chainHead = chainHead;
        this.loader = loader;
    }

    public AdRequest getRequest() {
        return request;
    }

    public ChainNode getChainHead() {
        return chainHead;
    }

    public AdLoader getLoader() {
        return loader;
    }

    /**
     * 获取 key 对应的候选广告，没有时新建
     */
    public AdCandidate getCandidate(String key) {
        // Two calls with "key2" return the same object, which is how the response test plants bid
        // info that the manager later reads.
        return candidates.computeIfAbsent(key, k -> new AdCandidate());
    }

    /**
     * 检查广告链：链头为兜底链时跳过
     */
    public static class ChainInspector {

        private final AdOpportunity opportunity;

        public ChainInspector(AdOpportunity opportunity) {
            this.opportunity = opportunity;
        }

        public boolean shouldSkip() {
            // Only the head is checked, so a bypass node later in the chain, or a null head, gives
            // false.
            return opportunity.getChainHead() instanceof BypassChainNode;
        }
    }
}
