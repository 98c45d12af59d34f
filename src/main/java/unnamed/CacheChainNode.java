package unnamed;

/**
 * 缓存节点
 */
public class CacheChainNode extends ChainNode {
}
