package app.ui.dialog;

import app.feature.capture.Recordable;
import app.ui.layouts.LayoutFactory;

/**
 * Vertical stack that draws a white vertical line beside its contents.
 */
public class ScrollHeaderPanel extends LayoutFactory.VerticalStack {
    public final TileActionPanel panel;

    /**
     * Default Constructor.
     *
     * @param panel The owning tile action panel.
     * @param gap space between each component.
     */
    public ScrollHeaderPanel(TileActionPanel panel, int gap) {
        super(gap);
        this.panel = panel;
    }

    /**
     * Draws the line and then the contents of this panel.
     *
     * @param c The canvas to draw on.
     */
    @Override
    public void attach(final Recordable c) {
        // The line runs vertically at x=30, inset 8 pixels from the top and bottom; with a height
        // of 100 it spans y=8 to 92. It is drawn first, so the contents paint over it.
        final int ww = getHeight();
        final int bw = 8;
        c.drawLine(30F, bw, 30F, ww-bw, -1);
        super.attach(c);
    }
}
