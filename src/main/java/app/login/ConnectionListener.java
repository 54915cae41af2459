package app.login;

import app.distribution.Platform;
import app.platform.task.TrayTask;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

/**
 * The notification prompt's choices: 0 "Notify: ON" installs the tray icon, 1 "Don't Notify"
 * stops the prompt from asking again, 2 "Ignore" and cancel change nothing. Every answer then
 * ends the prompt.
 */
public class ConnectionListener implements Alerts.AlertListener {
   public final NotificationPrompt.PromptDialog owner;

   public ConnectionListener(NotificationPrompt.PromptDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onConfirm(int index) {
      if (index == 0) {
         // The same install that the tray icon option runs (DelayedStartTask).
         Platform.getTray().install(new InstallResult());
      } else if (index == 1) {
         owner.config.setNotifyAsk(false);
      }
      owner.listener.onDone();
   }

   @Override
   public void onCancel() {
      owner.listener.onDone();
   }

   /** A failed install is shown as an error, as the tray icon option does (TrayIconTask). */
   public static class InstallResult extends TrayTask.Callback {
      @Override
      public void onSuccess() {
      }

      @Override
      public void onFailure(Exception error) {
         Dialogs.showError(error);
      }
   }
}
