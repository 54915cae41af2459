package app.ui.state;

/**
 * A button's style (ClanPage's Retract button uses the standard one).
 */
public enum ButtonStyles implements StyleHint {
    STANDARD
}
