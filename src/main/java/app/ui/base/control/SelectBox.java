package app.ui.base.control;

/**
 * A select box as the account's wallet tasks (app.login.WalletTask, WalletSyncTask) read it: the
 * text of its current selection, none until one is set, and the action run on a choice.
 */
public class SelectBox {
    public String selection;

    public String getSelection() {
        return selection;
    }

    /** Run when a choice is made in the box. */
    public abstract static class Action {
        public abstract void onAction();
    }
}
