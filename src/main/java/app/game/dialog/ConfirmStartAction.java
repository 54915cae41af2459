package app.game.dialog;

/**
 * The panel a ChoiceListener answers for: choice 0 of its dialog tells the panel's listener
 * onView. Only the panel is known of it; nothing in the tree opens that dialog yet.
 */
public class ConfirmStartAction {

    public final PagedListPanel owner;

    public ConfirmStartAction(PagedListPanel owner) {
        this.owner = owner;
    }
}
