package app.ui.diplomacy;

import app.actions.HappinessModifiersDialog;
import app.ai.control.BoardHost;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ToggleButton3;

/**
 * Opens the happiness modifiers dialog from the Diplomacy toggle in the population statistics.
 */
public class ProvinceLinkListener implements ToggleButton3.ToggleListener {

    public final PopulationStatsPanel owner;
    public final BoardHost host;

    public ProvinceLinkListener(PopulationStatsPanel owner, BoardHost host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void onActivate(String view) {
        // The view argument is ignored; every toggle pushes a new happiness modifiers dialog for the same
        // host.
        LayoutFactory.getCachedPanel().open(new HappinessModifiersDialog(host));
    }
}
