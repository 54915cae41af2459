package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.PositionedWidget;

/**
 * Implementation of the ActionDialog.DialogListener interface that forwards the
 * event to the build list dialog listener.
 */
public class ForwardingCloseListener implements ActionDialog.DialogListener {
    public final BuildListDialog.BuildListDialogListener target;

    public ForwardingCloseListener(BuildListDialog.BuildListDialogListener target) {
        this.target = target;
    }

    @Override
    public void onAction() {
        // The tutorial trigger fires before the event is forwarded, so tutorial steps see the
        // close before the listener reacts. The target must also implement
        // PositionedWidget.Callback, or the cast fails.
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger133);
        ((PositionedWidget.Callback)target).onAction();
    }

}
