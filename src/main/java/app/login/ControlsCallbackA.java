/*
 * Forwards a view change from an account panel to that panel's change listener, calling onChanged
 * only when AccountPanel returns a non-null listener.
 */
package app.login;

public class ControlsCallbackA implements AccountPanel.AccountPanelBase.ViewListener {
    public final AccountPanel panel;

    public ControlsCallbackA(AccountPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onViewChanged() {
        if (AccountPanel.getChangeListener(this.panel) != null) {
            AccountPanel.getChangeListener(this.panel).onChanged();
        }
    }
}
