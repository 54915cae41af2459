package app.cache.report;

import app.ui.widget.wrapper.ContextHolder;

/**
 * Factory for the PanelType option; it always builds a RoundsView's content with no game (empty).
 */
public class ViewFactory extends MatchSessionTypeHolder {
    public final PanelType type;

    public ViewFactory(PanelType type) {
        this.type = type;
    }

    @Override
    public RoundsView.RoundsViewBase create(ContextHolder.FormContext string) {
        return new RoundsView.RoundsContent(string);
    }
}
