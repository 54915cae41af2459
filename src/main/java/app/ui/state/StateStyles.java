package app.ui.state;

/**
 * A toggle's style (SessionCallbacks' full-screen toggle uses the default one).
 */
public enum StateStyles implements StyleHint {
    DEFAULT
}
