/*
 * Builds a tree of message nodes and prints it back as text. parse hands a TreeBuilder to a
 * MessageParser as its sink. Each onElement adds an ElementNode under the node on top of the
 * builder's stack and, unless the element is empty, pushes it so later events nest inside it,
 * while onLiteral adds a TextNode leaf. Nothing pops the stack, so an opened element stays the
 * parent of every following event.
 */
package app.message.parse;

import app.glyph.error.IoError;

import java.util.ArrayList;
import java.util.List;

/**
 * A node in a parsed message.
 */
public abstract class MessageNode {
    public final String text;

    public MessageNode(String text) {
        this.text = text;
    }

    /**
     * The root has null text and toString writes only children's text, so printing the tree shows
     * just its descendants.
     */
    public static MessageNode createRoot() {
        return ElementNode.create(null);
    }

    public final String getText() {
        return text;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder(256);
        
        // Depth-first: each child's text, then its own subtree, then its suffix; events
        // onLiteral("a"), onElement("{b}", false), onLiteral("c") print back as "a{b}c".
        for(int i = 0; i < this.childCount(); ++i) {
            MessageNode child = getChild(i);
            buff.append(child.getText());
            buff.append(child.toString());
            if(child.getSuffix() != null) {
                buff.append(child.getSuffix());
            }
        }
        
        return buff.toString();
    }

    public static MessageNode parse(MessageParser parser, String text) throws IoError {
        TreeBuilder builder = TreeBuilder.create();
        parser.parseText(builder, text);
        return builder.result();
    }

    public abstract boolean isContainer();
    public abstract String getSuffix();

    public abstract int childCount();
    public abstract MessageNode getChild(int i);
    
    public static final class TreeBuilder implements MessageParser.Sink {
        public MessageNode root;
        public List<MessageNode> stack;

        public TreeBuilder(MessageNode root) {
            this.root = root;
            this.stack = new ArrayList<MessageNode>(16);
            this.stack.add(root);
        }

        public static TreeBuilder create() {
            return new TreeBuilder(MessageNode.createRoot());
        }

        public MessageNode result() {
            return root;
        }

        @Override
        public void onElement(String name, boolean emptyElement) {
            ElementNode child = ElementNode.create(name);
            // The cast needs an ElementNode on top: create pushes the root from createRoot and
            // onElement pushes only ElementNodes, so a root passed to the constructor must be one
            // too.
            ElementNode parent = (ElementNode)stack.get(stack.size() - 1);
            parent.addChild(child);
            if(!emptyElement) {
                stack.add(child);
            }
        }

        @Override
        public void onLiteral(String name) {
            TextNode child = TextNode.create(name);
            ElementNode parent = (ElementNode)stack.get(stack.size() - 1);
            parent.addChild(child);
        }
    }
}
