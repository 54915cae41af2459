/*
 * Completion callback for the background byte write started by ExportCallback. Both outcomes first
 * close the progress dialog, then report success as a notice or failure as an error dialog.
 */
package app.ui.dialog2;

import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class FileSaveTask extends Action.ThreadSafeAction
{
    public final ExportCallback host;
    public final Dialogs.ProgressDialog progress;
    
    public FileSaveTask(ExportCallback callback, Dialogs.ProgressDialog dialog)
    {
        host=callback;
        progress=dialog;
    }
    
    @Override
    public void handleDone()
    {
        progress.dismiss();
        GameContext gm=host.owner.session;
        // The notice needs the session's UI, so without a session only the dialog closes.
        if(gm!=null)
        {
            gm.getUi().getNotices().show(PhoneNumberFacade.normalize("SavedToFile[i18n]: Saved to File"));
        }
    }
    
    @Override
    public void handleError(Exception exp)
    {
        progress.dismiss();
        Dialogs.showError(exp);
    }
}
