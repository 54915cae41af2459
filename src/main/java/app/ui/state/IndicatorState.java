package app.ui.state;

public final class IndicatorState {
    public static final ActivationState LOADING = ActivationState.DISABLED;
    public static final ActivationState DONE = ActivationState.ENABLED;
    public static final ActivationState ERROR = ActivationState.ENABLED;
}
