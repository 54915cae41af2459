/*
 * First step of loading the submissions list. It gathers the distinct non-null keys of the pending
 * entries and asks the source's session to load profiles for them. TranslationsLoadCallback, given
 * the same DocumentCache, then rebuilds the list. A failure closes the title bar dialog and shows
 * the error.
 */
package app.ui.translation;

import app.render.task.Callback;
import app.network.managers.CachingSource;
import app.id.IdList;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialog;
import app.account.status.User;
import app.cache.task.DocumentCache;

/**
 * Collects the distinct keys of the pending translations and loads their messages.
 */
public class TranslationsFetchTask extends Callback.ThreadSafeCallback<DocumentCache> {

  public final ManageSubmissions.SubmissionsContent owner;

  public TranslationsFetchTask(final ManageSubmissions.SubmissionsContent owner) {
    this.owner = owner;
  }

  @Override
  public void handleSuccess(final DocumentCache translations) {
    // The starting size is half the entry count; for example, 10 entries give 5.
    final IdList.ObjectListCopy<User> localizedKeys = new IdList.ObjectListCopy<>(translations.getEntryCount() / 2L);
    for (int i = 0; i < translations.getEntryCount(); i++) {
      final User key = translations.getEntry(i).getFallbackLocale();
      // Null keys are skipped, and contains keeps each key once; for example, keys A, B, A, null
      // yield A and B.
      if (key != null && !localizedKeys.contains(key)) {
        localizedKeys.add(key);
      }
    }

    ((CachingSource) ManageSubmissions.SubmissionsContent.getSession(owner).getSource()).getSession().loadProfilesFor(
        new TranslationsLoadCallback(this, translations),
        localizedKeys);
  }

  /**
   * The failure closes the dialog, so no partial list is left open.
   */
  public void handleError(final Exception e) {
    ((Dialog) ManageSubmissions.SubmissionsContent.getTitleBar(owner)).dismiss();
    Dialogs.showError(e);
  }
}
