package app.ui;

import app.account.status.Account;
import app.ai.control.BoardHost;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.game.menu.PanelPresenter;
import app.game.players.AiLevel;
import app.ui.state.ActivationState;

public class QueryPresenter extends PanelPresenter<Unit> {

    /**
     * Handles unit selection.
     */
    public interface QueryListener {

        /**
         * Processes the selected item.
         * @param object the selected item.
         */
        void onSelected(Unit object);
    }

    public BoardHost host;

    public boolean enabled = true;

    /**
     * Creates the query panel.
     * @param host abstract game model access.
     * @param listener object of interest listener.
     */
    public QueryPresenter(BoardHost host, QueryListener listener) {
        super(host);
        this.host = host;

        // The adapter tolerates a null listener, so passing none is allowed.
        setListener(new QueryAdapter(this, listener));
    }

    /**
     * Determines if the given unit is selectable.
     * @param unit selected object, which is tested.
     * @return {@code true}, if selectable.
     */
    public boolean isSelectable(Unit unit) {
        // False when there is no member, the member is inactive, the unit is outside its stance
        // value, or the owner settings are locked.
        return host.getMember() != null &&
                host.getMember().isActive() &&
                host.getMember().getStanceValue().contains(unit) &&
                !host.getOwner().getSettings2().isOver();
    }

    /**
     * Updates the view for the given unit and its selectability.
     */
    public void refresh(Unit unit) {
        // Selectability is recomputed from the host every time.
        update(unit, isSelectable(unit));
    }

    public void showText(CharSequence first, CharSequence second, int color) {
        setText(first, second, color);
    }
    /**
     * Shows the given unit, or resets the view for {@code null}.
     * @param unit the object of interest.
     * @param selectable the selectable state.
     */
    public void update(Unit unit, boolean selectable) {
        if (unit != null) {
            Account account;
            Account progress;
            // A null identity takes the player path, so AiLevel is only asked about non-null ids.
            if (unit.getIdentity() == null || !AiLevel.isAi(unit.getIdentity())) {
                account = host.findPlayerInfo(unit.getIdentity());
                progress = host.getPlayerInfo(unit.getIdentity());
            } else {
                account = AiLevel.fromId(unit.getIdentity()).getDescriptor();
                // AI units carry no progress record, so null is applied.
                progress = null;
            }
            show(unit, Profile.ProfileHandle.getSpan(host.getTileRules().beliefEntryOf(unit.getProfile())), account);
            apply(progress);
            // Enabled requires both the panel-wide flag and the unit's selectability.
            setActivation((enabled && selectable) ?
                    ActivationState.ENABLED :
                    ActivationState.DISABLED);
        } else {
            // A null unit resets the panel.
            reset();
        }
    }

    public void showText(CharSequence first, CharSequence second) {
        // Uses a fixed packed color as the default for two-line text.
        showText(first, second, -4671304);
    }
}
