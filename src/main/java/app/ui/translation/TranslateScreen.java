/*
 * Drawer screen holding a dialog with a locale dropdown and Remove/Cancel options. setTranslations
 * fills two parallel collections, the locales list and the dropdown entries, from the session's
 * cache. RemoveDialogListener reads the dropdown index to pick the locale to drop. show builds a
 * screen for a session and draws it on the shared cached panel.
 */
package app.ui.translation;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.FormSupport.ViewFactory;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.container.Container;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.control.RadioGroup;
import app.ui.layouts.AlertCallbackAdapter;
import app.ui.layouts.Dialog;
import app.layout.wrap.WeightedLinearLayout;
import app.cache.task.LangSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with a dialog to pick a locale of a translation set and remove it.
 */
public class TranslateScreen extends ForwardingDrawer {

  /**
   * @param translations The translations.
   */
  public TranslateScreen(final LangSession translations) {
    // LocalePresenterBase.TYPE resolves through EventItem and LocaleScreenFactory to a
    // LocaleListPresenter.
    this((LocalePresenterBase) Forms.DEFAULT.create(LocalePresenterBase.TYPE), translations);
  }

  /**
   * @param presenter    The presenter.
   * @param translations The translations.
   */
  public TranslateScreen(final LocalePresenterBase presenter, final LangSession translations) {
    super(presenter);
    // The session must be non-null, because setTranslations calls getCacheSize on it.
    presenter.setTranslations(translations);
  }

  @Override
  public LocalePresenterBase getWrapper() {
    return (LocalePresenterBase) super.getWrapper();
  }

  /**
   * @param newTranslations The translations to show.
   */
  public static void show(final LangSession newTranslations) {
    final TranslateScreen translate = new TranslateScreen(newTranslations);
    // Each call builds a new screen and presenter, so the locale list always reflects the session
    // at call time.
    LayoutFactory.getCachedPanel().drawWith(translate);
  }

  /**
   * Content of the {@link TranslateScreen}.
   */
  public static class LocaleListPresenter extends LocalePresenterBase {

    public LangSession translations;
    public List<AppLocale> locales;
    public Dropdown localeDropdown;
    public RadioGroup dialog;

    /**
     * @param type The context.
     */
    public LocaleListPresenter(final Forms.Context type) {
      super(type);

      final WeightedLinearLayout localeRow = LayoutFactory.createHorizontalGroup(8);
      {
        // Kept index-aligned with the dropdown entries below; RemoveDialogListener relies on that.
        locales = new ArrayList<>(256);
        localeDropdown = new Dropdown(getTheme().createMenuBinder(), 256);
        localeDropdown.setTitle(PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
        localeRow.add(LayoutFactory.createHorizontalStack("-.", new Widget[]{
            LayoutFactory.rightMiddle(
                LayoutFactory.withLabelHeight(
                    new LabelText(getTheme().createAnimationPlayer(), PhoneNumberFacade.normalize("Locale[i18n]: Locale") + ": "))),
            LayoutFactory.withFixedWidth(localeDropdown, 270)}));
      }

      // The dialog wraps the locale row and is attached to the drawer in paint.
      dialog = new RadioGroup(getTheme().createRouteNode());
      dialog.setLabel("Locale: DEL");//NON-NLS
      // Item order sets the option index: Remove is 0 and Cancel is 1, which RemoveDialogListener
      // switches on.
      dialog.setItems(new CharSequence[]{
          PhoneNumberFacade.normalize("Remove[i18n]: Remove"),
          PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});

      // The padded locale row is fixed at 440 by 270 before it becomes the dialog content.
      final Widget dialogLayout = LayoutFactory.withFixedSize(
          LayoutFactory.uniformMargin(localeRow, 8), 440, 270);
      dialog.setContent(dialogLayout);
      // The adapter sends option clicks to RemoveDialogListener, which reads this presenter's
      // dropdown, locales and session.
      dialog.setClickListener(new AlertCallbackAdapter(dialog, new RemoveDialogListener(this)));
    }

    public static Dropdown getLocaleDropdown(final LocaleListPresenter presenter) {
      return presenter.localeDropdown;
    }

    /**
     * Raw list of AppLocale; callers cast each element.
     */
    public static List getLocales(final LocaleListPresenter presenter) {
      return presenter.locales;
    }

    public static RadioGroup getDialog(final LocaleListPresenter presenter) {
      return presenter.dialog;
    }

    public static LangSession getTranslations(final LocaleListPresenter presenter) {
      return presenter.translations;
    }

    public void paint(final Component parent, final int width, final int height) {
      // The dialog is attached to the given parent on every paint; width and height are not used.
      parent.attach(dialog);
    }

    @Override
    public void setTranslations(final LangSession newTranslations) {
      translations = newTranslations;
      // Both collections are cleared together, so a repeated call replaces the previous locales
      // and keeps the indices aligned.
      locales.clear();
      localeDropdown.clear();

      // Entry i's source locale is appended to both collections, so dropdown index i always maps
      // to locales.get(i).
      for (int i = 0; i < newTranslations.getCacheSize(); i++) {
        final AppLocale locale = newTranslations.getEntry(i).getSource();
        locales.add(locale);
        localeDropdown.addItem(locale.getDisplayName());
      }
      // Starts with no selection, so Remove warns until the user picks a locale.
      localeDropdown.setSelectedIndex(-1);
    }
  }

  /**
   * Factory for the {@link LocalePresenterBase}.
   */
  public abstract static class LocaleScreenFactoryBase implements ViewFactory {

    /**
     * Binds this factory to LocalePresenterBase.TYPE.
     */
    public final Forms.Option.Type getType() {
      return LocalePresenterBase.TYPE;
    }

    public final ServiceContext create(FormContext context) {
      // The generic context is cast to Forms.Context, so any other context type throws
      // ClassCastException.
      return create((Forms.Context) context);
    }

    public abstract LocalePresenterBase create(Forms.Context context);
  }

  /**
   * Presenter for the {@link TranslateScreen}.
   */
  public abstract static class LocalePresenterBase extends ForwardingDrawer.Base {

    /**
     * Resolves through EventItem, so every TYPE lookup builds a LocaleListPresenter.
     */
    public static final Forms.Option.Type TYPE = new EventItem();

    public LocalePresenterBase(final Forms.Context type) {
      super(type);
    }

    /**
     * @param translations The translations.
     */
    public abstract void setTranslations(LangSession translations);
  }
}
