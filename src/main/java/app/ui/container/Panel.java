package app.ui.container;

import app.ui.view.Scroller;

public interface Panel extends Widget {
    /**
     * Panel leaf backed by a Scroller renderer.
     */
    public static abstract class PanelWidget extends BaseWidget implements Panel {
        public PanelWidget(final Scroller peer) {
            super(peer);
        }

        public Scroller getPanelRenderer() {
            return (Scroller) super.getRenderer();
        }
    }
}
