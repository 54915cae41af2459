package app.ui.schedule;

import app.event.plan.Match;

/**
 * Editor callbacks for the quick game screen: an applied match is added to its list.
 */
public class TemplateLoadListener implements BanEditor.Callback {
    public final TemplateLoadAction action;

    public TemplateLoadListener(TemplateLoadAction action) {
        this.action = action;
    }

    @Override
    public void onApply(Match updated) {
        QuickGameScreen.Content.getOptionsForm(action.owner).addNode(updated);
    }

    @Override
    public void onDelete(Match updated) {
        // Ignore this event.
    }
}
