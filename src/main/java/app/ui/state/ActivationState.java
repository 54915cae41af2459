/*
 * Three activation states; both ENABLED variants count as enabled, and all caches values() once.
 */
package app.ui.state;

public enum ActivationState {

    ENABLED,
    ENABLED_HIGHLIGHTED,
    DISABLED;

    public final static ActivationState[] all = values();

    public boolean isDisabled() {
        return this == DISABLED;
    }

    public boolean isEnabled() {
        return this != DISABLED;
    }
}
