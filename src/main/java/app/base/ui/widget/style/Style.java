package app.base.ui.widget.style;

import app.ui.state.StyleHint;

/**
 * A widget's named style (FriendsDialogFactory's button opens a dialog).
 */
public enum Style implements StyleHint {
    DIALOG
}
