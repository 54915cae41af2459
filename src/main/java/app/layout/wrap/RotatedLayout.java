/*
 * Shows one child turned by 0, 90, 180 or 270 degrees. At 90 and 270 the axes swap: the child's
 * bounds become (height, width), measuring asks for the opposite dimension, and hit points are
 * mapped into the child's frame. Drawing rotates by the rotation's angle and then translates by an
 * offset built from this container's size. A rotation outside the four cases throws
 * RuntimeWrapperException. A missing child, or one that is INVISIBLE_GONE, falls back to the inner
 * layout's values.
 */
package app.layout.wrap;

import app.feature.capture.Recordable;
import app.glyph.error.RuntimeWrapperException;
import app.mesh.layout.Rotation;
import app.ui.container.Component;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseProvider;

public class RotatedLayout extends SingleChildContainer {

    public Rotation rotation;

    public RotatedLayout() {
        // By default there is no child and no rotation.
        this(ViewModel.Holder.getInstance().createCardView(), null, Rotation.DEG_000);
    }

    @Override
    public void attach(ViewModel viewModel) {
        attach(viewModel, viewModel.createCardView());
    }

    public BaseProvider getContentLayout() {
        return (BaseProvider) super.getLayout();
    }

    @Override
    public int getMeasuredHeight() {
        Widget primaryWidget = getChild2();
        if (primaryWidget == null || primaryWidget.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getContentLayout().getMeasuredHeight();
        }
        int layoutHeight;
        int newHeight;
        switch (rotation) {
            case DEG_000:
            case DEG_180:
                layoutHeight = getContentLayout().getMeasuredHeight();
                newHeight = primaryWidget.getMeasuredHeight();
                return (layoutHeight > newHeight) ? layoutHeight : newHeight;
            case DEG_090:
            case DEG_270:
                layoutHeight = getContentLayout().getMeasuredWidth();
                newHeight = primaryWidget.getContext();
                return (layoutHeight > newHeight) ? layoutHeight : newHeight;
            default:
                throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
        }
    }

    /**
     * Get the right side of the child.
     *
     * @param child the child.
     * @param measuredWidth the measured width of the child.
     * @return 'right'.
     */
    @Override
    public int getChildRight(Widget child, int measuredWidth, int measuredHeight) {
        return super.getChildRight(child, measuredWidth, measuredHeight);
    }

    /**
     * Get the bottom of the child.
     *
     * @param child the child.
     * @param measuredWidth the measured width of the child.
     * @return 'bottom'.
     */
    @Override
    public int getChildBottom(Widget child, int measuredWidth, int measuredHeight) {
        return super.getChildBottom(child, measuredWidth, measuredHeight);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        Widget primaryWidget = getChild2();
        if (primaryWidget != null) {
            switch (rotation) {
                case DEG_000:
                case DEG_180:
                    primaryWidget.setBounds(0, 0, width, height);
                    return;
                case DEG_090:
                case DEG_270:
                    // Example: a 300 by 100 container at 90 degrees gives its child 100 by 300.
                    primaryWidget.setBounds(0, 0, height, width);
                    return;
                default:
                    throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
            }
        }
    }

    @Override
    public final Widget getChild(int x, int y) {
        Component primaryComponent = getChild2();
        if (primaryComponent == null) {
            // Without a child there is nothing to hit, so the super lookup is skipped.
            return null;
        }
        switch (rotation) {
            case DEG_000:
                return super.getChild(x, y);
            // Example: with width 300, the point (50, 20) is looked up as (20, 250).
            case DEG_090:
                // At 90 and 270 degrees the x and y of the hit point are swapped and one axis is
                // mirrored, matching the transform used when drawing.
                return super.getChild(y, getW() - x);
            case DEG_270:
                // Example: with height 100, the point (30, 20) is looked up as (80, 30).
                return super.getChild(getHeight() - y, x);
            case DEG_180:
                // At 180 degrees both x and y are mirrored, matching the transform used when
                // drawing.
                return super.getChild(getW() - x, getHeight() - y);
            default:
                throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
        }
    }

    @Override
    public Layouter getLayout() {
        return getContentLayout();
    }

    public RotatedLayout(BaseProvider renderer, Widget widget, Rotation rotation) {
        super(renderer);
        this.rotation = rotation;
        if (widget != null) {
            setChild(widget);
        }
    }

    @Override
    public int measureWidth(int width) {
        Widget primaryWidget = getChild2();
        if (primaryWidget == null || primaryWidget.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getContentLayout().measureWidth(width);
        }
        int layoutWidth;
        int newWidth;
        switch (rotation) {
            case DEG_000:
            case DEG_180:
                layoutWidth = getContentLayout().measureWidth(width);
                newWidth = primaryWidget.measureWidth(width);
                return (layoutWidth > newWidth) ? layoutWidth : newWidth;
            case DEG_090:
            case DEG_270:
                // A quarter turn puts the child's height along this container's width, so both the
                // inner layout and the child are asked for height with the same argument.
                layoutWidth = getContentLayout().measureHeight(width);
                newWidth = primaryWidget.measureHeight(width);
                return (layoutWidth > newWidth) ? layoutWidth : newWidth;
            default:
                throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
        }
    }

    @Override
    public int measureHeight(int width) {
        Widget primaryWidget = getChild2();
        if (primaryWidget == null || primaryWidget.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getContentLayout().measureHeight(width);
        }
        int layoutHeight;
        int newHeight;
        switch (rotation) {
            case DEG_000:
            case DEG_180:
                layoutHeight = getContentLayout().measureHeight(width);
                newHeight = primaryWidget.measureHeight(width);
                return (layoutHeight > newHeight) ? layoutHeight : newHeight;
            case DEG_090:
            case DEG_270:
                // In the same way, height at 90 or 270 degrees comes from width measurements.
                layoutHeight = getContentLayout().measureWidth(width);
                newHeight = primaryWidget.measureWidth(width);
                return (layoutHeight > newHeight) ? layoutHeight : newHeight;
            default:
                throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
        }
    }

    @Override
    public int getContext() {
        Widget primaryWidget = getChild2();
        if (primaryWidget == null || primaryWidget.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getContentLayout().getMeasuredWidth();
        }
        int layoutHeight;
        int newWidth;
        switch (rotation) {
            case DEG_000:
            case DEG_180:
                layoutHeight = getContentLayout().getMeasuredWidth();
                newWidth = primaryWidget.getContext();
                return (layoutHeight > newWidth) ? layoutHeight : newWidth;
            case DEG_090:
            case DEG_270:
                layoutHeight = getContentLayout().getMeasuredHeight();
                newWidth = primaryWidget.getMeasuredHeight();
                return (layoutHeight > newWidth) ? layoutHeight : newWidth;
            default:
                throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
        }
    }

    /**
     * Get the top of the child.
     *
     * @param child the child.
     * @param measuredWidth the measured width of the child.
     * @return 'top'.
     */
    @Override
    public int getChildTop(Widget child, int measuredWidth, int measuredHeight) {
        return super.getChildTop(child, measuredWidth, measuredHeight);
    }

    /**
     * Get the left side of the child.
     *
     * @param child the child.
     * @param measuredWidth the measured width of the child.
     * @return 'left'.
     */
    @Override
    public int getChildLeft(Widget child, int measuredWidth, int measuredHeight) {
        return super.getChildLeft(child, measuredWidth, measuredHeight);
    }

    /**
     * Called when the child is changed.
     *
     * @param child the child.
     */
    @Override
    public void onChildChanged(Widget child) {
        // A child change invalidates the layout at once.
        invalidateLayout();
    }

    @Override
    public void attach(Recordable recordable) {
        // The rotation is applied first and the translation second, with each case's offset built
        // from this container's width and height.
        recordable.rotate(rotation.getRadians());
        switch (rotation) {
            case DEG_000:
                recordable.translate(0f, 0f);
                break;
            case DEG_090:
                recordable.translate(0f, -getW());
                break;
            case DEG_180:
                recordable.translate(-getW(), -getHeight());
                break;
            case DEG_270:
                recordable.translate(-getHeight(), 0f);
                break;
            default:
                throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
        }
        super.attach(recordable);
        recordable.popMatrix();
        recordable.pushMatrix();
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
        // Same rotate-then-translate steps as attach, applied before the child is drawn through
        // super.
        recordable.rotate(rotation.getRadians());
        switch (rotation) {
            case DEG_000:
                recordable.translate(0f, 0f);
                break;
            case DEG_090:
                recordable.translate(0f, -getW());
                break;
            case DEG_180:
                recordable.translate(-getW(), -getHeight());
                break;
            case DEG_270:
                recordable.translate(-getHeight(), 0f);
                break;
            default:
                throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
        }
        super.onRecordableAttached(recordable);
        recordable.pushMatrix();
        recordable.popMatrix();
    }
}
