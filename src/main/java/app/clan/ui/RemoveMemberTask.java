/*
 * Click action that reports the stored account's id to the team list presenter's callback as a
 * removed item. The presenter and account are fixed when the action is built.
 */
package app.clan.ui;

import app.account.status.Account;
import app.ui.menu2.Button;

public class RemoveMemberTask extends Button.ClickAction {
    public final TeamListPresenter.TeamListPresenterImpl presenter;
    public final Account account;

    public RemoveMemberTask(TeamListPresenter.TeamListPresenterImpl presenter, Account account) {

        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public void onClick() {
        TeamListPresenter.TeamListPresenterImpl.getCallback(presenter).onItemRemoved(account.id());
    }
}
