/*
 * Reacts to the settlement screen's action by re-checking the panel's selected city. The city is
 * kept and reported to the callback only if the host's current member is an occupant; otherwise
 * the callback and the panel are both cleared.
 */
package app.ui.city;

import app.civ.Element;
import app.diplomacy.Unit;
import app.game.session2.SessionHost;
import app.ui.dialog.SettlementScreen;
import app.ai.control.BoardHost;

public class ConditionalSelectListener implements SettlementScreen.SettlementListener {
    public final CityActionPanel city;
    public final BoardHost host;
    public final CityActionPanel.CitySelectionListener callback;

    public ConditionalSelectListener(CityActionPanel city, BoardHost host, CityActionPanel.CitySelectionListener callback) {
        this.city = city;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onAction() {
        // Keep the selection only while the current member still holds the city.
        if (CityActionPanel.getSelectedCity(city).getOwnership().isOccupant(this.host.getMember())) {
            this.callback.onCitySelected(CityActionPanel.getSelectedCity(city));
            city.setSelectedCity(CityActionPanel.getSelectedCity(city));
            return;
        }
        // The callback gets null before the panel drops its selection, which is the same order the
        // keep branch uses.
        this.callback.onCitySelected(null);
        city.setSelectedCity((Element) null);
    }
}
