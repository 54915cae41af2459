/*
 * Relays four AccountPanel content events to the listener the owning AccountPanel currently holds:
 * user selection, password change, error and username change. Each method reads that listener
 * through AccountPanel.getListener at call time and drops the event when it is null. This lets the
 * listener be set or replaced after the forwarder is created.
 */
package app.clan.ui;

import app.render.task.Signal;

public class ReportListenerForwarder implements AccountPanel.AccountPanelContent.Callback {
    public final AccountPanel owner;

    public ReportListenerForwarder(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onUserSelected(Signal ev) {
        if(AccountPanel.getListener(this.owner) != null) {
            AccountPanel.getListener(this.owner).onUserSelected(ev);
        }
    }

    @Override
    public void onPasswordChanged(String password) {
        if(AccountPanel.getListener(this.owner) != null) {
            AccountPanel.getListener(this.owner).onPasswordChanged(password);
        }
    }

    @Override
    public void onError(String error) {
        if(AccountPanel.getListener(this.owner) != null) {
            AccountPanel.getListener(this.owner).onError(error);
        }
    }

    @Override
    public void onUsernameChanged(String username) {
        if(AccountPanel.getListener(this.owner) != null) {
            AccountPanel.getListener(this.owner).onUsernameChanged(username);
        }
    }
}
