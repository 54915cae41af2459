package app.ui.state;

public final class ButtonStates {
    public static final ActivationState NORMAL = ActivationState.ENABLED;
    public static final ActivationState SELECTED = ActivationState.ENABLED_HIGHLIGHTED;
}
