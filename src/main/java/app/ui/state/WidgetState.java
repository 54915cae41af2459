package app.ui.state;

/**
 * ActivationState under the names widgets are set to: on and active enable, focused and primary
 * highlight, off and idle disable.
 */
public final class WidgetState {
    public static final ActivationState ENABLED = ActivationState.ENABLED;
    public static final ActivationState DISABLED = ActivationState.DISABLED;
    public static final ActivationState ON = ActivationState.ENABLED;
    public static final ActivationState OFF = ActivationState.DISABLED;
    public static final ActivationState ACTIVE = ActivationState.ENABLED;
    public static final ActivationState active = ActivationState.ENABLED;
    public static final ActivationState idle = ActivationState.DISABLED;
    public static final ActivationState FOCUSED = ActivationState.ENABLED_HIGHLIGHTED;
    public static final ActivationState PRIMARY = ActivationState.ENABLED_HIGHLIGHTED;
}
