/*
 * Replaces the scenario that a NationEditorPanel is editing with a newly opened one. On success it
 * closes the progress indicator, releases the previous AppContext if there was one, stores a new
 * AppContext built from the scenario and refreshes the panel. On error it closes the indicator and
 * shows the error.
 */
package ai.runner.ui;

import app.brush.shape.Scenario;
import app.render.task.Callback;
import app.scenario.editor.AppContext;
import app.ui.layouts.Dialogs;

/**
 * Installs the opened scenario in the editor.
 */
public class ScenarioOpenCallback extends Callback.ThreadSafeCallback<Scenario> {

    public final CreateGameHandler owner;
    public final Dialogs.Progress loadingIndicator;

    public ScenarioOpenCallback(CreateGameHandler owner,
                         Dialogs.Progress loadingIndicator) {
        this.owner = owner;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public void handleSuccess(Scenario event) {
        loadingIndicator.close();
        // The release has to happen before setNation, because once the new context is stored the
        // old one can no longer be reached through getNation.
        if (NationEditorPanel.getNation(owner.owner.owner.owner.owner) !=
                null) {
            NationEditorPanel.getNation(owner.owner.owner.owner.owner).release();
        }
        NationEditorPanel.setNation(owner.owner.owner.owner.owner, new AppContext(event, null));
        NationEditorPanel.refreshPanel(owner.owner.owner.owner.owner);
    }

    @Override
    public void handleError(Exception e) {
        loadingIndicator.close();
        Dialogs.showError(e);
    }
}
