package app.ui.translation;

import app.pending.PendingHolder;
import app.ui.state.Visibility;

/**
 * When a pending row is selected it is submitted with the account and the current locale, and the
 * screen switches to showing the status.
 */
public class SubmitHandler implements ListController.ListListener {

  public final OptionsScreen.OptionsContent owner;

  public SubmitHandler(OptionsScreen.OptionsContent owner) {
    this.owner = owner;
  }

  @Override
  public void onRowSelected(PendingHolder row) {
    // pass the row on with the account and the current locale
    OptionsScreen.OptionsContent.getStatusLabel(owner).showTranslation(OptionsScreen.OptionsContent.getAccount(owner), OptionsScreen.OptionsContent.getListController(owner).getLocale(), row);

    // show the status label, hide the select buttons
    OptionsScreen.OptionsContent.getStatusLabel(owner).setVisibility(Visibility.shown);
    OptionsScreen.OptionsContent.getSelectButtonRow(owner).setVisibility(Visibility.hidden);
  }

}
