package app.ui.state;

/**
 * ActivationState under the names views are set to: idle, active and failed enable, loading and
 * busy disable.
 */
public final class ViewState {
    public static final ActivationState IDLE = ActivationState.ENABLED;
    public static final ActivationState ACTIVE = ActivationState.ENABLED;
    public static final ActivationState NORMAL = ActivationState.ENABLED;
    public static final ActivationState FAILED = ActivationState.ENABLED;
    public static final ActivationState ERROR = ActivationState.ENABLED;
    public static final ActivationState LOADING = ActivationState.DISABLED;
    public static final ActivationState BUSY = ActivationState.DISABLED;
    public static final ActivationState DISABLED = ActivationState.DISABLED;
}
