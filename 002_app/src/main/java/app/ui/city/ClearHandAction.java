package app.ui.city;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

class ClearHandAction extends Button.ClickAdapter {
	public ClearHandAction(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
    @Override
    public void run()
    {
        // The tutorial trigger goes out first; then the trade button takes the current city and
        // becomes the selection.
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger109);
        CityScreen.getTradeButton(owner).setCity( CityScreen.getSelectedCity(owner) );
        owner.setSelectedCity(CityScreen.getTradeButton(owner));
    }
}
