/*
 * Checkable components are hoverable; CheckableWidget is a BaseWidget built with a Selector
 * renderer, which getCheckableRenderer returns cast back to Selector.
 */
package app.ui.container;

import app.ui.view.Selector;

public interface Checkable extends Hoverable {
    public static abstract class CheckableWidget extends BaseWidget implements Checkable {

        public CheckableWidget(final Selector peer) {
            super(peer);
        }

        public Selector getCheckableRenderer() {
            return (Selector) super.getRenderer();
        }
    }
}
