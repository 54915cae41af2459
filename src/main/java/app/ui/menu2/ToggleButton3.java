/*
 * Clickable widget that stores a label and a String value and passes the value to a ToggleListener
 * when activated. Touch, motion and key handlers share one ToggleState. A press moves it to
 * PRESSED, and a release while still PRESSED resets it to NORMAL and fires onActivate. Leaving the
 * hit area cancels a press without firing. A DISABLED state forces NORMAL in the touch and motion
 * handlers. Constructors that take no listener install NO_LISTENER.
 */
package app.ui.menu2;

import app.input.TouchGesture;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.ui.container.BaseWidget;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.Pool;

public class ToggleButton3 extends BaseWidget {

    public enum ToggleState {
        NORMAL, ROLLOVER, PRESSED;

        /**
         * A cached copy of values(), so lookups do not clone a new array each time.
         */
        public static final ToggleState[] VALUES = ToggleState.values();

    }


    public interface ToggleListener {

        void onActivate(String value);

    }


    /**
     * Shared default listener; being a LogChangeListener, it opens a value that is an HTTP URL or
     * a mailto address even when no listener was given.
     */
    public static final ToggleListener NO_LISTENER = new LogChangeListener();

    public CharSequence text;

    public String value;

    /**
     * Press state driven by the dispatch methods; invalidate resets it to NORMAL.
     */
    public ToggleState state = ToggleState.NORMAL;

    public ToggleListener listener;


    public Pool getStyle() {
        return (Pool) super.getRenderer();
    }


    public ToggleButton3() {
        this(ViewModel.Holder.getInstance().createSwipeDetector(), null, null, NO_LISTENER);
    }

    @Override
    public void attach(ViewModel viewModel) {
        setRenderer(viewModel.createSwipeDetector());
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);

        // On deselect the style is reset, and a focused button also clears its dirty flag.
        if (!selected) {
            getStyle().reset();
            if (this.isFocused()) {
                this.setDirtyFlag(false);
            }
        }
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public void invalidate() {
        // Only the press state is cleared here; the base class invalidate is not called.
        this.state = ToggleState.NORMAL;
    }

    @Override
    public boolean isClickable() {
        // Any state other than DISABLED allows clicks.
        return this.getState() != ActivationState.DISABLED;
    }

    public ToggleState getToggleState() {
        return state;
    }

    public int getCursorPosition() {
        return getStyle().getCapacity();
    }


    public ToggleButton3(CharSequence text) {
        this(ViewModel.Holder.getInstance().createSwipeDetector(), text, null, NO_LISTENER);
    }


    public ToggleButton3 setListener(ToggleListener listener) {
        // null is accepted and stops activation callbacks, since every dispatch path checks for
        // it.
        this.listener = listener;
        return this;
    }

    public ToggleButton3(CharSequence text, String value) {
        this(ViewModel.Holder.getInstance().createSwipeDetector(), text, value, NO_LISTENER);
    }


    public void setText(CharSequence text) {
        this.text = text;
        // Each call notifies the parent, even when the text is unchanged.
        this.notifyParentChanged();
    }

    public ToggleButton3(Pool buffer) {
        this(buffer, null, null, NO_LISTENER);
    }

    public ToggleButton3(Pool Pool, CharSequence text) {
        this(Pool, text, null, NO_LISTENER);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ToggleButton3(Pool buffer, CharSequence text, String value) {
        this(buffer, text, value, NO_LISTENER);
    }

    public ToggleButton3(Pool buffer, CharSequence text, String value, ToggleListener listener) {
        super(buffer);

        this.listener = listener;

        // A null text skips setText, so construction sends no parent notification.
        if (text != null) {
            this.setText(text);
        }

        // The value may be null; it is passed to the listener unchanged.
        this.setValue(value);
    }

    @Override
    public boolean dispatchTouch(boolean rolledOver, boolean rolledOut, int pointerId, int pointerCount, final TouchGesture gesture) {
        // A rolled-over or rolled-out flag marks a press. When not PRESSED, a hit with either flag
        // presses and a hit with neither rolls over; when PRESSED, a hit with neither flag
        // releases and fires. For example, (true,false) then (false,false) on the same hit gives
        // PRESSED, then NORMAL plus onActivate.
        if (this.getState() != ActivationState.DISABLED) {
            if (this.hitTest(pointerId, pointerCount)) {
                if (this.state != ToggleState.PRESSED) {
                    if (rolledOver || rolledOut) {
                        this.state = ToggleState.PRESSED;
                    } else {
                        this.state = ToggleState.ROLLOVER;
                    }
                } else if (!rolledOver && !rolledOut) {
                    this.state = ToggleState.NORMAL;
                    ToggleListener listener = this.listener;
                    if (listener != null) {
                        listener.onActivate(this.value);
                    }
                }
            } else {
                // Moving off the widget while pressed cancels the press without firing.
                if (this.state == ToggleState.PRESSED) {
                    this.state = ToggleState.NORMAL;
                }
            }
            // Every event on an enabled widget is consumed, hit or not.
            return true;
        } else {
            // When disabled, the press state is dropped and the event is reported as unhandled.
            this.state = ToggleState.NORMAL;
            return false;
        }
    }


    @Override
    public boolean dispatchMotion(final int type, final boolean active, final float pressure,
                                int pointerId, int pointerCount, final TouchGesture gesture) {
        if (this.getState() != ActivationState.DISABLED) {
            if (this.hitTest(pointerId, pointerCount)) {
                if (this.state != ToggleState.PRESSED) {
                    // A pointer count above zero means a pointer is down; for example, count 1 on
                    // a hit presses, then count 0 on a hit releases and fires onActivate.
                    if (gesture.getPointerCount() > 0) {
                        this.state = ToggleState.PRESSED;
                    } else {
                        // With no pointer down, the state goes back to NORMAL rather than
                        // ROLLOVER.
                        this.state = ToggleState.NORMAL;
                    }
                } else if (gesture.getPointerCount() == 0) {
                    this.state = ToggleState.NORMAL;
                    ToggleListener listener = this.listener;
                    if (listener != null) {
                        listener.onActivate(this.value);
                    }
                }
            } else {
                if (this.state == ToggleState.PRESSED) {
                    this.state = ToggleState.NORMAL;
                }
            }
            return true;
        } else {
            this.state = ToggleState.NORMAL;
            return false;
        }
    }

    /**
     * Handles ENTER only while focused and enabled.
     */
    @Override
    public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode code, boolean down) {
        // Requires focus and an enabled state; otherwise the base class handles the key.
        if (this.isFocused() && this.getState().isEnabled()) {
            if (code == KeyCode.ENTER) {
                // ENTER down presses; ENTER up fires only if the press was not reset in between,
                // for example by invalidate.
                if (down) {
                    this.state = ToggleState.PRESSED;
                } else if (this.state == ToggleState.PRESSED) {
                    this.state = ToggleState.NORMAL;
                    ToggleListener listener = this.listener;
                    if (listener != null) {
                        listener.onActivate(this.value);
                    }
                }
                // ENTER is consumed on both key edges, even when it does not fire.
                return true;
            } else
                return super.dispatchKeyEvent(modifiers, code, down);
        } else
            return super.dispatchKeyEvent(modifiers, code, down);
    }

}
