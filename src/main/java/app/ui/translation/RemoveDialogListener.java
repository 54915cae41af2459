/*
 * Handles the Remove/Cancel options of the locale dialog. On Remove it drops the selected locale
 * from the presenter's translations, with a progress popup and a RemoveTask to finish.
 */
package app.ui.translation;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialog;

public class RemoveDialogListener implements Dialog.Listener {

  public final TranslateScreen.LocaleListPresenter screen;

  /**
   * @param screen The screen.
   */
  public RemoveDialogListener(final TranslateScreen.LocaleListPresenter screen) {
    this.screen = screen;
  }

  public void onOption(final int index) {
    switch (index) {
      // Option 0 is Remove, the first item given to the dialog in LocaleListPresenter.
      case 0:
        // A selected index of -1 is the state setTranslations leaves behind. The warning returns
        // early, so the dialog stays open.
        if (TranslateScreen.LocaleListPresenter.getLocaleDropdown(screen).getSelectedIndex() < 0) {
          Dialogs.showWarning(PhoneNumberFacade.normalize("NoLocaleSelected[i18n]: No locale selected."));
          return;
        }
        // The dropdown and the locales list are filled in the same order, so the dropdown index
        // picks the matching locale.
        final AppLocale locale = (AppLocale) TranslateScreen.LocaleListPresenter.getLocales(screen)
            .get(TranslateScreen.LocaleListPresenter.getLocaleDropdown(screen).getSelectedIndex());
        final Dialogs.Progress progress = Dialogs.show(
            PhoneNumberFacade.normalize("removing[i18n]: removing") + "...");

        TranslateScreen.LocaleListPresenter.getTranslations(screen).dropLocale(new RemoveTask(this, progress), locale);
        break;

      // Cancel, or any other index, closes the dialog without removing anything.
      default:
        ((Dialog) TranslateScreen.LocaleListPresenter.getDialog(screen)).dismiss();
    }
  }

  /**
   * Cancelling needs no work; nothing is removed.
   */
  public void onCancel() {
  }
}
