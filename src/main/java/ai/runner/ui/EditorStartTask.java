package ai.runner.ui;

import app.game.launch.MenuScreen;
import app.render.task.Signal;

/**
 * Opens an empty editor from the menu, in the mode that menu asks for.
 */
public final class EditorStartTask extends Signal.ThreadSafeSignal {

    public final MenuScreen callback;

    public EditorStartTask(MenuScreen callback) {
        this.callback = callback;
    }

    @Override
    public void handleDone() {
        // No scenario is loaded yet, so the editor starts without a context.
        NationEditorPanel.EditorMode mode = NationEditorPanel.modeOf(callback);
        callback.navigate(new NationEditorPanel(null, mode, mode == NationEditorPanel.EditorMode.EDIT_INSPECT));
    }
}
