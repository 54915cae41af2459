/*
 * Implements a two-state toggle button that can join a GroupManager. Pointer touches, motion
 * events and ENTER/SPACE keys all drive the same NORMAL/ROLLOVER/PRESSED machine. A press released
 * over the button flips checked (or asks the group to select this button), calls emit() on the
 * renderer and reports to the listener. The accepted flag is fixed when the press starts, passed
 * with both the press and release notifications, and then reset to true. Icon meshes live in
 * per-state slots whose retain and release counts follow the selected state kept in enabled, so
 * setSelected, setIcon and setSideIcon must stay in step.
 */
package app.ui.menu2;

import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.mesh.Mesh;
import app.ui.container.Group.GroupManager;
import app.ui.container.Group.GroupWidget;
import app.ui.state.ActivationState;
import app.ui.view.Measurer;
import app.ui.view.ViewModel;
import app.view.container.ContainerView;
import app.view.core.control.Emitter;

public class ToggleButton extends GroupWidget {
    /**
     * Touch states; ALL_STATES caches values() once, so the icon slot array is sized and indexed
     * from it without building a fresh array on each call.
     */
    public enum ButtonState
    {
        NORMAL,
        ROLLOVER,
        PRESSED;

        public static final ButtonState[] ALL_STATES = ButtonState.values();

        public static ButtonState[] getAllStates()
        {
            return ALL_STATES;
        }

    }

    /**
     * Receives onStateChange(true, accepted) when a press starts and onStateChange(false,
     * accepted) when a press completes over the button. It receives onCancel when the pointer
     * leaves the button while it is pressed.
     */
    public interface ToggleListener
    {
        void onStateChange(final boolean pressed,final boolean accepted);

        void onCancel();
    }

    /**
     * Turns the release notification into onCheckedChange whatever accepted is; press
     * notifications and cancels are ignored.
     */
    public static abstract class ToggleAdapter implements ToggleListener
    {
        @Override
        public void onStateChange(final boolean pressed, final boolean accepted)
        {
            if( !pressed )
            {
                onCheckedChange();
            }
        }

        public abstract void onCheckedChange();

        @Override
        public void onCancel()
        {

        }
    }

    public ToggleListener listener;
    public CharSequence text;
    public boolean checked = false;
    public GroupManager group = null;
    public ButtonState touchState = ButtonState.NORMAL;
    /**
     * Six slots: the first three are used when inactive and the last three when active, each
     * indexed by ButtonState ordinal; see getIcon.
     */
    public Mesh[] iconsByState = new Mesh[ButtonState.getAllStates().length *2];
    /**
     * Slot 0 is used when inactive, slot 1 when active.
     */
    public Mesh[] sideIcons = new Mesh[2];
    /**
     * Set when a press starts and reported with both the press and the release; reset to true
     * after each release, cancel or invalidate.
     */
    public boolean accepted = true;
    /**
     * Mirrors the last value passed to setSelected and decides whether setIcon and setSideIcon
     * adjust retain counts.
     */
    public boolean enabled = false;

    public ToggleButton()
    {
        this(ViewModel.Holder.getInstance().getToggleButtonRenderer(),null,null,null);
    }

    public ToggleButton(final Emitter emitter)
    {
        this(emitter,null,null,null);
    }

    /**
     * Text and icons go through the setters, so the slots are filled and markDirty runs; enabled
     * is still false here, so no retains happen.
     */
    public ToggleButton(final Emitter emitter, final CharSequence text, final Mesh icon, final Mesh sideIcon)
    {
        super(emitter);

        if( text != null )
        {
            this.setText(text);
        }

        if( icon != null )
        {
            this.setIcon(icon);
        }

        if( sideIcon != null )
        {
            setSideIcon(sideIcon);
        }
    }

    @Override
    public void attach(final ViewModel viewModel)
    {
        setRenderer(viewModel.getToggleButtonRenderer());
    }


    public ToggleButton setListener(final ToggleListener listener)
    {
        this.listener = listener;
        return this;
    }

    public void setText(final CharSequence text)
    {
        this.text = text;

        markDirty();
    }

    public void setIcon(final Mesh icon)
    {
        // While selected, the old meshes are released and the new one retained once per slot,
        // keeping the counts balanced with setSelected.
        if( enabled)
        {
            for( int k = 0; k < iconsByState.length; k++ )
            {
                if( iconsByState[k] != null )
                {
                    iconsByState[k].release();
                }
            }

            if( icon != null )
            {
                for( int k = 0; k < iconsByState.length; k++ )
                {
                    icon.retain();
                }
            }
        }

        // Every slot gets the same mesh, so one icon serves every state, active or not; while
        // enabled, that is six retains of the one mesh.
        for(int k = 0; k < iconsByState.length; k++ )
        {
            iconsByState[k] = icon;
        }

        markDirty();
    }

    /**
     * Like setIcon, while selected this releases the old side meshes and retains the new one once
     * per slot.
     */
    public void setSideIcon(final Mesh icon)
    {
        if( enabled )
        {
            if( icon != null )
            {
                // Retaining before releasing keeps the count above zero when the new mesh is the
                // one already in the slots.
                icon.retain();
                icon.retain();
            }

            if( sideIcons[0] != null )
            {
                sideIcons[0].release();
            }

            if( sideIcons[1] != null )
            {
                sideIcons[1].release();
            }
        }

        sideIcons[0] = icon;
        sideIcons[1] = icon;
        markDirty();
    }


    @Override
    public void setSelected(final boolean selected)
    {
        // The base selection runs first. Then every non-null icon slot is retained on select or
        // released on deselect, and the same mesh in six slots is counted six times.
        super.setSelected(selected);

        // Recorded so that later icon setters know whether the slots currently hold retains.
        enabled = selected;

        for(int k = 0; k < iconsByState.length; k++ )
        {
            if( iconsByState[k] != null )
            {
                if( selected )
                {
                    iconsByState[k].retain();
                }
                else
                {
                    iconsByState[k].release();
                }
            }
        }

        if( sideIcons[0] != null )
        {
            if( selected )
            {
                sideIcons[0].retain();
            }
            else
            {
                sideIcons[0].release();
            }
        }

        if( sideIcons[1] != null )
        {
            if( selected )
            {
                sideIcons[1].retain();
            }
            else
            {
                sideIcons[1].release();
            }
        }
    }

    /**
     * Active icons start at offset 3, the number of states: active PRESSED reads slot 3 + 2 = 5,
     * and inactive ROLLOVER reads slot 0 + 1 = 1.
     */
    public Mesh getIcon(final boolean active, final ButtonState state)
    {
        final int index = active ? ButtonState.getAllStates().length : 0;

        return iconsByState[index + state.ordinal()];
    }

    public Mesh getSideIcon(final boolean active)
    {
        return sideIcons[active ? 1 : 0];
    }

    public CharSequence getText()
    {
        return text;
    }


    public boolean hasGroup()
    {
        return group != null;
    }

    @Override
    public void setManager(final GroupManager group)
    {
        this.group = group;
    }

    /**
     * Only writes checked; nothing is emitted or reported to the listener.
     */
    @Override
    public void setGroupSelected(final boolean selected)
    {
        checked = selected;
    }

    public boolean isChecked()
    {
        return checked;
    }

    /**
     * In a group, the change goes through the manager: selecting passes this, deselecting passes
     * null, and a call that matches the current checked value does nothing. Without a group,
     * checked is simply assigned. There is no emit or listener call either way.
     */
    public void applyChecked(final boolean selected)
    {
        if( group != null )
        {
            if( selected != checked )
            {
                group.selectChild( selected ? this : null );
            }
        }
        else
        {
            checked = selected;
        }
    }

    /**
     * Drops any press in progress without calling onCancel and restores accepted to its default.
     */
    @Override
    public void invalidate()
    {
        touchState = ButtonState.NORMAL;
        accepted = true;

    }

    @Override
    public boolean isClickable()
    {
        return getActivationState() != ActivationState.DISABLED;
    }

    public ButtonState getTouchState() { return touchState; }

    @Override
    public Measurer getRenderer()
    {
        return getTypedWidget();
    }

    /**
     * The cast holds because every constructor takes an Emitter or builds one with
     * getToggleButtonRenderer, and attach uses the same factory.
     */
    public Emitter getTypedWidget()
    {
        return (Emitter)super.getRenderer();
    }

    /**
     * Returns false only while disabled, after resetting the press. Otherwise it returns true even
     * when the pointer misses, so an enabled button keeps the event.
     */
    @Override
    public boolean dispatchTouch(
        final boolean pressed,
        final boolean grabbed,
        final int pointerX,
        final int pointerY,
        final TouchGesture touchHandler)
    {
        if( getActivationState() != ActivationState.DISABLED )
        {
            if (hitTest(pointerX, pointerY))
            {
                if (touchState != ButtonState.PRESSED)
                {
                    if (pressed || grabbed)
                    {
                        // Modifier state comes from the owning container when there is one;
                        // otherwise no modifiers are assumed.
                        final ContainerView root = getOwner();
                        final Modifiers modifiers;
                        if( root != null )
                        {
                            modifiers = root.getStateSource().getState();
                        }
                        else
                        {
                            modifiers = Modifiers.NONE;
                        }
                        touchState = ButtonState.PRESSED;

                        // A grab without a press, or a press with Shift or Ctrl held, starts a
                        // press that is not accepted. For example, pressed=true with Shift down
                        // gives accepted=false, while pressed=true with no modifiers gives true.
                        accepted = pressed && !modifiers.isShiftDown() && !modifiers.isCtrlDown();

                        if (listener != null)
                        {
                            listener.onStateChange(true,accepted);
                        }
                    }
                    else
                    {
                        // Hovering without a press shows ROLLOVER.
                        touchState = ButtonState.ROLLOVER;
                    }
                }
                else if (!pressed && !grabbed)
                {
                    touchState = ButtonState.NORMAL;
                    // In a group, a release only selects, so releasing an already checked member
                    // leaves it checked; without a group, each completed press flips checked.
                    if( group != null )
                    {
                        if( !checked )
                        {
                            group.selectChild(this);
                        }
                    }
                    else
                    {
                        checked = !checked;
                    }

                    // Checked is already updated by the time emit() and the listener run.
                    getTypedWidget().emit();

                    if (listener != null)
                    {
                        listener.onStateChange(false,accepted);
                    }
                    // Reset for the next press.
                    accepted = true;
                }
            }
            else if (touchState == ButtonState.PRESSED)
            {
                // Leaving the button while pressed cancels at once, without waiting for a release,
                // so a later release elsewhere toggles nothing.
                touchState = ButtonState.NORMAL;
                accepted = true;
                if (listener != null)
                {
                    listener.onCancel();
                }
            }
            //capture events
        }
        else
        {
            //reset
            touchState = ButtonState.NORMAL;
            accepted = true;
            //not captured
            return false;
        }
        return true;
    }


    /**
     * Same machine, driven by pointer count instead: any pointer down over the button starts a
     * press, always with accepted true and no modifier check. With no pointers down, an unpressed
     * button goes to NORMAL rather than ROLLOVER.
     */
    @Override
    public boolean dispatchMotion(
        final int actionIndex,
        final boolean pointerDown,
        final float pressure,
        final int pointerX,
        final int pointerY,
        final TouchGesture touchHandler)
    {
        if( getActivationState() != ActivationState.DISABLED )
        {
            if (hitTest(pointerX, pointerY))
            {
                if (touchState != ButtonState.PRESSED)
                {
                    if (touchHandler.getPointerCount() > 0)
                    {
                        touchState = ButtonState.PRESSED;
                        accepted = true;
                        if (listener != null)
                        {
                            listener.onStateChange(true, accepted);
                        }
                    }
                    else
                    {
                        touchState = ButtonState.NORMAL;
                    }
                }
                else if (touchHandler.getPointerCount() == 0)
                {
                    // The last pointer lifted over a pressed button completes it exactly as a
                    // touch release does.
                    touchState = ButtonState.NORMAL;
                    if( group != null )
                    {
                        if( !checked )
                        {
                            group.selectChild(this);
                        }
                    }
                    else
                    {
                        checked = !checked;
                    }

                    getTypedWidget().emit();

                    if (listener != null)
                    {
                        listener.onStateChange(false, accepted);
                    }
                    accepted = true;
                }
            }
            else if( touchState == ButtonState.PRESSED)
            {
                // Cancels whether or not pointers are still down.
                touchState = ButtonState.NORMAL;
                accepted = true;
                if( listener != null )
                {
                    listener.onCancel();
                }
            }
            //capture events
        }
        else
        {
            //reset
            touchState = ButtonState.NORMAL;
            accepted = true;
            //not captured
            return false;
        }
        return true;
    }


    /**
     * Only a focused, enabled button handles ENTER and SPACE; other keys, and any key while
     * unfocused or disabled, go to the base class.
     */
    @Override
    public boolean dispatchKeyEvent(
        final Modifiers modifiers,
        final KeyCode key,
        final boolean pressed)
    {

        if(!isFocused() || !getActivationState().isEnabled() )
        {
            return super.dispatchKeyEvent(modifiers, key, pressed);
        }

        if( key == KeyCode.ENTER || key == KeyCode.SPACE )
        {
            if( pressed )
            {
                touchState = ButtonState.PRESSED;
                accepted = true;
                if( listener != null )
                {
                    listener.onStateChange(true,accepted);
                }
            }
            else if( touchState == ButtonState.PRESSED )
            {
                // A key release completes the toggle only if a press is pending. A release without
                // a matching press, such as one after a pointer cancel, changes nothing but is
                // still consumed.
                touchState = ButtonState.NORMAL;
                if( group != null )
                {
                    if( !checked )
                    {
                        group.selectChild(this);
                    }
                }
                else
                {
                    checked = !checked;
                }

                getTypedWidget().emit();

                if( listener != null )
                {
                    listener.onStateChange(false,accepted);
                }
                accepted = true;
            }
            return true;
        }


        return super.dispatchKeyEvent(modifiers, key, pressed);
    }


}
