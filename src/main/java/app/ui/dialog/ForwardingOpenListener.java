package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.PositionedWidget;

/**
 * Implementation of the ActionDialog.DialogListener interface that forwards the
 * event to the build dialog listener.
 */
public class ForwardingOpenListener implements ActionDialog.DialogListener {
    public final BuildDialog.BuildDialogListener target;

    public ForwardingOpenListener(BuildDialog.BuildDialogListener target) {
        this.target = target;
    }

    @Override
    public void onAction() {
        // The tutorial trigger fires before forwarding. The build listener must also implement
        // PositionedWidget.Callback, or the cast throws.
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger130);
        ((PositionedWidget.Callback)target).onAction();
    }

}
