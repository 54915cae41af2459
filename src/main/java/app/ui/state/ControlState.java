package app.ui.state;

/**
 * ActivationState under the names controls are set to: idle and active enable, hover highlights,
 * inactive disables.
 */
public final class ControlState {
    public static final ActivationState IDLE = ActivationState.ENABLED;
    public static final ActivationState ACTIVE = ActivationState.ENABLED;
    public static final ActivationState HOVER = ActivationState.ENABLED_HIGHLIGHTED;
    public static final ActivationState INACTIVE = ActivationState.DISABLED;
    public static final ActivationState DISABLED = ActivationState.DISABLED;
}
