/*
 * Click handler that accepts every pending entry matching one key and locale. It filters the entry
 * list, shows a progress popup, then passes the matches to the DocumentCache's removeEntries.
 * AcceptTranslationsTask later closes the popup and repopulates the submissions content.
 */
package app.ui.translation;

import app.id.IdList;
import app.locale.AppLocale;
import app.cache.Equality;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.account.status.User;
import app.pending.PendingHolder;
import app.cache.task.DocumentCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts all entries with the given key and locale.
 */
public class AcceptTask extends Button.ClickHandler {

  public final ManageSubmissions.SubmissionsContent owner;
  /**
   * Raw list whose items are cast to PendingHolder in onClick, so any other element type throws
   * ClassCastException there.
   */
  public final List entries;
  public final User key;
  public final AppLocale locale;
  public final DocumentCache pending;
  public final IdList messages;

  public AcceptTask(final ManageSubmissions.SubmissionsContent owner, final List entries, final User key,
                    final AppLocale locale, final DocumentCache pending, final IdList messages) {
    this.owner = owner;
    this.entries = entries;
    this.key = key;
    this.locale = locale;
    this.pending = pending;
    this.messages = messages;
  }

  /**
   * Gathers only the entries matching both key and locale. A null key matches null-keyed entries
   * through Equality.equal, while the locale must not be null.
   */
  @Override
  public void onClick() {
    // Sized to the full entry count, the most entries that can match.
    final List<PendingHolder> subTranslations = new ArrayList<>(entries.size());
    for (int index = 0; index < entries.size(); index++) {
      final PendingHolder value = (PendingHolder) entries.get(index);

      if (Equality.equal(key, value.getFallbackLocale()) &&
          locale.equals(value.getKeySource())) {
        subTranslations.add(value);
      }
    }

    // The popup is opened before the asynchronous call so that AcceptTranslationsTask can dismiss
    // it on success or on error.
    final Dialogs.Progress progress = Dialogs.show(
        PhoneNumberFacade.normalize("accepting[i18n]: accepting") + "...");
    // When nothing matches, removeEntries is still called, with an empty array.
    pending.removeEntries(new AcceptTranslationsTask(this, progress), subTranslations
        .toArray(new PendingHolder[subTranslations.size()]));
  }
}
