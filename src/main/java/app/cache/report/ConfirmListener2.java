package app.cache.report;

import app.game.context.GameContext;
import app.ui.menu2.Dropdown;

import javax.annotation.Nonnull;

/**
 * Listens to the ranked drop-down.
 */
public class ConfirmListener2 implements Dropdown.Callback {
    @Nonnull
    public final LobbyGameListView.GameListPresenter session;
    /** Game context. */
    @Nonnull
    public final GameContext owner;
    /**
     * Ranked value to store when this entry is chosen.
     */
    public final boolean ranked;

    /**
     * Creates a listener for ranked filter.
     *
     * @param session List presenter to update.
     * @param type Game context.
     * @param ranked Whether to apply ranked filter.
     */
    public ConfirmListener2(@Nonnull final LobbyGameListView.GameListPresenter session, @Nonnull final GameContext type,
                           final boolean ranked) {
        this.session = session;
        this.owner = type;
        this.ranked = ranked;
    }

    @Override
    public void onSelect() {
        // The password flag is true when any item past the first is selected in the password
        // filter. Filters are reapplied afterwards so the list reflects the new settings.
        this.owner.getSettings().setRanked(this.ranked,
                                           (LobbyGameListView.GameListPresenter.getPasswordFilter(this.session).getSelectedIndex() >= 1));
        LobbyGameListView.GameListPresenter.applyFilters(this.session);
    }
}
