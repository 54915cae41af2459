/*
 * Handles the dialog's button choice. Index 0 (Update) collects the form and passes the chain,
 * then the language, to the page callback; every choice then refreshes the dialog. Any exception,
 * such as a RecoverableError for a missing key, goes to Dialogs.showError and skips both the
 * callback and the refresh.
 */
package app.translator.settings;

import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;

public class DialogListener implements RadioGroup.OnSelectionListener {
  public final TranslatorDialog.DialogPage owner;
  
  public DialogListener (TranslatorDialog.DialogPage owner) {
    this.owner = owner;
  }
  
  public void onItemSelected (int index) {
    try {
      if (index == 0) {
        TranslatorDialog.DialogPage.getCallback(owner).onChanged(TranslatorDialog.DialogPage.getSettingsPage(owner).collectSettings(), TranslatorDialog.DialogPage.getSettingsPage(owner).getSelectedLanguage());
      }
      TranslatorDialog.DialogPage.getDialog(owner).refresh();
    } catch (Exception e) {
      Dialogs.showError(e);
    }
  }
  
  public void onClick () {}
}
