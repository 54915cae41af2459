package app.ui.layouts;

/**
 * Another name the screens use for Dialogs.
 */
public class UiErrors extends Dialogs {
}
