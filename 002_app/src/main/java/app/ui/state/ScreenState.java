package app.ui.state;

/**
 * ActivationState under the names screen items are set to: loading and busy disable.
 */
public final class ScreenState {
    public static final ActivationState LOADING = ActivationState.DISABLED;
    public static final ActivationState BUSY = ActivationState.DISABLED;
}
