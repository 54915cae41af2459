package app.game.dialog;

import app.ui.layouts.LayoutFactory;
import com.strategy.game.ui.widgets.view.controls.frames.Frame;
import com.strategy.game.ui.widgets.view.layout.boxes.Anchor;

public class OffsetCalculator extends Anchor.Position {
    public final PagedListPanel panel;
    public final Frame list;

    public int getWidth() {
        // Left offset that centers the list frame horizontally; clamped to 0 when the frame is
        // wider than the screen.
        int panelWidth = (LayoutFactory.getCachedPanel().getW() - this.list.getW()) / 2;
        return panelWidth < 0 ? 0 : panelWidth;
    }

    public OffsetCalculator(final PagedListPanel pagedListPanel, final Frame list) {
        super();
        this.panel = pagedListPanel;
        this.list = list;
    }
}
