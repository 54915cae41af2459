/*
 * Cancel button handler for the fertility festival dialog. Each click first dispatches a tutorial
 * trigger, then closes the dialog it was built with.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.PositionedWidget;
import app.ui.menu2.Button;

public class CancelAction extends Button.ClickAdapter {
    public final FertilityFestivalDialog dialog;

    public CancelAction(final FertilityFestivalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger150);
        ((PositionedWidget) this.dialog).close();
    }
}
