/*
 * Answers which keys are held, with shift, alt and ctrl each counting as down when either the left
 * or the right key is. ModifiersImpl keeps one flag per KeyCode, indexed by ordinal, and NONE is a
 * single shared instance that starts with nothing pressed.
 */
package app.hotkey.actions;

public interface Modifiers {
    static class ModifiersImpl implements Modifiers {
        public final boolean[] pressed;

        public ModifiersImpl() {
            // One slot per KeyCode value, so every ordinal indexes inside the array.
            pressed = new boolean[KeyCode.getValues().length];
            for (int i = 0; i < pressed.length; i++) {
                pressed[i] = false;
            }
        }

        @Override public boolean isShiftDown() {
            return isPressed(KeyCode.SHIFT_LEFT) || isPressed(KeyCode.SHIFT_RIGHT);
        }
        /**
         * Writes both sides, so setShift(false) clears shift even if only the right key had been
         * set.
         */
        public void setShift(final boolean newState) {
            setPressed(KeyCode.SHIFT_LEFT, newState);
            setPressed(KeyCode.SHIFT_RIGHT, newState);
        }
        @Override public boolean isAltDown() {
            return isPressed(KeyCode.ALT_LEFT) || isPressed(KeyCode.ALT_RIGHT);
        }
        public void setAlt(final boolean newState) {
            setPressed(KeyCode.ALT_LEFT, newState);
            setPressed(KeyCode.ALT_RIGHT, newState);
        }
        /**
         * Ctrl has no combined setter; each side is set through setPressed.
         */
        @Override public boolean isCtrlDown() {
            return isPressed(KeyCode.CONTROL_LEFT) || isPressed(KeyCode.CONTROL_RIGHT);
        }
        @Override public boolean isPressed(final KeyCode key) {
            return pressed[key.ordinal()];
        }
        public void setPressed(final KeyCode key, final boolean newState) {
            pressed[key.ordinal()] = newState;
        }
        @Override public boolean isCapsLockOn() {
            return isPressed(KeyCode.CAPS_LOCK);
        }
        public void setCapsLock(final boolean newState) {
            setPressed(KeyCode.CAPS_LOCK, newState);
        }
    }

    static final Modifiers NONE = new ModifiersImpl();

    boolean isShiftDown();
    boolean isAltDown();
    boolean isCtrlDown();
    boolean isCapsLockOn();
    boolean isPressed(final KeyCode key);

    /** Held and ready gate ThreadStatusOverlay's label; nothing in the tree sets either yet, so both answer false. */
    default boolean isHeld() {
        return false;
    }

    default boolean isReady() {
        return false;
    }

    /** No shift, alt or ctrl key is down. */
    default boolean isEmpty() {
        // Caps lock and ordinary pressed keys are not counted here.
        return !isShiftDown() && !isAltDown() && !isCtrlDown();
    }
}
