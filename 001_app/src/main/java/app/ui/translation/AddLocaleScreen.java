package app.ui.translation;

import app.cache.task.LangSession;
import app.ui.layouts.Dialogs;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Adds a locale to a translation set (RefreshAction, from the admin's locale manager). Like the
 * manager itself (ManageLocalesScreen.initialize), opening it refuses with a message.
 */
public final class AddLocaleScreen {

  private AddLocaleScreen() {
  }

  public static void show(LangSession translations) {
    Dialogs.showMessage("Adding a locale is not available.");//NON-NLS
  }

  /** Factory of the add-locale view key, TranslateTypeFactory. */
  public abstract static class AddLocaleViewType implements Forms.Type {
    public static final Forms.Option.Type TYPE = new TranslateTypeFactory();

    public final WrapperHost.OptionType getType() {
      return TYPE;
    }
  }
}
