package app.ui;

import app.account.status.Account;
import app.ai.control.BoardHost;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.game.menu.PanelPresenter;
import app.game.players.AiLevel;
import app.ui.state.ActivationState;

/**
 * Shows a unit and reports its selection.
 */
public class ItemPresenter extends PanelPresenter<Unit> {

    /**
     * Handles unit selection.
     */
    public interface ItemListener {

        /**
         * Processes the selected item.
         * @param object the selected item.
         */
        void onSelected(Unit object);
    }

    /**
     * Kept alongside the base class copy because selectability and binding read it directly.
     */
    public BoardHost host;

    /**
     * Indicates whether interaction is available.
     */
    public boolean enabled = true;

    /**
     * Creates the item presenter.
     * @param host abstract game model access.
     * @param listener object of interest listener.
     */
    public ItemPresenter(BoardHost host, ItemListener listener) {
        super(host);
        this.host = host;

        // Forward selections to the listener.
        setListener(new ItemAdapter(this, listener));
    }

    /**
     * Determines if the given unit is selectable.
     * @param unit selected object, which is tested.
     * @return {@code true}, if selectable.
     */
    public boolean isSelectable(Unit unit) {
        // Short-circuits on a null member; a locked owner setting disables selection for every
        // unit.
        return host.getMember() != null &&
                host.getMember().isActive() &&
                host.getMember().getStanceValue().contains(unit) &&
                !host.getOwner().getSettings2().isOver();
    }

    /**
     * Updates the view for the given unit and its selectability.
     */
    public void refresh(Unit unit) {
        // Recomputes selectability from current host state on each call.
        update(unit, isSelectable(unit));
    }

    /**
     * Parameters are passed unchanged to the base header setter.
     */
    public void showText(CharSequence first, CharSequence second, int index) {
        setText(first, second, index);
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
            // A null identity is handled as a player, keeping AI lookups to non-null AI ids.
            if (unit.getIdentity() == null || !AiLevel.isAi(unit.getIdentity())) {
                account = host.findPlayerInfo(unit.getIdentity());
                progress = host.getPlayerInfo(unit.getIdentity());
            } else {
                account = AiLevel.fromId(unit.getIdentity()).getDescriptor();
                // AI units have no progress data, so null is set.
                progress = null;
            }
            show(unit, Profile.ProfileHandle.getSpan(host.getTileRules().beliefEntryOf(unit.getProfile())), account);
            apply(progress);
            // Enabled only when interaction is enabled overall and this unit is selectable.
            setActivation((enabled && selectable) ?
                    ActivationState.ENABLED :
                    ActivationState.DISABLED);
        } else {
            // A null unit resets the view to its empty state.
            reset();
        }
    }
}
