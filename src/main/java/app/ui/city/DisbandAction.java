/*
 * Handles a click on the disband control. It fires the same tutorial trigger as the build click,
 * aims the civ piece button at the selected city and opens that button's dialog on the panel.
 */
package app.ui.city;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class DisbandAction extends Button.ClickAdapter {
    public final CityActionPanel city;

    public DisbandAction(CityActionPanel city) {
        this.city = city;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger118);
        CityActionPanel.getCivPieceButton(this.city).setTarget(CityActionPanel.getSelectedCity(city));
        city.openDialog(CityActionPanel.getCivPieceButton(city));
    }
}
