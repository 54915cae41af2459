/*
 * Receives the result of loading account info and shows it in a given container. On success it
 * builds a ClanWindow with the stored link flag, gives it the account and a UserInfoDoneListener,
 * appends it and makes the container visible. On error it only logs, so the container keeps its
 * previous visibility.
 */
package app.clan.ui;

import app.account.status.Account;
import app.layout.wrap.WeightedLinearLayout;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.state.Visibility;

public final class UserInfoLoadCallback2 extends Callback.SimpleCallback<Account> {
  public UserInfoLoadCallback2(boolean showLinks, WeightedLinearLayout content) {
    this.showLink = showLinks;
    this.container = content;
  }

  @Override
  public void onError(Exception e) {
    Logs.error("Error loading user info (hiding user-link).", e);
  }

  @Override
  public void onSuccess(Account info) {
    ClanWindow window = new ClanWindow(this.showLink);
    window.setClan(info);
    window.setSelectionListener(new UserInfoDoneListener(this));
    this.container.appendChild(window);
    this.container.setVisibility(Visibility.VISIBLE);
  }

  public final WeightedLinearLayout container;

  public final boolean showLink;
}
