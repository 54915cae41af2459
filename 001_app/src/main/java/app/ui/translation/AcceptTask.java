package app.ui.translation;

import app.framework.data.collect.LookupMap;
import app.locale.AppLocale;
import app.framework.lang.util.ObjectUtils;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.sync.message.MessageKey;
import app.ui.TranslationEntry;
import app.ui.model.PendingTranslations;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts all entries with the given key and locale.
 */
public class AcceptTask extends Button.ClickHandler {

  public final ManageSubmissions.SubmissionsContent owner;
  public final List entries;
  public final MessageKey key;
  public final AppLocale locale;
  public final PendingTranslations pending;
  public final LookupMap messages;

  public AcceptTask(final ManageSubmissions.SubmissionsContent owner, final List entries, final MessageKey key,
                    final AppLocale locale, final PendingTranslations pending, final LookupMap messages) {
    this.owner = owner;
    this.entries = entries;
    this.key = key;
    this.locale = locale;
    this.pending = pending;
    this.messages = messages;
  }

  /**
   * Gathers only the entries matching both key and locale. A null key matches null-keyed entries
   * through ObjectUtils.equal, while the locale must not be null.
   */
  @Override
  public void onClick() {
    final List<TranslationEntry> subTranslations = new ArrayList<>(entries.size());
    for (int index = 0; index < entries.size(); index++) {
      final TranslationEntry value = (TranslationEntry) entries.get(index);

      if (ObjectUtils.equal(key, value.getKey()) &&
          locale.equals(value.getLocale())) {
        subTranslations.add(value);
      }
    }

    // The progress popup is shown before the accept starts, and AcceptTranslationsTask closes it
    // when the accept succeeds or fails.
    final Dialogs.Progress progress = Dialogs.show(
        (CharSequence) (PhoneNumberFacade.get("accepting[i18n]: accepting") + "..."));
    // With no matching entries an empty array is still passed to accept.
    pending.accept(new AcceptTranslationsTask(this, progress), subTranslations
        .toArray(new TranslationEntry[subTranslations.size()]));
  }
}
