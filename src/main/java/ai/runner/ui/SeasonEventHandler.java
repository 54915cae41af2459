/*
 * Event-dialog option listener that maps the chosen holder's ref to a view of the GameScreen's
 * country info panel, then shows that panel through the cached layout panel.
 */
package ai.runner.ui;

import app.ui.layouts.LayoutFactory;
import app.diplomacy.SetupSource;
import app.ui.diplomacy.EventDialog;

public class SeasonEventHandler implements EventDialog.OptionListener {

    public final GameScreen state;

    public SeasonEventHandler(GameScreen state) {
        this.state = state;
    }

    @Override
    public void onSelected(SetupSource.Holder event) {
        // TAX_SEASON, NO_RESEARCH and the two grand-ruler refs (plain and voting) each set a panel
        // view before show is called. Any other ref does nothing and opens no panel.
        if (event.getRef() == SetupSource.HolderRef.TAX_SEASON) {
            state.countryInfoPanel.showTaxSeason();
            LayoutFactory.getCachedPanel().show(state.countryInfoPanel);
        } else if (event.getRef() == SetupSource.HolderRef.NO_RESEARCH) {
            state.countryInfoPanel.showNoResearch();
            LayoutFactory.getCachedPanel().show(state.countryInfoPanel);
        } else if ((event.getRef() == SetupSource.HolderRef.GRAND_RULER) || (event.getRef() == SetupSource.HolderRef.GRAND_RULER_VOTING)) {
            state.countryInfoPanel.showGrandRuler();
            LayoutFactory.getCachedPanel().show(state.countryInfoPanel);
        }
    }
}
