package app.ui.schedule;

/**
 * Relays the detail row's callback to the ware screen's current refresh listener.
 */
public class TemplateSaveListener implements WareScreen.DetailBase.Callback {
    public final WareScreen screen;

    public TemplateSaveListener(WareScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        WareScreen.Refreshable listener = WareScreen.getRefreshListener(screen);
        // With no refresh listener set, the call is dropped.
        if (listener != null)
            listener.refresh();
    }
}
