/*
 * Entry carries one public, mutable strategy id, which may be null.
 */
package unnamed;

/**
 * 广告位绑定的策略
 */
public class StrategyBinding {

    public static class Entry {
        public String strategyId;
    }
}
