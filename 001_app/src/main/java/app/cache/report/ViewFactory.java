package app.cache.report;

import app.ui.widget.wrapper.ContextHolder;

/**
 * Factory for the PanelType option; it always builds a RoundsView with no extra model.
 */
public class ViewFactory extends MatchSessionTypeHolder {
    public final PanelType type;

    public ViewFactory(PanelType type) {
        this.type = type;
    }

    @Override
    public RoundsRenderer create(ContextHolder.FormContext string) {
        return new RoundsView(string, null);
    }
}
