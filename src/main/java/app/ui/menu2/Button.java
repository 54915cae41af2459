/*
 * A push button that tracks a three-step touch state from pointer, motion and key input and
 * reports presses, releases and cancels to one ClickListener. Each input path moves touchState
 * from NORMAL or ROLLOVER to PRESSED and back. A completed release calls the renderer's fire(),
 * and every release or cancel resets activated and pressTime. Drawables sit in an array indexed by
 * State ordinal, plus one main drawable. While attached, the button holds one retain on each
 * non-null slot, and the drawable setters move that retain from the old mesh to the new one.
 */
package app.ui.menu2;

import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.mesh.Alignment;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.ui.container.BaseWidget;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.Token;

/**
 * A push button widget.
 */
public class Button extends BaseWidget {
    /**
     * ALL holds values() once, because values() builds a new array on every call;
     * setAllStateDrawables reads it on each loop step.
     */
    public enum State {
        NORMAL, ROLLOVER, PRESSED;
        public static final State[] ALL = values();
        public static State[] getAll() {
            return ALL;
        }
    }
    public State touchState;
    /**
     * False when a press should not count as activating: cleared by Shift or Ctrl, by a press
     * whose sourceValid was false, or by a motion press held too long. It is set back to true
     * after every release or cancel.
     */
    public boolean activated;
    /**
     * The time a motion press began. Long.MAX_VALUE means there is no timed press, which keeps the
     * long-press check in dispatchMotion from tripping.
     */
    public long pressTime;
    /**
     * One slot per State, indexed by ordinal. Slots may share one mesh, and while attached each
     * slot counts as its own retain.
     */
    public Mesh[] stateDrawables;
    public Mesh drawable;
    public CharSequence text;
    public ClickListener listener;
    /**
     * Mirrors the last setSelected value and decides whether the drawable setters retain and
     * release. It is false during construction, so the constructor's setters take no retains.
     */
    public boolean attached;
    // Where the button's content sits; kept for the renderer, which has no alignment slot yet.
    public Alignment alignment;
    /**
     * When no main drawable is given, a given stateDrawable also becomes the main drawable.
     * Button(text, mesh) therefore shows the mesh in every state slot and as the main drawable.
     */
    public Button(Token renderer, CharSequence text, Mesh stateDrawable, Mesh drawable) {
        super(renderer);
        touchState = State.NORMAL;
        activated = true;
        pressTime = Long.MAX_VALUE;
        stateDrawables = new Mesh[State.getAll().length];
        attached = false;
        if (text != null) {
            setText(text);
        }
        if (stateDrawable != null) {
            setAllStateDrawables(stateDrawable);
        }
        if (drawable != null) {
            setDrawable(drawable);
        } else if (stateDrawable != null) {
            setDrawable(stateDrawable);
        }
    }
    public Button() {
        this(ViewModel.Holder.getInstance().createClipper(), (CharSequence) null, (Mesh) null, (Mesh) null);
    }
    public Button(Token renderer) {
        this(renderer, (CharSequence) null, (Mesh) null, (Mesh) null);
    }
    public Button(CharSequence text) {
        this(ViewModel.Holder.getInstance().createClipper(), text, (Mesh) null, (Mesh) null);
    }
    public Button(Token renderer, CharSequence text) {
        this(renderer, text, (Mesh) null);
    }
    public Button(CharSequence text, Mesh stateDrawable) {
        this(ViewModel.Holder.getInstance().createClipper(), text, stateDrawable, (Mesh) null);
    }
    public Button(Token renderer, CharSequence text, Mesh stateDrawable) {
        this(renderer, text, stateDrawable, (Mesh) null);
    }
    public Button(Token renderer, Mesh stateDrawable) {
        this(renderer, (CharSequence) null, stateDrawable, (Mesh) null);
    }
    public CharSequence getText() {
        return text;
    }
    public void setAlignment(Alignment alignment) {
        // Compares by reference: a new but equal object still notifies the parent, while the same
        // object is a no-op. setText follows the same rule.
        if (alignment != this.alignment) {
            this.alignment = alignment;
            notifyParentChanged();
        }
    }
    public void setText(CharSequence text) {
        if (text != this.text) {
            this.text = text;
            notifyParentChanged();
        }
    }
    public Mesh getStateDrawable(State state) {
        return stateDrawables[state.ordinal()];
    }
    public void setStateDrawable(State state, Mesh stateDrawable) {
        // Setting the mesh a slot already holds does nothing, so repeated calls do not stack
        // retains.
        if (stateDrawable != stateDrawables[state.ordinal()]) {
            // The old mesh is released before the new one is retained. When not attached, no
            // counts change, and setSelected(true) takes the retains later.
            if (attached) {
                if (stateDrawables[state.ordinal()] != null) {
                    stateDrawables[state.ordinal()].release();
                }
                if (stateDrawable != null) {
                    stateDrawable.retain();
                }
            }
            stateDrawables[state.ordinal()] = stateDrawable;
            notifyParentChanged();
        }
    }
    public void setAllStateDrawables(Mesh stateDrawable) {
        // With attached true and one mesh for all three states, the mesh is retained three times,
        // once per slot, and setSelected(false) later releases it three times.
        for (int i = 0; i < State.getAll().length; i++) {
            setStateDrawable(State.getAll()[i], stateDrawable);
        }
    }
    // The play location a schedule button stands for (EventsScreen passes Location.ANY); kept,
    // nothing reads it yet.
    public app.game.model.Location border;
    public void setBorder(app.game.model.Location location) {
        this.border = location;
    }
    // The drawable shown while the pointer is over the button.
    public void setHoverIcon(Mesh icon) {
        setStateDrawable(State.ROLLOVER, icon);
    }
    // The icon for every state, for one state, and for the pressed state.
    public void setIcon(Mesh icon) {
        setAllStateDrawables(icon);
    }
    public void setIcon(State state, Mesh icon) {
        setStateDrawable(state, icon);
    }
    public void setPressedIcon(Mesh icon) {
        setStateDrawable(State.PRESSED, icon);
    }
    // The icon drawn on the button, beside the state drawables (the constructor's main drawable).
    public void addIcon(Mesh icon) {
        setDrawable(icon);
    }
    public Mesh getDrawable() {
        return drawable;
    }
    public void setDrawable(Mesh drawable) {
        // The same retain handover as setStateDrawable, applied to the single main slot.
        if (drawable != this.drawable) {
            if (attached) {
                if (this.drawable != null) {
                    this.drawable.release();
                }
                if (drawable != null) {
                    drawable.retain();
                }
            }
            this.drawable = drawable;
            notifyParentChanged();
        }
    }
    // The renderer draws the main drawable while the button is disabled; a drawable given before
    // (Slider's) shows in the states that have none.
    public void setDisabledDrawable(Mesh disabledDrawable) {
        // Example: main drawable M and no state drawables; setDisabledDrawable(D) fills all three
        // slots with M, then makes D the main drawable. If NORMAL already has a drawable, only the
        // main one changes.
        if (getStateDrawable(State.NORMAL) == null) {
            setAllStateDrawables(drawable);
        }
        setDrawable(disabledDrawable);
    }
	@Override
    public boolean isClickable() {
        return getState() != ActivationState.DISABLED;
    }
    @Override
    public void invalidate() {
        // Drops a press in progress without calling the listener, so no onCancel is sent.
        touchState = State.NORMAL;
        activated = true;
        pressTime = Long.MAX_VALUE;
    }
    public ClickListener getListener() {
        return listener;
    }
    public Button setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }
    // Other names callers set the click listener by.
    public Button setAction(ClickListener listener) {
        return setListener(listener);
    }
    public Button setClickListener(ClickListener listener) {
        return setListener(listener);
    }
    public Button setClickHandler(ClickListener listener) {
        return setListener(listener);
    }
    public Button setClickAdapter(ClickListener listener) {
        return setListener(listener);
    }
    public Button setOnClick(ClickListener listener) {
        return setListener(listener);
    }
    public State getTouchState() {
        return touchState;
    }
	@Override
    public Token getRenderer() {
        // The cast expects the renderer set by a constructor or by attach to be a Token.
        return (Token) super.getRenderer();
    }
	@Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // attached is updated before the loops, so later setter calls follow the new value. The
        // loops retain or release every non-null slot, counting a shared mesh once per slot.
        attached = selected;
        for (int i = 0; i < stateDrawables.length; i++) {
            if (stateDrawables[i] != null) {
                if (selected) {
                    stateDrawables[i].retain();
                } else {
                    stateDrawables[i].release();
                }
            }
        }
        if (drawable != null) {
            if (selected) {
                drawable.retain();
            } else {
                drawable.release();
            }
        }
    }
    @Override
    public void attach(ViewModel viewModel) {
        // Replaces only the renderer with a new clipper from the given view model.
        setRenderer(viewModel.createClipper());
    }
	@Override
    public boolean dispatchTouch(boolean sourceValid, boolean targetValid, int x, int y, TouchGesture gesture) {
        // While enabled, every event is consumed. When disabled, the press state is reset without
        // listener calls and the method returns false.
        if (getState() != ActivationState.DISABLED) {
            if (hitTest(x, y)) {
                // A press starts only when sourceValid or targetValid is true; a hit with both
                // false only shows rollover.
                if (touchState != State.PRESSED) {
                    if (sourceValid || targetValid) {
                        touchState = State.PRESSED;
                        // shift or ctrl held during the press clears the activated flag
                        Modifiers modifiers = getOwner() != null
                                ? getOwner().getStateSource().getState() : Modifiers.NONE;
                        // Worked case: sourceValid true with no modifiers gives activated true; a
                        // press where only targetValid is true gives false.
                        activated = sourceValid && !modifiers.isShiftDown() && !modifiers.isCtrlDown();
                        pressTime = Long.MAX_VALUE;
                        if (listener != null) {
                            listener.onPressChanged(true, activated);
                        }
                    } else {
                        touchState = State.ROLLOVER;
                    }
                } else if (!sourceValid && !targetValid) {
                    touchState = State.NORMAL;
                    // fire() runs on every completed release, whether or not a listener is set.
                    getRenderer().fire();
                    if (listener != null) {
                        listener.onPressChanged(false, activated);
                    }
                    activated = true;
                    pressTime = Long.MAX_VALUE;
                }
            } else if (touchState == State.PRESSED) {
                touchState = State.NORMAL;
                activated = true;
                pressTime = Long.MAX_VALUE;
                if (listener != null) {
                    listener.onCancel();
                }
            }
            return true;
        }
        touchState = State.NORMAL;
        activated = true;
        pressTime = Long.MAX_VALUE;
        return false;
    }
	@Override
    public boolean dispatchMotion(int action, boolean source, float pressure, int x, int y, TouchGesture gesture) {
        if (getState() != ActivationState.DISABLED) {
            if (hitTest(x, y)) {
                if (touchState != State.PRESSED) {
                    // Motion presses always start activated and stamp the current time, unlike
                    // touch and key presses, which leave pressTime at Long.MAX_VALUE.
                    if (gesture.getPointerCount() > 0) {
                        touchState = State.PRESSED;
                        activated = true;
                        pressTime = AppContext.getInstance().currentTime();
                        if (listener != null) {
                            listener.onPressChanged(true, activated);
                        }
                    } else {
                        touchState = State.NORMAL;
                    }
                } else if (gesture.getPointerCount() == 0) {
                    touchState = State.NORMAL;
                    getRenderer().fire();
                    // a press held past the renderer's threshold is reported as cancelled and not activated
                    if (listener != null && AppContext.getInstance().currentTime() - pressTime > getRenderer().getSize()) {
                        listener.onCancel();
                        activated = false;
                        listener.onPressChanged(true, activated);
                    }
                    if (listener != null) {
                        listener.onPressChanged(false, activated);
                    }
                    activated = true;
                    pressTime = Long.MAX_VALUE;
                }
            } else if (touchState == State.PRESSED) {
                touchState = State.NORMAL;
                activated = true;
                pressTime = Long.MAX_VALUE;
                if (listener != null) {
                    listener.onCancel();
                }
            }
            return true;
        }
        touchState = State.NORMAL;
        activated = true;
        pressTime = Long.MAX_VALUE;
        return false;
    }
	@Override
    public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode keyCode, boolean action) {
        // Keys act only while isDirty() reports true and the state is enabled; otherwise every key
        // goes to the base class.
        if (isDirty() && getState().isEnabled()) {
            // ENTER and SPACE are always consumed here, even a key-up with no press pending. Each
            // key-down restarts a press with activated true and calls onPressChanged(true) again.
            if (keyCode == KeyCode.ENTER || keyCode == KeyCode.SPACE) {
                if (action) {
                    touchState = State.PRESSED;
                    activated = true;
                    pressTime = Long.MAX_VALUE;
                    if (listener != null) {
                        listener.onPressChanged(true, activated);
                    }
                } else if (touchState == State.PRESSED) {
                    touchState = State.NORMAL;
                    getRenderer().fire();
                    if (listener != null) {
                        listener.onPressChanged(false, activated);
                    }
                    activated = true;
                    pressTime = Long.MAX_VALUE;
                }
                return true;
            }
            return super.dispatchKeyEvent(modifiers, keyCode, action);
        }
        return super.dispatchKeyEvent(modifiers, keyCode, action);
    }
    /**
     * pressed is true when a press starts and false when it completes. onCancel covers a pointer
     * leaving mid-press and a motion press held past the renderer's threshold.
     */
    public interface ClickListener {
        void onPressChanged(boolean pressed, boolean activated);
        void onCancel();
    }
    /**
     * Turns the release call into onClick; the activated flag and cancels are ignored.
     */
    public abstract static class ClickAdapter implements ClickListener {
        public abstract void onClick();
        @Override
        public void onPressChanged(boolean pressed, boolean activated) {
            if (!pressed) {
                onClick();
            }
        }
        @Override
        public void onCancel() { }
    }

    /**
     * The click adapter under the names the screens extend it by; a screen writes its click step
     * as onClick.
     */
    public abstract static class Action extends ClickAdapter {
    }

    public abstract static class ClickHandler extends Action { }

    public abstract static class ClickAction extends Action { }

    public abstract static class Listener extends Action { }

    public abstract static class Task extends Action { }

    public abstract static class Handler extends Action { }
}
