/*
 * Handles the two-option menu of the template editor view. Choice 0 builds a SavedGame from the
 * editor's list, marks item 0 busy, shows a progress dialog and passes an ApplyGameTask to the
 * loader's savePage. Choice 1 opens a confirm dialog whose answer goes to
 * DeleteGameConfirmListener. The tasks and listeners created here reach the editor through this
 * object's view field.
 */
package app.ui.schedule;

import app.event.plan.SavedGame;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;
import app.ui.state.DialogType;
import app.ui.state.ScreenState;

public class ApplyConfirmListener implements RadioGroup.OnSelectionListener {
    public final TemplateEditor.TemplateEditorView view;

    public ApplyConfirmListener(TemplateEditor.TemplateEditorView view) {this.view = view;}

    public void onItemSelected(int which) {
        // Only indices 0 and 1 do anything; any other index is ignored.
        if (which == 0) {
            try {
                SavedGame game = TemplateEditor.TemplateEditorView.getList(view).buildGameInfo();
                // The BUSY status set here is put back to LOADING by ApplyGameTask.handleError
                // when the save fails.
                TemplateEditor.TemplateEditorView.getState(view).setItemStatus(0, ScreenState.BUSY);
                // The progress dialog is owned by the task from here on, and closed in both
                // handleDone and handleError.
                Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("applying[i18n]: applying") + "...");
                ApplyGameTask task = new ApplyGameTask(this, progress, game);
                TemplateEditor.TemplateEditorView.getLoader(view).savePage(task, game.id(),
                        game.getProfile(), game.getName());
            } catch (Exception e) {
                // Failures thrown while building the game or starting the save are shown here
                // instead of reaching the task.
                Dialogs.showError(e);
            }
        } else if (which == 1) {
            // Button order matters: "Delete" is index 0 and "Cancel" is index 1, and
            // DeleteGameConfirmListener acts only on index 0.
            Dialogs.show(DialogType.CONFIRM, PhoneNumberFacade.normalize("ReallyDelete[i18n]: Really Delete"),
                    PhoneNumberFacade.normalize("ReallyDeleteETC[i18n]: Do you really want to delete? This action cannot be undone!"),
                    new DeleteGameConfirmListener(this), new CharSequence[]{PhoneNumberFacade.normalize("Delete[i18n]: Delete"),
                            PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
        }
    }

    public void onClick() {}
}
