package app.cache.report;

import app.ui.widget.wrapper.ContextHolder;

/**
 * Factory for the PanelType option; it always builds a CampaignDialogHost with no listener.
 */
public class ViewFactory extends MatchSessionTypeHolder {
    public final PanelType type;

    public ViewFactory(PanelType type) {
        this.type = type;
    }

    @Override
    public MatchSessionBase create(ContextHolder.FormContext string) {
        return new CampaignDialogHost(string, null);
    }
}
