/*
 * A two-state toggle that flips its checked flag on each completed press from pointer, motion or
 * key input, then calls advance() on its Step renderer and tells its CheckedListener. Input
 * follows the same NORMAL, ROLLOVER, PRESSED cycle as the push button, without an activated flag
 * or press timing. Leaving while pressed cancels without toggling.
 */
package app.ui.menu2;

import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.ui.container.Panel;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.Step;

/**
 * A toggle button.
 */
public class ToggleButton2 extends Panel.PanelWidget {
    public enum State {
        NORMAL, ROLLOVER, PRESSED;
        public static final State[] ALL = values();
        public static State[] getAll() {
            return ALL;
        }
    }
    public State touchState;
    public CharSequence text;
    public boolean checked;
    public CheckedListener listener;
    /**
     * checked starts false, and text is set only when one is given.
     */
    public ToggleButton2(Step renderer, CharSequence text) {
        super(renderer);
        touchState = State.NORMAL;
        checked = false;
        if (text != null) {
            setText(text);
        }
    }
    public ToggleButton2(CharSequence text) {
        this(ViewModel.Holder.getInstance().createSliderView(), text);
    }
    public ToggleButton2(Step renderer) {
        this(renderer, (CharSequence) null);
    }
    public ToggleButton2() {
        this(ViewModel.Holder.getInstance().createSliderView(), (CharSequence) null);
    }
    public CharSequence getText() {
        return text;
    }
    public void setText(CharSequence text) {
        // Unlike the push button's setter, this notifies the parent even when the same text is set
        // again.
        this.text = text;
        notifyParentChanged();
    }
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        // Sets the flag alone; within this class, advance() and the listener run only after a
        // completed press.
        this.checked = checked;
    }
	@Override
    public boolean isClickable() {
        return getState() != ActivationState.DISABLED;
    }
    @Override
    public void invalidate() {
        // Drops a press in progress without onCancel; checked is unchanged.
        touchState = State.NORMAL;
    }
	@Override
    public Step getRenderer() {
        // Both getters return the renderer cast to Step; attach replaces it with a new slider
        // view.
        return getToggleModel();
    }
    public Step getToggleModel() {
        return (Step) super.getRenderer();
    }
    public CheckedListener getListener() {
        return listener;
    }
    public ToggleButton2 setListener(CheckedListener listener) {
        this.listener = listener;
        return this;
    }
    public State getTouchState() {
        return touchState;
    }
    @Override
    public void attach(ViewModel viewModel) {
        setRenderer(viewModel.createSliderView());
    }
    @Override
    public boolean dispatchTouch(boolean sourceValid, boolean targetValid, int x, int y, TouchGesture gesture) {
        if (getState() != ActivationState.DISABLED) {
            if (hitTest(x, y)) {
                if (touchState != State.PRESSED) {
                    // Either flag true over the button starts a press and calls
                    // onPressChanged(true); both false only show rollover.
                    if (sourceValid || targetValid) {
                        touchState = State.PRESSED;
                        if (listener != null) {
                            listener.onPressChanged(true);
                        }
                    } else {
                        touchState = State.ROLLOVER;
                    }
                } else if (!sourceValid && !targetValid) {
                    touchState = State.NORMAL;
                    // XOR with true flips the flag: false becomes true and true becomes false. The
                    // flag changes before the listener runs, so isChecked() already gives the new
                    // value there.
                    checked ^= true;
                    getToggleModel().advance();
                    if (listener != null) {
                        listener.onPressChanged(false);
                    }
                }
            } else if (touchState == State.PRESSED) {
                touchState = State.NORMAL;
                if (listener != null) {
                    listener.onCancel();
                }
            }
            return true;
        }
        touchState = State.NORMAL;
        return false;
    }
	@Override
    public boolean dispatchMotion(int action, boolean source, float pressure, int x, int y, TouchGesture gesture) {
        if (getState() != ActivationState.DISABLED) {
            if (hitTest(x, y)) {
                if (touchState != State.PRESSED) {
                    if (gesture.getPointerCount() > 0) {
                        touchState = State.PRESSED;
                        if (listener != null) {
                            listener.onPressChanged(true);
                        }
                    } else {
                        touchState = State.NORMAL;
                    }
                } else if (gesture.getPointerCount() == 0) {
                    touchState = State.NORMAL;
                    checked ^= true;
                    getToggleModel().advance();
                    if (listener != null) {
                        listener.onPressChanged(false);
                    }
                }
            } else if (touchState == State.PRESSED) {
                touchState = State.NORMAL;
                if (listener != null) {
                    listener.onCancel();
                }
            }
            return true;
        }
        touchState = State.NORMAL;
        return false;
    }
	@Override
    public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode keyCode, boolean action) {
        // Keys act only when isDirty() reports true and the state is enabled. ENTER and SPACE are
        // then always consumed, and a key-up toggles only after a key-down has pressed the button.
        if (isDirty() && getState().isEnabled()) {
            if (keyCode == KeyCode.ENTER || keyCode == KeyCode.SPACE) {
                if (action) {
                    touchState = State.PRESSED;
                    if (listener != null) {
                        listener.onPressChanged(true);
                    }
                } else if (touchState == State.PRESSED) {
                    touchState = State.NORMAL;
                    checked ^= true;
                    getToggleModel().advance();
                    if (listener != null) {
                        listener.onPressChanged(false);
                    }
                }
                return true;
            }
            return super.dispatchKeyEvent(modifiers, keyCode, action);
        }
        return super.dispatchKeyEvent(modifiers, keyCode, action);
    }
    /**
     * Calls onClick on each completed release, after checked has flipped; cancels are ignored.
     */
    public abstract static class CheckedAdapter implements CheckedListener {
        public abstract void onClick();
        @Override
        public void onPressChanged(boolean pressed) {
            if (!pressed) {
                onClick();
            }
        }
        @Override
        public void onCancel() { }
    }
    /**
     * pressed is true at the start of a press and false after a toggle; onCancel follows a press
     * that left the button.
     */
    public interface CheckedListener {
        void onPressChanged(boolean pressed);
        void onCancel();
    }
}
