package app.ui.state;

/**
 * ActivationState under the names buttons are set to: clean, on and active enable, pointed and
 * highlighted highlight, busy, off and inactive disable.
 */
public final class ButtonState {
    public static final ActivationState ENABLED = ActivationState.ENABLED;
    public static final ActivationState DISABLED = ActivationState.DISABLED;
    public static final ActivationState CLEAN = ActivationState.ENABLED;
    public static final ActivationState ON = ActivationState.ENABLED;
    public static final ActivationState ACTIVE = ActivationState.ENABLED;
    public static final ActivationState OFF = ActivationState.DISABLED;
    public static final ActivationState INACTIVE = ActivationState.DISABLED;
    public static final ActivationState BUSY = ActivationState.DISABLED;
    public static final ActivationState POINTED = ActivationState.ENABLED_HIGHLIGHTED;
    public static final ActivationState HIGHLIGHTED = ActivationState.ENABLED_HIGHLIGHTED;
}
