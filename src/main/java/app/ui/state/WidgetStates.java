package app.ui.state;

public final class WidgetStates {
    public static final ActivationState ACTIVE = ActivationState.ENABLED;
    // A field shown for typing, or greyed out (TranslatorSettings' key fields of the providers off).
    public static final ActivationState SHOWN = ActivationState.ENABLED;
    public static final ActivationState HIDDEN = ActivationState.DISABLED;
}
