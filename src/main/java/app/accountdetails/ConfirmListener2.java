/*
 * Turns the account details form's save event into a refresh request on the owning screen, only
 * when a refresh listener is set at that moment.
 */
package app.accountdetails;

public class ConfirmListener2 implements AccountDetailsScreen.AccountDetailsBase.AccountSaveListener {
  private final AccountDetailsScreen owner;

  public ConfirmListener2(AccountDetailsScreen screen) {
    owner = screen;
  }

  @Override
  public void onSave() {
    if (AccountDetailsScreen.getRefreshListener(owner) != null) {
      AccountDetailsScreen.getRefreshListener(owner).onRefresh();
    }
  }
}
