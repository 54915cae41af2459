package app.ui.dialog;

import app.ai.control.BoardHost;

/**
 * Popup of the settlement screen kept as its tax panel; the screen only creates and disposes it.
 */
public class StatusView extends ActionDialog {

    public StatusView(BoardHost context, StatusViewListener listener) {
        super(context, listener, null);
    }

    public interface StatusViewListener extends ActionDialog.DialogListener {
    }
}
