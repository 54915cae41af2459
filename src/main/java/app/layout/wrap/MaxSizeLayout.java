package app.layout.wrap;

import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseUpdater;

/**
 * Single child container whose maxHeight and maxWidth can be set to limit the space occupied.
 */
public class MaxSizeLayout extends SingleChildContainer {
    /**
     * Both caps start at Integer.MAX_VALUE unless a constructor sets them, which means no limit;
     * changing them through the setters triggers a relayout.
     */
    public int maxHeight;
    public int maxWidth;

    public MaxSizeLayout() {
        this(ViewModel.Holder.getInstance().createScrollHandler());
    }

    public MaxSizeLayout(BaseUpdater b) {
        // With no child, every size query falls back to the wrapped layout's own answer.
        this(b, null, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public MaxSizeLayout(BaseUpdater b, Widget Widget) {
        this(b, Widget, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public MaxSizeLayout(BaseUpdater b, Widget Widget, int maxHeight) {
        this(b, Widget, maxHeight, Integer.MAX_VALUE);
    }

    public MaxSizeLayout(BaseUpdater b, Widget Widget, int maxHeight, int maxWidth) {
        super(b);
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
        // A null child is skipped, so the container can be created empty and filled later through
        // setChild.
        if (Widget != null) setChild(Widget);
    }

    @Override
    public void attach(ViewModel p_ui) {
        attach(p_ui, p_ui.createScrollHandler());
    }

    @Override
    public Layouter getModel(){
        return getWrappedLayout();
    }

    public BaseUpdater getWrappedLayout() {
        // The constructors pass a BaseUpdater to super, so this cast matches the model the
        // container was built with.
        return (BaseUpdater) super.getModel();
    }

    /**
     * The item you are wrapping, constrain it's space to the width specified
     */
    @Override
    public int measureHeight(int dx) {
        // The width offered to the child and the base is capped at maxWidth; for example, dx 500
        // with maxWidth 300 offers 300.
        int maxW = (dx > maxWidth) ? maxWidth : dx;
        Widget child = getChild2();
        // A missing or gone child contributes nothing, so only the base layout's answer counts.
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getWrappedLayout().measureHeight(maxW);
        }
        int myW = child.measureHeight(maxW);      // propose the capped width, the child may disagree.
        // The child's height is capped at maxHeight, but the base answer below can still exceed
        // that cap.
        if (myW > maxHeight) {
            myW = maxHeight;
        }
        int base = getWrappedLayout().measureHeight(maxW); // let base opine as well.
        // The larger value wins, so the base layout acts as a floor; for example, a child capped
        // at 120 against a base of 150 returns 150.
        return (myW > base) ? myW : base;   // take the largest
    }

    /**
     * The item you are wrapping, constrain it's space to the height specified
     */
    @Override
    public int measureWidth(int dim) {
        // Mirrors measureHeight with the axes swapped: the offered height is capped at
        // maxHeight and the resulting width at maxWidth.
        int maxH = (dim > maxHeight) ? maxHeight : dim;
        Widget child = getChild2();
        if( child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getWrappedLayout().measureWidth(maxH);
        }
        int myH = child.measureWidth(maxH);
        if (myH > maxWidth) {
            myH = maxWidth;
        }
        int base = getWrappedLayout().measureWidth(maxH);
        // Max value, return the largest option.
        return (myH > base) ? myH : base;
    }
    @Override
    public int getMeasuredHeight() {
        Widget child = getChild2();
        // return the base min size, until they add something to wrap.
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getWrappedLayout().getMeasuredWidth();
        }
        int myW = child.getMeasuredWidth();
        // The child's minimum width is capped at maxWidth, while the base minimum still acts as a
        // floor.
        if (myW > maxWidth) myW = maxWidth;
        int base = getWrappedLayout().getMeasuredWidth();
        return (myW > base) ? myW : base;
    }

    /**
     * Return the minimum panelH of this Layout. or the minimum we'd like to return.
     */
    @Override
    public int getContext() {
        Widget child = getChild2();
        // return the base min size, until they add something to wrap.
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getWrappedLayout().getMeasuredHeight();
        } else {
            int myH = child.getContext();
            // The same rule applies to height: the child's minimum is capped at maxHeight, then
            // the larger of it and the base minimum is returned.
            if (myH > maxHeight) myH = maxHeight;
            int base = getWrappedLayout().getMeasuredHeight();
            return (myH > base) ? myH : base;
        }
    }

    /**
     * Sizes the child to fill the given area.
     */
    @Override
    public void setSize(int panelW, int h) {
        super.setSize(panelW, h);
        Widget child = getChild2();
        if (child != null) {
            // The child gets the full area without the max caps applied; the caps only affect
            // measurement.
            child.setBounds(0,0,panelW, h);
        }
    }
    @Override
    public void onChildChanged(Widget child) {
        requestLayout();
    }

    public void setMaxWidth(int Width) {
        // Setting the same value again does nothing, which avoids a needless layout pass.
        if (Width != this.maxWidth) {
            maxWidth = Width;
            requestLayout();
        }
    }

    public void setMaxHeight(int height) {
        if (height != this.maxHeight) {
            maxHeight = height;
            requestLayout();
        }
    }
    @Override
    public void setChild(Widget Widget) {
        super.setChild(Widget);
    }
    @Override
    public Widget getChild2() {
        return super.getChild2();
    }
}
