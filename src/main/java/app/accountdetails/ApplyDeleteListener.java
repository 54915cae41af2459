/*
 * Handles the ban editor's two buttons. Apply disables itself, shows a progress dialog and either
 * fetches metadata and inserts a new entry through ApplyTask, or updates an existing one through
 * UpdateCallback. Delete opens a confirmation dialog whose answer goes to DeleteDialogListener.
 * Exceptions thrown while starting a request are shown as errors.
 */
package app.accountdetails;

import app.phone.util.PhoneNumberFacade;
import app.account.status.QueryOptions;
import app.ui.layouts.Dialogs;
import app.ui.state.ButtonState;
import app.ui.state.MessageType;
import app.ui.control.RadioGroup;

public class ApplyDeleteListener implements RadioGroup.OnSelectionListener {
  public final BanEditor.BanEditorView editor;
  
  public ApplyDeleteListener(BanEditor.BanEditorView view) {
    editor = view;
  }
  
  /**
   * Index 0 is Apply and index 1 is Delete, matching the order BanEditorView passes to setItems.
   */
  public void onItemSelected(int i) {
    if (i == 0) {
      try {
        QueryOptions ban = BanEditor.BanEditorView.getList(editor).getBan();
        // Apply stays disabled while the request runs; the error paths of ApplyTask,
        // ApplySuccessCallback and UpdateCallback enable it again.
        BanEditor.BanEditorView.getWindow(editor).setItemStatus(0, ButtonState.DISABLED);
        Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("applying[i18n]: applying") + "...");
        
        // Entries without an id are new and get their metadata before they are inserted
        if (ban.id() == null) {
          BanEditor.BanEditorView.getTarget(editor).getServices().getBanService().requestMeta(new ApplyTask(this, ban, progress));
        } else {
          // Existing entries go straight to update, and UpdateCallback dismisses the progress
          // dialog and closes the window on success.
          BanEditor.BanEditorView.getTarget(editor).getServices().getBanService().update(new UpdateCallback(this, progress, ban), ban);
        }
      } catch (Exception e) {
        Dialogs.showError(e);
      }
    } else if (i == 1) {
      // Deletion first asks for confirmation; DeleteDialogListener acts only when button 0,
      // Delete, is chosen.
      Dialogs.show(
          MessageType.CONFIRM, 
          PhoneNumberFacade.normalize("ReallyDelete[i18n]: Really Delete"), 
          PhoneNumberFacade.normalize("ReallyDeleteETC[i18n]: Do you really want to delete? This action cannot be undone!"), 
          new DeleteDialogListener(this), new CharSequence[] {
          PhoneNumberFacade.normalize("Delete[i18n]: Delete"), 
          PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")
        });
    }
  }
  
  public void onClick() {}
}
