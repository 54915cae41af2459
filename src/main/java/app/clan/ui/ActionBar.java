package app.clan.ui;

/**
 * Actions of an editor's bar; SaveAction is told when the edited values change, so the owner can
 * enable its save button.
 */
public final class ActionBar {

    public interface SaveAction {
        void onAction();
    }
}
