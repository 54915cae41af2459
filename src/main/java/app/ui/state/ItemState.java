package app.ui.state;

public final class ItemState {
    public static final ActivationState ENABLED = ActivationState.ENABLED;
    public static final ActivationState SELECTED = ActivationState.ENABLED_HIGHLIGHTED;
}
