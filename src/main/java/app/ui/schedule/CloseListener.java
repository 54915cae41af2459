/*
 * Relays a PackInfo presenter's close event to the PackInfo's own callback, and does nothing while
 * no callback is set.
 */
package app.ui.schedule;

public class CloseListener
        implements PackInfo.PackInfoBase.Callback {
    public final PackInfo game;

    public CloseListener(final PackInfo game) {
        this.game = game;
    }

    @Override
    public void onClose() {
        if (PackInfo.getCallback(game) != null)
            PackInfo.getCallback(game).onClose();
    }
}
