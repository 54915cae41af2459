/*
 * Container node of a parsed message tree: it keeps an ordered child list and an optional suffix,
 * and answers the child-access methods of MessageNode from that list.
 */
package app.message.parse;

import java.util.ArrayList;
import java.util.List;

public final class ElementNode extends MessageNode {
    public List<MessageNode> children;
    public String suffix;

    public ElementNode(String text) {
        super(text);
    }

    /**
     * Build instances here rather than with the constructor: the constructor leaves children null,
     * so childCount, getChild and addChild would throw until create sets the list.
     */
    public static ElementNode create(String text) {
        ElementNode res = new ElementNode(text);
        res.children = new ArrayList<MessageNode>(8);
        res.suffix = null;
        return res;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public String getSuffix() {
        return suffix;
    }

    @Override
    public int childCount() {
        return children.size();
    }

    @Override
    public MessageNode getChild(int i) {
        return children.get(i);
    }

    public void addChild(MessageNode child) {
        children.add(child);
    }
}
