/*
 * Leaf node of the message tree holding only literal text; it reports no children and no suffix,
 * so MessageNode.toString prints nothing beneath it.
 */
package app.message.parse;

import app.glyph.error.RuntimeWrapperException;

/**
 * A text node.
 */
public final class TextNode extends MessageNode {
    public TextNode(String text) {
        super(text);
    }

    public static TextNode create(String text) {
        return new TextNode(text);
    }

    @Override
    public int childCount() {
        return 0;
    }

    /**
     * Check childCount or isContainer first, since any index throws here.
     */
    @Override
    public MessageNode getChild(int i) {
        throw new RuntimeWrapperException("No sub-elements.");
    }

    @Override
    public String getSuffix() {
        return null;
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
