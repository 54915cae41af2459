package app.ui.state;

/**
 * A button's style (CashMenu's Buy Coins button is the primary one).
 */
public enum WidgetStyles implements StyleHint {
    PRIMARY
}
