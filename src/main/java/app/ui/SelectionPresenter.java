package app.ui;

import app.account.status.Account;
import app.ai.control.BoardHost;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.game.menu.PlayScreen;
import app.game.players.AiLevel;
import app.ui.state.ActivationState;

/**
 * Shows a unit and reports its selection.
 */
public class SelectionPresenter extends PlayScreen<Unit> {

    /**
     * Handles unit selection.
     */
    public interface SelectionListener {

        /**
         * Handles selected unit.
         * @param object the selected unit.
         */
        void onSelected(Unit object);
    }

    /**
     * Provides access to the game state.
     */
    public BoardHost host;

    /**
     * Indicates whether interaction is active.
     */
    public boolean enabled = true;

    /**
     * Creates a selection handler.
     * @param host provides access to world.
     * @param listener notified when the user selects a unit.
     */
    public SelectionPresenter(BoardHost host, SelectionListener listener) {
        // Delegates with the base-view flag set to false.
        this(host, listener, false);
    }

    /**
     * Builds selection view instance.
     * @param host game state facade.
     * @param listener callback listener.
     * @param flag flag passed to the base view.
     */
    public SelectionPresenter(BoardHost host, SelectionListener listener, boolean flag) {
        // The host is stored here as well as passed up, because selectability and update read it
        // directly.
        super(host, flag);
        this.host = host;

        // Forward selections to the listener.
        setListener(new SelectionAdapter(this, listener));
    }

    /**
     * Determines if the given unit is selectable.
     * @param unit selected object, which is tested.
     * @return {@code true}, if selectable.
     */
    public boolean isSelectable(Unit unit) {
        // Each call re-reads the member, so a null member yields false before any member method is
        // touched; a locked owner setting blocks selection even for contained units.
        return host.getMember() != null &&
                host.getMember().isActive() &&
                host.getMember().getStanceValue().contains(unit) &&
                !host.getOwner().getSettings2().isOver();
    }

    /**
     * Updates the view for the given unit and its selectability.
     */
    public void refresh(Unit unit) {
        // Selectability is recomputed from current host state on every refresh rather than cached.
        update(unit, isSelectable(unit));
    }

    /**
     * Shows the given unit, or resets the view for {@code null}.
     * @param unit the unit to show.
     * @param selectable whether the unit may be selected.
     */
    public void update(Unit unit, boolean selectable) {
        if (unit != null) {
            Account account;
            Account progress;
            // A null identity is treated like a human player, so the AI lookup is only reached for
            // non-null AI ids.
            if (unit.getIdentity() == null || !AiLevel.isAi(unit.getIdentity())) {
                account = host.findPlayerInfo(unit.getIdentity());
                progress = host.getPlayerInfo(unit.getIdentity());
            } else {
                account = AiLevel.fromId(unit.getIdentity()).getDescriptor();
                // AI units have no player progress, so the state is cleared with null.
                progress = null;
            }
            show(unit, Profile.ProfileHandle.getSpan(host.getTileRules().beliefEntryOf(unit.getProfile())), account);
            setState(progress);
            // The view becomes enabled only when both the presenter-wide flag and this unit's
            // selectability are true.
            setActivation((enabled && selectable) ?
                    ActivationState.ENABLED :
                    ActivationState.DISABLED);
        } else {
            // A null unit clears the view instead of showing stale data.
            reset();
        }
    }

    /**
     * Changes availability of the view.
     * @param enabled new availability state.
     */
    public void setEnabled(boolean enabled) {
        // Only the stored flag changes; the view's activation stays as it is until the next update
        // or refresh.
        this.enabled = enabled;
    }
}
