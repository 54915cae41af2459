/*
 * Maps PanelListener callbacks onto an UndoSkipListener, with the active flag choosing the
 * behaviour. Open always means undo and close always means skip.
 */
package app.game.dialog;

public class ToggleListener implements ControlPanel.PanelListener {
    public final UndoSkipPanel owner;
    public final UndoSkipPanel.UndoSkipListener listener;
    public final boolean active;

    /**
     * Creates a new instance of ToggleListener.
     */
    public ToggleListener(UndoSkipPanel owner, UndoSkipPanel.UndoSkipListener listener, boolean active) {
        this.owner = owner;
        this.listener = listener;
        this.active = active;
    }

    @Override
    public void onOpen() {
        this.listener.onUndo();
    }

    @Override
    public void onClose() {
        this.listener.onSkip();
    }

    @Override
    public void onConfirm() {
        // When active, confirm dismisses. When inactive, button 3 is switched ON before autoplay
        // starts.
        if (this.active) {
            this.listener.onDismiss();
        } else {
            this.owner.setButtonState(3, true);
            this.listener.onAutoPlay();
        }
    }

    @Override
    public void onBack() {
        // Back dismisses only when inactive.
        if (!this.active) {
            this.listener.onDismiss();
        }
    }

    @Override
    public void onUpdate() {
        // When inactive, each update flips button 3 between its two icons. While active, update
        // does nothing.
        if (!this.active) {
            if (this.owner.isExtendedLayout()) {
                this.owner.setExpanded(false);
            } else {
                this.owner.setExpanded(true);
            }
        }
    }
}
