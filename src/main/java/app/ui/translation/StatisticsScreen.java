package app.ui.translation;

import app.cache.task.LangSession;
import app.pending.PendingHandle;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Shows the statistics of a translation set: one line per locale with its translated and total
 * entry counts.
 */
public final class StatisticsScreen {

  public static void show(final LangSession translations) {
    final StringBuilder text = new StringBuilder();
    for (int i = 0; i < translations.getCacheSize(); i++) {
      final PendingHandle entry = translations.getEntry(i);
      text.append(entry.getSource().getDisplayName()).append(": ")
          .append(entry.getCount()).append(" / ").append(entry.getTotal()).append('\n');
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
