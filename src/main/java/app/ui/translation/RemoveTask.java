/*
 * Completion handler for dropLocale. On success it closes the progress popup, shows a notification
 * and closes the remove dialog. On error it closes only the popup and shows the error, so the
 * dialog stays open.
 */
package app.ui.translation;

import app.ui.layouts.Notifications;
import app.render.task.Action.ThreadSafeAction;
import app.game.launch.GameLauncher.ConfigStore;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialog;

/**
 * Closes the progress popup and the remove dialog once a locale was removed.
 */
public class RemoveTask extends ThreadSafeAction {

  public final RemoveDialogListener listener;
  public final Dialogs.Progress progress;

  public RemoveTask(final RemoveDialogListener listener, final Dialogs.Progress progress) {
    this.listener = listener;
    this.progress = progress;
  }

  public void handleDone() {
    progress.dismiss();
    // The dialog is closed only after the popup is gone and the notice is shown.
    Notifications.show("Locale REMOVED");

    ((Dialog) TranslateScreen.LocaleListPresenter.getDialog(listener.screen)).dismiss();
  }

  /**
   * The dialog is left open here, so the user can retry or cancel.
   */
  public void handleError(final Exception e) {
    progress.dismiss();
    Dialogs.showError(e);
  }
}
