package app.ui.container;

/**
 * Renderers of a widget's state (RatingDialogTask's Apply button is set ACTIVE once its fields are
 * filled). Kept on the widget as a hint; nothing in the tree draws them yet.
 */
public final class StateRenderers {

    public enum State implements app.ui.state.StyleHint {
        ACTIVE
    }

    private StateRenderers() {
    }
}
