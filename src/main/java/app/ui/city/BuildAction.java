/*
 * Handles a click on the build control: it reports a tutorial trigger, points the civ button at
 * the panel's selected city and then opens that button's dialog on the panel.
 */
package app.ui.city;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class BuildAction extends Button.ClickAdapter {
    public final CityActionPanel city;

    public BuildAction(CityActionPanel city) {
        this.city = city;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger118);
        // The button needs the selected city before its dialog opens.
        CityActionPanel.getCivButton(this.city).setTarget(CityActionPanel.getSelectedCity(city));
        city.openDialog(CityActionPanel.getCivButton(city));
    }
}
