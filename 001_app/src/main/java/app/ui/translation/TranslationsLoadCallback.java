package app.ui.translation;

import app.base.platform.concurrent.callback.result.ResultCallback;
import app.framework.data.collect.LookupMap;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialog;
import app.sync.message.MessageKey;
import app.sync.message.MessageText;
import app.ui.model.PendingTranslations;

/**
 * Shows the pending translations once their messages are loaded.
 */
public class TranslationsLoadCallback extends ResultCallback {

  public final TranslationsFetchTask owner;
  public final PendingTranslations translations;

  /**
   * @param owner        The task which started the loading.
   * @param translations The pending translations.
   */
  public TranslationsLoadCallback(final TranslationsFetchTask owner, final PendingTranslations translations) {
    this.owner = owner;
    this.translations = translations;
  }

  /**
   * The container is reset before the review is shown, so the review replaces what was displayed
   * before.
   */
  public void onLoaded(final LookupMap<MessageText, MessageKey> events) {
    ManageSubmissions.SubmissionsContent.getList(owner.owner).reset();
    ManageSubmissions.SubmissionsContent.repopulate(owner.owner, translations, events);
  }

  public void handleResult(final Object result) {
    onLoaded((LookupMap) result);
  }

  /**
   * A load failure closes the options dialog and reports the error.
   */
  public void handleError(final Exception e) {
    ((Dialog) ManageSubmissions.SubmissionsContent.getTitleBar(owner.owner)).dismiss();
    Dialogs.showError(e);
  }
}
