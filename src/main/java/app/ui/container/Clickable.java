/*
 * Components that can be clicked. ClickableWidget is a BaseWidget with a Painter renderer and one
 * optional ClickListener, which it stores but never calls itself.
 */
package app.ui.container;

import app.ui.view.Painter;

public interface Clickable extends Component {
    interface ClickListener {
        void onClick();
    }

    public static abstract class ClickableWidget extends BaseWidget implements Clickable {
        public ClickListener listener;

        public ClickableWidget(final Painter peer) {
            super(peer);
        }

        /**
         * Returns this so that calls can be chained; passing null clears the listener.
         */
        public ClickableWidget setClickListener(final ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Painter getClickableRenderer() {
            return (Painter) super.getRenderer();
        }

        public final ClickListener getClickListener() {
            return listener;
        }
    }
}
