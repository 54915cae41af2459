/*
 * Implements a push button that tracks NORMAL, ROLLOVER and PRESSED from touches, pointer motion
 * and ENTER/SPACE keys, with no checked value, listener or emit call of its own. The touch state
 * is read through getTouchState and reset by invalidate. It also decides whether the root
 * container makes the button its drag target when a Recordable is attached. While enabled, both
 * pointer handlers return true, so the button keeps the event even on a miss; while disabled, they
 * reset to NORMAL and return false.
 */
package app.ui.menu2;

import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerView;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.Sequence;

public class PushButton extends BaseWidget implements ActionWidget
{
    public enum PushState
    {
        NORMAL,
        ROLLOVER,
        PRESSED;

        public static final PushState[] ALL_STATES = PushState.values();
    }

    public boolean selected;
    public CharSequence text;
    public PushState touchState = PushState.NORMAL;

    public PushButton()
    {
        this(ViewModel.Holder.getInstance().createDragController());
    }

    public PushButton(final Sequence emitter)
    {
        this(emitter,null);
    }

    public PushButton(final CharSequence text)
    {
        this(ViewModel.Holder.getInstance().createDragController(),text);
    }

    public PushButton(final Sequence emitter, final CharSequence text)
    {
        super(emitter);

        if( text != null )
        {
            this.text = text;
        }
    }

    @Override
    public void attach(final ViewModel viewModel)
    {
        // Replaces the renderer with a fresh one from the given view model's drag-controller
        // factory.
        setRenderer(viewModel.createDragController());
    }

    public void setText(final CharSequence text)
    {
        this.text = text;
    }

    @Override
    public void invalidate()
    {
        // Drops any press or hover state.
        touchState = PushState.NORMAL;
    }

    public PushState getTouchState() { return touchState; }

    @Override
    public CharSequence getText()
    {
        return text;
    }

    /**
     * The cast holds because every constructor takes a Sequence or builds one with
     * createDragController, and attach uses the same factory.
     */
    @Override
    public Sequence getRenderer()
    {
        return (Sequence)super.getRenderer();
    }

    public boolean isSelected() { return selected; }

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
            // Over the button, a press or grab moves to PRESSED and a bare hover moves to
            // ROLLOVER; a release over a PRESSED button returns it to NORMAL.
            if(hitTest(pointerX, pointerY))
            {
                if(touchState != PushState.PRESSED)
                {
                    if( pressed || grabbed )
                    {
                        touchState = PushState.PRESSED;
                    }
                    else
                    {
                        touchState = PushState.ROLLOVER;
                    }
                }
                else if( !pressed && !grabbed )
                {
                    touchState = PushState.NORMAL;
                }
            }
            else if( !pressed && !grabbed)
            {
                // Off the button, only a release while PRESSED changes the state. A held drag
                // outside stays PRESSED, and a ROLLOVER left behind by moving off is kept.
                if( touchState == PushState.PRESSED )
                {
                    touchState = PushState.NORMAL;
                }
            }
            //capture events
        }
        else
        {
            //reset
            touchState = PushState.NORMAL;
            //not captured
            return false;
        }
        return true;
    }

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
            // Pointer count stands in for the pressed flag: one or more pointers down over the
            // button means PRESSED, and none means NORMAL, never ROLLOVER.
            if( hitTest(pointerX,pointerY) )
            {
                if(touchState != PushState.PRESSED)
                {
                    if( touchHandler.getPointerCount() > 0 )
                    {
                        touchState = PushState.PRESSED;
                    }
                    else
                    {
                        touchState = PushState.NORMAL;
                    }
                }
                else if( touchHandler.getPointerCount() == 0 )
                {
                    touchState = PushState.NORMAL;
                }

            }
            else if( touchHandler.getPointerCount() == 0 )
            {
                if( touchState == PushState.PRESSED )
                {
                    touchState = PushState.NORMAL;
                }
            }
            //capture events
        }
        else
        {
            //reset
            touchState = PushState.NORMAL;
            //not captured
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(
        final Modifiers modifiers,
        final KeyCode key,
        final boolean pressed)
    {
        // An unfocused or disabled button passes every key to the base class.
        if( !isFocused() || !getActivationState().isEnabled() )
        {
            return super.dispatchKeyEvent(modifiers, key, pressed);
        }

        if( key == KeyCode.ENTER || key == KeyCode.SPACE )
        {
            // Press and release map straight to PRESSED and NORMAL; a release returns to NORMAL
            // even without an earlier press.
            if( pressed )
            {
                touchState = PushState.PRESSED;
            }
            else
            {
                touchState = PushState.NORMAL;
            }
            return true;
        }

        return super.dispatchKeyEvent(modifiers, key, pressed);
    }

    @Override
    public void setAppearance(final Recordable appearance)
    {
        // Goes directly to the base class handler, so the drag-target step in this class's
        // override does not run for appearances set this way.
        super.onRecordableAttached(appearance);
    }

    @Override
    public void onRecordableAttached(final Recordable appearance)
    {
        // Registers as the root's drag target only while pressed or rolled over; the base handler
        // is not called here.
        if( touchState != PushState.NORMAL )
        {
            final ContainerView container = getRoot();
            if( container != null )
            {
                container.setDragTarget(this);
            }
        }
    }
}
