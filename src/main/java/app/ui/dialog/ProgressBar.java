/*
 * Horizontal stack that, when attached to a Recordable, first fills a rectangle from just past the
 * first child of the owner's actionPanel to its own right edge. It then runs the stack's normal
 * attach.
 */
package app.ui.dialog;

import app.feature.capture.Recordable;
import app.layout.wrap.LayoutContainer;
import app.ui.layouts.LayoutFactory;

public class ProgressBar extends LayoutFactory.HorizontalStack {

    public final TileActionPanel owner;

    public ProgressBar(TileActionPanel tileActionPanel, int spacing) {
        super(spacing);
        owner = tileActionPanel;
    }

    @Override
    public void attach(Recordable gc) {
        if (owner.actionPanel.getChildCount() > 0) {
            int reference = 0;

            // The width only counts when the first child is a LayoutContainer; otherwise the
            // rectangle starts at 8. Example: a child width of 100 and a stack width of 300 give
            // fillRect(108, 31, 292, 31, -1).
            if (owner.actionPanel
                    .getChildAt(0)
            instanceof LayoutContainer) {
                reference = owner.actionPanel.getChildAt(0).getW();
            }
            int right = getW();

            // Line from the end of the first child to the right edge.
            gc.fillRect(reference + 8, 31, right - 8, 31, -1);
        }

        super.attach(gc);
    }

}
