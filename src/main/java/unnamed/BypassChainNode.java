package unnamed;

/**
 * 兜底链节点
 */
public class BypassChainNode extends ChainNode {
}
