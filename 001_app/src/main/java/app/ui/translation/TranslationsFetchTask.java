package app.ui.translation;

import app.base.platform.concurrent.callback.result.ResultCallback;
import app.core.model.project.ProjectHandle;
import app.framework.data.collect.LookupMap;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialog;
import app.sync.message.MessageKey;
import app.ui.model.PendingTranslations;

/**
 * Collects the distinct keys of the pending translations and loads their messages.
 */
public class TranslationsFetchTask extends ResultCallback<PendingTranslations> {

  public final ManageSubmissions.SubmissionsContent owner;

  public TranslationsFetchTask(final ManageSubmissions.SubmissionsContent owner) {
    this.owner = owner;
  }

  /**
   * Collects each key only once, and entries with a null key are skipped, so every message is
   * fetched only once. The capacity is a guess at half the count.
   */
  @Override
  public void handleResult(final PendingTranslations translations) {
    final LookupMap.KeySet localizedKeys = new LookupMap.KeySet(translations.getCount() / 2L);
    for (int i = 0; i < translations.getCount(); i++) {
      final MessageKey key = translations.get(i).getKey();
      if (key != null && !localizedKeys.contains(key)) {
        localizedKeys.add(key);
      }
    }

    ((ProjectHandle) ManageSubmissions.SubmissionsContent.getSession(owner).getOwner()).getRepository().fetchEntries(
        new TranslationsLoadCallback(this, translations),
        localizedKeys);
  }

  public void handleError(final Exception e) {
    ((Dialog) ManageSubmissions.SubmissionsContent.getTitleBar(owner)).dismiss();
    Dialogs.showError(e);
  }
}
