package app.ui.state;

public final class WidgetStates {
    public static final ActivationState ACTIVE = ActivationState.ENABLED;
}
