/*
 * Second step of loading the submissions list. When profiles arrive, it clears the list widget and
 * repopulates it from the pending translations plus the loaded profiles. A failure closes the
 * title bar dialog and shows the error.
 */
package app.ui.translation;

import app.render.task.Callback;
import app.id.IdList;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialog;
import app.account.status.Account;
import app.account.status.User;
import app.cache.task.DocumentCache;

/**
 * Shows the pending translations once their messages are loaded.
 */
public class TranslationsLoadCallback extends Callback.ThreadSafeCallback {

  public final TranslationsFetchTask owner;
  public final DocumentCache translations;

  /**
   * @param owner        The task which started the loading.
   * @param translations The pending translations.
   */
  public TranslationsLoadCallback(final TranslationsFetchTask owner, final DocumentCache translations) {
    this.owner = owner;
    this.translations = translations;
  }

  public void onLoaded(final IdList<Account, User> events) {
    // The list is emptied first, so repopulate does not add the rows a second time.
    ManageSubmissions.SubmissionsContent.getList(owner.owner).removeAll();
    ManageSubmissions.SubmissionsContent.repopulate(owner.owner, translations, events);
  }

  public void handleSuccess(final Object result) {
    // The result is cast to IdList, so any other result type throws ClassCastException.
    onLoaded((IdList) result);
  }

  public void handleError(final Exception e) {
    ((Dialog) ManageSubmissions.SubmissionsContent.getTitleBar(owner.owner)).dismiss();
    Dialogs.showError(e);
  }
}
