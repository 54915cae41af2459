/*
 * Adapts ControlPanel.PanelListener to an UndoPanel.UndoListener. Open, close and confirm are
 * forwarded one to one, while back and update are dropped because UndoListener has no matching
 * callbacks.
 */
package app.game.dialog;

public class ListenerAdapter implements ControlPanel.PanelListener {
    public final UndoPanel outer;
    public final UndoPanel.UndoListener listener;

    public ListenerAdapter(UndoPanel undoPanel, UndoPanel.UndoListener undoListener) {
        this.outer = undoPanel;
        this.listener = undoListener;
    }

    @Override
    public void onOpen() {
        this.listener.onOpen();
    }

    @Override
    public void onClose() {
        this.listener.onClose();
    }

    @Override
    public void onConfirm() {
        this.listener.onConfirm();
    }

    @Override
    public void onBack() {
        // Intentionally empty
    }

    @Override
    public void onUpdate() {
        // Intentionally empty
    }
}
