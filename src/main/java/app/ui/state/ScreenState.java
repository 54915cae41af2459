package app.ui.state;

/**
 * ActivationState under the names screen items are set to: loading (a form changed, or its save
 * failed) highlights the item again, busy (a save under way) disables it.
 */
public final class ScreenState {
    public static final ActivationState LOADING = ActivationState.ENABLED_HIGHLIGHTED;
    public static final ActivationState BUSY = ActivationState.DISABLED;
}
