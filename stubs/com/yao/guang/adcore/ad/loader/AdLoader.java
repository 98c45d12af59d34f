/*
 * Both values are fixed at construction; nothing is loaded here.
 */
package com.yao.guang.adcore.ad.loader;

import unnamed.AdBidInfo;

/**
 * 替身：代替 SDK 的广告加载器，只保留链索引和竞价信息
 */
public class AdLoader {

    private final int chainIndex;
    private final AdBidInfo bidInfo;

    public AdLoader(int chainIndex, AdBidInfo bidInfo) {
        this.chainIndex = chainIndex;
        this.bidInfo = bidInfo;
    }

    public int getChainIndex() {
        return chainIndex;
    }

    public AdBidInfo getBidInfo() {
        return bidInfo;
    }
}
