/*
 * Lets a forwarding view stand in as a Container. Each child-position query and child notification
 * takes the host and casts it to NodeWrapper. It then casts that wrapper's delegate to Container
 * through getNode and calls the same method with the same arguments.
 */
package app.ui.widget.wrapper;

import app.ui.container.Container;
import app.ui.container.Widget;

public abstract class ForwardingNode
	extends ForwardingView 
	implements Container {
	public abstract static class NodeWrapper
		extends ForwardingWrapper {
		public NodeWrapper(FormContext cache) {
			super(cache);
		}

		public final Container getNode() {
			// Throws ClassCastException when a subclass's getDelegate returns a widget that is not
			// a Container.
			return (Container) getDelegate();
		}

		public static Container unwrapNode(NodeWrapper host) {
			return host.getNode();
		}
	}

	public ForwardingNode(NodeWrapper wrapper) {
		super(wrapper);
	}

	@Override
	public int getChildLeft(Widget child, int w, int pW) {
		return NodeWrapper.unwrapNode(getWrapper()).getChildLeft(child, w, pW);
	}

	@Override
	public int getChildTop(Widget child, int h, int pH) {
		return NodeWrapper.unwrapNode(getWrapper()).getChildTop(child, h, pH);
	}

	@Override
	public int getChildRight(Widget child, int w, int pW) {
		return NodeWrapper.unwrapNode(getWrapper()).getChildRight(child, w, pW);
	}

	@Override
	public int getChildBottom(Widget child, int h, int pH) {
		return NodeWrapper.unwrapNode(getWrapper()).getChildBottom(child, h, pH);
	}

	public NodeWrapper getWrapper() {
		// This cast cannot fail, since the only constructor takes a NodeWrapper and the host field
		// is final.
		return (NodeWrapper) super.getHost();
	}

	@Override
	public void onChildChanged(Widget child) {
		NodeWrapper.unwrapNode(getWrapper()).onChildChanged(child);
	}

	@Override
	public void onChildRemoved(Widget child) {
		NodeWrapper.unwrapNode(getWrapper()).onChildRemoved(child);
	}
	
	@Override
	public void onChildLayoutChanged(Widget child) {
		NodeWrapper.unwrapNode(getWrapper()).onChildLayoutChanged(child);
	}
}
