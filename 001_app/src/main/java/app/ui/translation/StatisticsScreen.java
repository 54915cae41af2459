package app.ui.translation;

import app.cache.task.LangSession;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.ui.TranslationStats;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost;

import java.util.Map;

/**
 * Shows the statistics of a translation set: one line per locale with its translated, skipped and
 * total entry counts.
 */
public final class StatisticsScreen {

  public static void show(final LangSession translations) {
    final StringBuilder text = new StringBuilder();
    for (final Map.Entry<AppLocale, TranslationStats> entry : translations.stats.entrySet()) {
      final TranslationStats stats = entry.getValue();
      text.append(entry.getKey().getDisplayName()).append(": ")
          .append(stats.getTranslatedCount()).append(" / ").append(stats.getTotalCount())
          .append(" (").append(stats.getSkippedCount()).append(" skipped)\n");//NON-NLS
    }
    Dialogs.show(MessageType.INFO, PhoneNumberFacade.normalize("Statistics[i18n]: Statistics"), text);
  }

  /** Factory of the statistics view key, AltTypeFactory. */
  public abstract static class StatisticsViewTypeBase implements Forms.Type {
    public static final Forms.Option.Type TYPE = new AltTypeFactory();

    public final WrapperHost.OptionType getType() {
      return TYPE;
    }
  }
}
