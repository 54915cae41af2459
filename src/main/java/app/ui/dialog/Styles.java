package app.ui.dialog;

import app.ui.state.StyleHint;

/**
 * The dialogs' button styles (SettlementScreen's pillage button is the warning one).
 */
public enum Styles implements StyleHint {
    WARNING_BUTTON
}
