package app.ui.translation;

import app.pending.PendingHolder;
import app.ui.state.Visibility;

/**
 * When a pending row is selected it is submitted with the account and the current locale, and the
 * screen switches to showing the status.
 */
public class SubmitHandler implements PendingList.ListListener {

  public final TranslationScreen.ScreenContent owner;

  public SubmitHandler(TranslationScreen.ScreenContent owner) {
    this.owner = owner;
  }

  @Override
  public void onRowSelected(PendingHolder row) {
    // pass the row on with the account and the current locale
    TranslationScreen.ScreenContent.getStatusLabel(owner).submit(TranslationScreen.ScreenContent.getAccount(owner), TranslationScreen.ScreenContent.getListController(owner).getLocale(), row);

    // show the status label, hide the select buttons
    TranslationScreen.ScreenContent.getStatusLabel(owner).setVisibility(Visibility.shown);
    TranslationScreen.ScreenContent.getSelectButtonRow(owner).setVisibility(Visibility.hidden);
  }

}
