package app.clan.ui;

/**
 * Refresh panel of the profile editor; written from ClanRefreshListener, which listens to it.
 */
public final class RefreshPanel {

    private RefreshPanel() {
    }

    public interface Listener {
        void onAction();
    }
}
