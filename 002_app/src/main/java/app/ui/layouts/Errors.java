package app.ui.layouts;

/**
 * Another name the screens use for Dialogs, with the action an error dialog runs once answered.
 */
public class Errors extends Dialogs {

    public abstract static class Action extends Task {
    }
}
