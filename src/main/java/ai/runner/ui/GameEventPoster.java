/*
 * Click handler that opens a StoryEditorDialog for the ScenarioEditorPanel's session in the cached
 * layout panel; it holds only the panel reference it was given.
 */
package ai.runner.ui;

import app.nation.editor.config.StoryEditorDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class GameEventPoster extends Button.ClickAdapter {

    public final ScenarioEditorPanel game;

    public GameEventPoster(ScenarioEditorPanel game) {
        this.game = game;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().show(new StoryEditorDialog(ScenarioEditorPanel.getSession(game)));
    }
}
