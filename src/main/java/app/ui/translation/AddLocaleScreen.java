package app.ui.translation;

import app.cache.task.LangSession;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action.ThreadSafeAction;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.layouts.AlertCallbackAdapter;
import app.ui.layouts.Dialog;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Notifications;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a locale to a translation set (RefreshAction, from the admin's locale manager): a dialog to
 * pick one of the locales the set does not hold yet, as TranslateScreen picks one to remove.
 */
public final class AddLocaleScreen extends ForwardingDrawer {

  public AddLocaleScreen(LangSession translations) {
    // Uses the content registered for AddLocaleViewType.TYPE, made by AddLocaleViewTypeImpl.
    super((AddLocaleContent) Forms.DEFAULT.create(AddLocaleViewType.TYPE));
    ((AddLocaleContent) getWrapper()).setTranslations(translations);
  }

  public static void show(LangSession translations) {
    LayoutFactory.getCachedPanel().drawWith(new AddLocaleScreen(translations));
  }

  /** Factory of the add-locale view key, TranslateTypeFactory. */
  public abstract static class AddLocaleViewType implements Forms.Type {
    public static final Forms.Option.Type TYPE = new TranslateTypeFactory();

    public final WrapperHost.OptionType getType() {
      return TYPE;
    }
  }

  /** The dialog: index 0 adds the picked locale through the set (LangSession.flushLocales), any other closes. */
  public static class AddLocaleContent extends ForwardingDrawer.Base implements Dialog.Listener {
    public LangSession translations;
    public final List<AppLocale> locales = new ArrayList<>();
    public final Dropdown localeDropdown;
    public final RadioGroup dialog;

    public AddLocaleContent(final WrapperHost.FormContext context) {
      super(context);
      final WeightedLinearLayout localeRow = LayoutFactory.createHorizontalGroup(8);
      localeDropdown = new Dropdown(getTheme().createMenuBinder(), AppLocale.LOCALES.length);
      localeDropdown.setTitle(PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
      localeRow.add(LayoutFactory.createHorizontalStack("-.", new Widget[]{
          LayoutFactory.rightMiddle(
              LayoutFactory.withLabelHeight(
                  new LabelText(getTheme().createAnimationPlayer(), PhoneNumberFacade.normalize("Locale[i18n]: Locale") + ": "))),
          LayoutFactory.withFixedWidth(localeDropdown, 270)}));
      dialog = new RadioGroup(getTheme().createRouteNode());
      dialog.setLabel("Locale: ADD");//NON-NLS
      dialog.setContent(LayoutFactory.withFixedSize(LayoutFactory.uniformMargin(localeRow, 8), 440, 270));
      dialog.setItems(new CharSequence[]{
          PhoneNumberFacade.normalize("Add[i18n]: Add"),
          PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
      dialog.setClickListener(new AlertCallbackAdapter(dialog, this));
    }

    public void paint(final Component parent, final int width, final int height) {
      parent.attach(dialog);
    }

    /** Lists the locales the set does not hold yet, none picked. */
    public void setTranslations(final LangSession newTranslations) {
      translations = newTranslations;
      for (final AppLocale locale : AppLocale.LOCALES) {
        if (newTranslations.getEntryFor(locale) == null) {
          locales.add(locale);
          localeDropdown.addItem(locale.getDisplayName());
        }
      }
      localeDropdown.setSelectedIndex(-1);
    }

    public void onOption(final int index) {
      if (index != 0) {
        dialog.dismiss();
      } else if (localeDropdown.getSelectedIndex() < 0) {
        Dialogs.showWarning(PhoneNumberFacade.normalize("NoLocaleSelected[i18n]: No locale selected."));
      } else {
        final Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("adding[i18n]: adding") + "...");
        translations.flushLocales(new ThreadSafeAction() {
          public void handleDone() {
            progress.dismiss();
            Notifications.show("Locale ADDED");//NON-NLS
            dialog.dismiss();
          }

          public void handleError(final Exception e) {
            progress.dismiss();
            Dialogs.showError(e);
          }
        }, locales.get(localeDropdown.getSelectedIndex()));
      }
    }

    public void onCancel() {
    }
  }
}
