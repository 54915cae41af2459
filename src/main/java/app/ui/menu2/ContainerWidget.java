/*
 * Wraps one child widget in a padded container whose renderer is a Timeline. It routes pointer
 * touch and motion events down into the child tree and tracks whether the pointer hovers over it.
 * A successful dispatch pins the handling widget in activeChild, so later events go straight to
 * that widget until it declines one; invalidate clears the pin. The hover point recorded by
 * dispatchTouch feeds getHitX and getHitY. Hover and the sticky flag together decide whether
 * attaching a Recordable makes this widget the root's drag target.
 */
package app.ui.menu2;

import app.feature.capture.Recordable;
import app.input.TouchGesture;
import app.ui.container.ContainerView;
import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.view.Binder;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.control.Timeline;

public class ContainerWidget extends PaddedContainer implements ActionWidget
{
    public boolean sticky;
    public CharSequence text;
    public boolean hovered;
    public int hitX;
    public int hitY;
    /**
     * Widget that accepted the last event; null means the next event searches the child tree again
     * from the wrapped child.
     */
    public Widget activeChild = null;

    public ContainerWidget()
    {
        // The default constructors take the renderer from the shared view model's carousel
        // factory.
        this(ViewModel.Holder.getInstance().createCarouselView(),null,null);
    }

    public ContainerWidget(final Widget child)
    {
        this(ViewModel.Holder.getInstance().createCarouselView(),child,null);
    }

    public ContainerWidget(final Widget child, final CharSequence text)
    {
        this(ViewModel.Holder.getInstance().createCarouselView(),child,text);
    }

    public ContainerWidget(final Timeline emitter, final Widget child)
    {
        this(emitter,child,null);
    }

    public ContainerWidget(final Timeline emitter, final Widget child, final CharSequence text)
    {
        super(emitter);

        if( text != null )
        {
            this.text = text;
        }

        if( child != null )
        {
            setChild(child);
        }
    }

    @Override
    public void attach(final ViewModel viewModel)
    {
        // Attaches with a fresh carousel view from the given model, not with the current renderer.
        attach(viewModel,viewModel.createCarouselView());
    }

    public void setSticky(final boolean sticky)
    {
        this.sticky = sticky;
    }

    public void setText(final CharSequence text)
    {
        this.text = text;
    }

    @Override
    public void invalidate()
    {
        // Clearing hovered also drops isEngaged, unless sticky is set.
        hovered = false;
        if( activeChild != null )
        {
            //invalidate state
            activeChild.invalidate();
            // Cleared after invalidating, so the next event searches the tree from the wrapped
            // child.
            activeChild = null;
        }
    }

    @Override
    public CharSequence getText()
    {
        return text;
    }

    /**
     * Falls back to the centre when not hovered, so a 120-wide widget reports 60; getHitY does the
     * same with the height.
     */
    public int getHitX()
    {
        return hovered ? hitX : getW()/2;
    }

    public int getHitY()
    {
        return hovered ? hitY : getHeight()/2;
    }

    @Override
    public Layouter getLayouter()
    {
        return getTypedWidget();
    }

    public Timeline getTypedWidget()
    {
        return (Timeline) super.getPaddedRenderer();
    }

    @Override
    public Binder getPaddedRenderer()
    {
        return getTypedWidget();
    }

    public boolean isSticky() { return sticky; }

    public boolean isEngaged() { return sticky || hovered; }

    /**
     * Hit-tests against the renderer only and never returns a descendant: it returns this when the
     * point is inside, otherwise null.
     */
    @Override
    public Widget getChild(final int controllerX,final int controllerY)
    {
        return getTypedWidget().compare(controllerX,controllerY) ? this : null;
    }

    /**
     * Hover is updated even when a child handles the event. A disabled container is never hovered,
     * but it still forwards events to its children.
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
            hovered = getTypedWidget().compare(pointerX,pointerY);
            if(hovered)
            {
                hitX = pointerX;
                hitY = pointerY;
            }
        }
        else
        {
            hovered = false;
        }

        boolean result = false;

        // A pinned child gets the event alone; if it declines, the pin is dropped and the next
        // event starts a fresh search.
        if( activeChild != null )
        {
            result = activeChild.dispatchTouch(pressed,grabbed,pointerX,pointerY,touchHandler);
            if( !result )
            {
                activeChild = null;
            }
        }
        else
        {
            // Walks downward: the current widget is offered the event, and if it declines it is
            // asked for the widget under the pointer. The walk stops when getChild returns null or
            // the same widget, which is what a widget like this one returns for a hit with nothing
            // deeper.
            Widget casted = getWrappedChild();
            while( !result && casted != null )
            {
                result = casted.dispatchTouch(pressed,grabbed,pointerX,pointerY,touchHandler);
                if( result )
                {
                    activeChild = casted;
                }
                else
                {
                    final Widget inside = casted.getChild(pointerX, pointerY);
                    casted = (inside != casted ) ? inside : null;
                }
            }
        }

        // Returns true when a child handled the event or the pointer lies inside this container,
        // so an unhandled touch inside is still captured.
        return result ? true : getTypedWidget().compare(pointerX,pointerY);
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
        // Motion never sets hovered, it only clears it, so only touch dispatch records hover and
        // the hit point.
        hovered = false;
        boolean result = false;

        if( activeChild != null )
        {
            result = activeChild.dispatchMotion(actionIndex,pointerDown,pressure,pointerX,pointerY,touchHandler);
            if( !result )
            {
                activeChild = null;
            }
        }
        else
        {
            // Same downward search as in dispatchTouch.
            Widget casted = getWrappedChild();

            while( !result && casted != null )
            {
                result = casted.dispatchMotion(actionIndex,pointerDown,pressure,pointerX,pointerY,touchHandler);
                if(result)
                {
                    activeChild = casted;
                }
                else
                {
                    final Widget inside = casted.getChild(pointerX, pointerY);
                    casted = (inside != casted ) ? inside : null;
                }
            }
        }

        return result ? true : getTypedWidget().compare(pointerX,pointerY);
    }

    public boolean isHovered() { return hovered; }

    @Override
    public void setAppearance(final Recordable appearance)
    {
        // Calls the base handler directly and skips this class's override, so an appearance set
        // this way never claims the drag target.
        super.onRecordableAttached(appearance);
    }

    @Override
    public void onRecordableAttached(final Recordable appearance)
    {
        super.onRecordableAttached(appearance);

        // Runs after the base handling; a sticky or hovered container registers itself with the
        // root when a root is present.
        if (isEngaged())
        {
            final ContainerView container = getRoot();
            if( container != null )
            {
                container.setDragTarget(this);
            }
        }
    }
}
