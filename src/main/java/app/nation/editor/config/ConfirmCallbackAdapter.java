package app.nation.editor.config;

/**
 * Callback that refreshes the screen after close operations.
 */
public class ConfirmCallbackAdapter implements NationEditDialog.CloseCallback {

    public final StoryConfirmAction action;

    public ConfirmCallbackAdapter(StoryConfirmAction action) {
        this.action = action;
    }

    @Override
    public void onClose() {
        // Rebuilds the nations screen once the edit dialog closes, so changes made there appear in
        // the list.
        this.action.parent.refreshScreen();
    }
}
