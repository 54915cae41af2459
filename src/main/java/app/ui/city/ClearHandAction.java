/*
 * Click handler that fires a tutorial trigger, then gives the selected city to the trade button
 * and opens that button's dialog on the owning panel.
 */
package app.ui.city;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

class ClearHandAction extends Button.ClickAdapter {
	public ClearHandAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
    @Override
    public void onClick()
    {
        // The tutorial dispatch comes before the trade dialog is prepared or opened.
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger109);
        // The settlement is set before openDialog, so the dialog shows the current city.
        CityActionPanel.getTradeButton(owner).setSettlement( CityActionPanel.getSelectedCity(owner) );
        owner.openDialog(CityActionPanel.getTradeButton(owner));
    }
}
