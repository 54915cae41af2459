package app.ui.state;

/**
 * A button's style (InviteDialog's Invite button uses the default one).
 */
public enum RenderStyles implements StyleHint {
    DEFAULT
}
