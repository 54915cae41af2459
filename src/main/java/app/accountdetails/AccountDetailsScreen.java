package app.accountdetails;

/**
 * The account details screen as its save listeners reach it: a save in the view goes through
 * ConfirmListener2 to the screen's refresh listener. Both listeners stay null until set.
 */
public class AccountDetailsScreen {
  public RefreshCallback refreshListener;

  public AccountDetailsScreen(AccountDetailsView view) {
    view.listener = new ConfirmListener2(this);
  }

  public static RefreshCallback getRefreshListener(AccountDetailsScreen screen) {
    return screen.refreshListener;
  }

  public interface RefreshCallback {
    void onRefresh();
  }

  public abstract static class AccountDetailsBase {
    public interface AccountSaveListener {
      void onSave();
    }
  }

  /**
   * The view's ready button tells its save listener (ReadyListener).
   */
  public static class AccountDetailsView extends AccountDetailsBase {
    public AccountSaveListener listener;

    public static AccountSaveListener getListener(AccountDetailsView view) {
      return view.listener;
    }
  }
}
