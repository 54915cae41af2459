package app.login;

public class ControlsCallbackA implements AccountPanel.Actions.Callback {
    public final AccountPanel panel;

    public ControlsCallbackA(AccountPanel panel) {
        this.panel = panel;
    }

    /**
     * Dismisses the panel only if a dismiss listener is set; otherwise the action does nothing.
     */
    @Override
    public void onAction() {
        if (AccountPanel.getDismissListener(this.panel) != null) {
            AccountPanel.getDismissListener(this.panel).onDismiss();
        }
    }
}
