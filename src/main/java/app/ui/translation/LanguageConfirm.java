/*
 * Result handler for the language-change confirmation. Choice 0 applies the entry through
 * LanguageChangeHandler.applyEntry. Any other choice, or a cancel, passes -1 to the owner's list
 * selectItem.
 */
package app.ui.translation;

import app.locale.AppLocale;
import app.ui.layouts.Dialogs;

public class LanguageConfirm implements Dialogs.Result {

  public final LanguageChangeHandler owner;
  public final AppLocale entry;

  public LanguageConfirm(LanguageChangeHandler owner, AppLocale entry) {
    this.owner = owner;
    this.entry = entry;
  }

  public void onChoice(int i) {
    if (i == 0) {
      LanguageChangeHandler.applyEntry(owner, entry);
    } else {
      owner.list.selectItem(-1);
    }
  }

  public void onCancel() {
    owner.list.selectItem(-1);
  }

}
