/*
 * Base for controls whose root widget is a single-child state container that draws its layout from
 * the host object. The constructor passes the host to AbstractPanel. The field initializer runs
 * after that constructor returns and builds a ControlState from
 * getHostControl().getControlLayouter(). createRoot returns that same container, so content passed
 * to setContent becomes the root's single child. ControlState sends measuring and relayout to the
 * host's ControlLayouter, and refresh simply calls reset2.
 */
package app.ui.control;

import app.glyph.error.RuntimeWrapperException;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.view.ViewModel;
import app.ui.view.Layouter;
import app.view.core.event.Holder;

public abstract class BaseControl<T extends Holder>
        extends AbstractPanel {

    /**
     * Single-child container whose layouter is the host's ControlLayouter; measuring, sizing and
     * child removal all go through that layouter.
     */
    public static final class ControlState extends SingleChildContainer {

        @Override
        public Widget getChild2() {
            return super.getChild2();
        }

        public ControlState(BaseControl bc_) {
            // The layouter comes from the owning control's host, so a subclass that overrides
            // getHostControl changes which host is asked.
            super(bc_.getHostControl().getControlLayouter());
        }

        @Override
        public void attach(ViewModel viewModel) {
            // Attaching through a view model is refused with a RuntimeWrapperException; the
            // container gets its layouter only in the constructor.
            throw new RuntimeWrapperException("Should not be called.");
        }

        @Override
        public void setChild(final Widget stub) {
            super.setChild(stub);
        }

        @Override
        public Layouter getLayouter() {
            return this.getStateControl();
        }

        @Override
        public void onChildRemoved(Widget child) {
            // A removed child changes the size the layouter reports, so layout is requested again.
            this.requestLayoutOf();
        }

        @Override
        public int measureWidth(int widthMeasureSpec) {
            return this.getStateControl().measureWidth(widthMeasureSpec);
        }

        @Override
        public int measureHeight(int heightMeasureSpec) {
            return this.getStateControl().measureHeight(heightMeasureSpec);
        }

        @Override
        public void setSize(int x, int y) {
            super.setSize(x, y);
            // Once the base class has recorded the new size, the layouter lays the child out again
            // to match it.
            this.getStateControl().relayout();
        }

        public Holder.ControlLayouter getStateControl() {
            // The cast expects the stored layouter to be a Holder.ControlLayouter; any other type
            // throws ClassCastException.
            return (Holder.ControlLayouter) super.getLayouter();
        }

        @Override
        public int getMeasuredHeight() {
            return this.getStateControl().getMeasuredWidth();
        }

        @Override
        public int getContext() {
            return this.getStateControl().getMeasuredHeight();
        }

    }


    /**
     * Each instance gets its own container, and createRoot returns it, so no two controls share a
     * root.
     */
    public BaseControl.ControlState stateHelper = new BaseControl.ControlState(this);


    public BaseControl(Holder control) {
        super(control);
    }

    public Holder getHostControl() {
        // getHostControl and getHost cast the same root object; subclasses override them to narrow
        // the return type.
        return (Holder) super.getRoot2();
    }

    public Holder getHost() {
        return (Holder) super.getRoot2();
    }

    /**
     * Puts the content widget into the state container; controls with their own layer override this.
     */
    public void setContent(Widget content) {
        this.getStateHelper().setChild(content);
    }


    /**
     * Final, so subclasses cannot swap the root; they change what it shows through setContent
     * instead.
     */
    @Override
    public final Widget createRoot() {
        return stateHelper;
    }

    public void refresh() {
        this.reset2();
    }


    public BaseControl.ControlState getStateHelper() {
        return this.stateHelper;
    }

}
