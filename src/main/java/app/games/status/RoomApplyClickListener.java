/*
 * Starts saving the edited room when Apply (item 0) is selected. It disables Apply, shows an
 * "applying..." progress dialog and asks the realm to check sheet access for the room id. It
 * passes a RoomApplyTask, which carries on the save.
 */
package app.games.status;

import app.cache.entry.RoomData;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.control.RadioGroup;
import app.ui.state.ActivationState;

/**
 * Listener for the apply button of the room editor dialog.
 */
public class RoomApplyClickListener implements RadioGroup.OnSelectionListener
{
    /** The content. */
    public final RoomEditorFlow.RoomEditorContent content;

    /**
     * Create the listener.
     */
    public RoomApplyClickListener(final RoomEditorFlow.RoomEditorContent content)
    {
        this.content = content;
    }

    /**
     * Handle item selection.
     */
    @Override
    public void onItemSelected(final int index)
    {
        if (index == 0) {
            try {
                // The room is taken from the edit view at click time, and this same RoomData
                // reference is passed to the task.
                final RoomData room = RoomEditorFlow.RoomEditorContent.getView(this.content).getRoom();
                // Apply is disabled before the request so that a second click cannot start another
                // save; the error handlers of RoomApplyTask and RoomApplyCallback re-enable it.
                RoomEditorFlow.RoomEditorContent.getDialog(this.content).setItemStatus(0, ActivationState.DISABLED);
                final Dialogs.ProgressDialog progress = Dialogs.show
                    (PhoneNumberFacade.translate("applying[i18n]: applying") + "...");
                RoomEditorFlow.RoomEditorContent.getRealm(this.content).checkSheetAccess
                    (new RoomApplyTask(this, progress, room), room.id());
            }
            catch (final Exception e) {
                // Only exceptions thrown while starting the request land here; errors reported by
                // the access check arrive in RoomApplyTask.onError.
                Dialogs.showError(e);
            }
        }
    }

    /**
     * Handle dialog dismiss.
     */
    @Override
    public void onClick()
    {
    }
}
