/*
 * Last link of the LoadingStartTask and DelayedLoadTask chain. On success it closes the progress
 * indicator, wraps the scenario in a new AppContext, builds a NationEditorPanel whose mode comes
 * from the menu screen and navigates the menu screen to it. On error it closes the indicator and
 * shows an error dialog.
 */
package ai.runner.ui;

import app.brush.shape.Scenario;
import app.game.launch.MenuScreen;
import app.render.task.Callback;
import app.scenario.editor.AppContext;
import app.ui.layouts.Dialogs;

/**
 * Opens the editor for the loaded scenario.
 */
public class ScenarioLoadCallback extends Callback.ThreadSafeCallback<Scenario> {

    public final DelayedLoadTask owner;

    public ScenarioLoadCallback(DelayedLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleSuccess(Scenario event) {
        owner.loadingIndicator.close();
        NationEditorPanel editorPanel = new NationEditorPanel(
                new AppContext(event),
                NationEditorPanel.modeOf(owner.owner.callback),
                NationEditorPanel.modeOf(owner.owner.callback) == NationEditorPanel.EditorMode.EDIT_INSPECT,
                null);
        owner.owner.callback.navigate(editorPanel);
    }

    @Override
    public void handleError(Exception e) {
        owner.loadingIndicator.close();
        Dialogs.showError(e);
    }
}
