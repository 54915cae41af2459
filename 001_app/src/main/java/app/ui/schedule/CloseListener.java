package app.ui.schedule;

/**
 * Forwards the drawer close event to its key listener when one is set.
 */
public class CloseListener
        implements EventDrawer.EventDrawerBase.Lifecycle {
    public final EventDrawer game;

    public CloseListener(final EventDrawer game) {
        this.game = game;
    }

    @Override
    public void onClose() {
        if (EventDrawer.keyOf(game) != null)
            EventDrawer.keyOf(game).onClose();
    }
}
