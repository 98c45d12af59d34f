/*
 * Points to a nested chain's first node; the test expects a null one to give index -2.
 */
package unnamed;

/**
 * 分组节点，包含一组子节点
 */
public class GroupChainNode extends ChainNode {

    private ChainNode firstNode;

    public ChainNode getFirstNode() {
        return firstNode;
    }

    public void setFirstNode(ChainNode firstNode) {
        this.firstNode = firstNode;
    }
}
