package app.nation.editor.config;

/**
 * Callback that refreshes the screen after close operations.
 */
public class TileRefreshCallbackAdapter implements NationEditDialog.CloseCallback {

    public final TileDeleteAction action;

    public TileRefreshCallbackAdapter(TileDeleteAction action) {
        this.action = action;
    }

    @Override
    public void onClose() {
        // Refreshes the nations screen after the edit dialog closes so the list shows the change.
        this.action.parent.refreshScreen();
    }
}
