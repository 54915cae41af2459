/*
 * This callback handles loading a contact. On success it resets the progress dialog, starts a new
 * SettingsScreen with the stored filter and the contact, and draws that screen on the cached
 * panel. On error it resets the dialog and shows the exception. Both paths cast the Progress to a
 * ProgressDialog.
 */
package app.clan.ui;

import app.account.status.Contact;
import app.game.context.GameContext;
import app.render.task.Callback;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;

public final class DownloadResultHandler extends Callback<Contact> {
   public final Dialogs.Progress context;
   public final GameContext filter;

   public DownloadResultHandler(Dialogs.Progress context, GameContext filter) {
      this.context = context;
      this.filter = filter;
   }

   @Override
   public void onSuccess(Contact contact) {
      ((Dialogs.ProgressDialog)this.context).reset();
      SettingsScreen settingsScreen = new SettingsScreen();
      settingsScreen.startWith(this.filter, contact);
      LayoutFactory.getCachedPanel().drawWith(settingsScreen);
   }

   public void onError(Exception exception) {
      ((Dialogs.ProgressDialog)this.context).reset();
      Dialogs.showError(exception);
   }
}
