package app.ui.menu2;

import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.control.Slot;

/**
 * Displays text with an optional child widget.
 */
public class TextLabel2 extends SingleChildContainer {
    /** The text displayed in this label. */
    public CharSequence text;

    /**
     * If the last text set to this label is an integer value, save it so that we can suppress
     * the setText call if it doesn't change.
     */
    public Long numericValue;

    /** The horizontal alignment. */
    public HorizontalAlign textAppearance;

    /** The vertical alignment. */
    public VerticalAlign colorStateList;

    /** The color state list. */
    public int textColorState;

    /** The max lines. */
    public int maxLines;

    /**
     * Initializes this label.
     **/
    public TextLabel2() {
        this(ViewModel.Holder.getInstance().createBadgeView());
    }

    /**
     * Initializes this label.
     *
     * @param model The model data.
     */
    public TextLabel2(Slot model) {
        this(model, null);
    }

    /**
     * Initializes this label.
     *
     * @param model The model data.
     * @param child The child widget.
     */
    public TextLabel2(Slot model, Widget child) {
        this(model, child, null);
    }

    /**
     * Initializes this label.
     *
     * @param model The model data.
     * @param child The child widget.
     * @param text The text to use in this label.
     */
    public TextLabel2(Slot model, Widget child, CharSequence text) {
        super(model);
        setTextAppearance(model.getLastSlot());
        setColorStateList(model.getFirstSlot());
        if(child != null) {
            setChild(child);
        }
        setText(text);
    }

    /** @hide */
    @Override
    public void attach(ViewModel viewModel) {
        super.attach(viewModel, viewModel.createBadgeView());
    }

    /**
     * Sets the horizontal alignment for this label.
     *
     * @param textAppearance The new horizontal alignment value.
     */
    public void setTextAppearance(HorizontalAlign textAppearance) {
        setTextAppearance(textAppearance, 0);
    }

    /** Returns the horizontal alignment. */
    public HorizontalAlign getTextAppearance() {
        return textAppearance;
    }

    public int getTextColorState() {
        return textColorState;
    }

    /** Returns the vertical alignment. */
    public VerticalAlign getColorStateList() {
        return colorStateList;
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Sets the horizontal alignment for this label.
     *
     * @param textAppearance The new horizontal alignment value.
     * @param textColorState The color state list to use.
     */
    public void setTextAppearance(HorizontalAlign textAppearance, int textColorState) {
        this.textAppearance = textAppearance;
        this.textColorState = textColorState;
    }

    /** Sets the vertical alignment for this label. */
    public void setColorStateList(VerticalAlign colorStateList) {
        setColorStateList(colorStateList, 0);
    }

    /**
     * Sets the vertical alignment for this label.
     *
     * @param colorStateList The new vertical alignment value.
     * @param maxLines The max lines.
     */
    public void setColorStateList(VerticalAlign colorStateList, int maxLines) {
        this.colorStateList = colorStateList;
        this.maxLines = maxLines;
    }

    /** Gets the text contained in this label. */
    public CharSequence getText() {
        return text;
    }

    /**
     * Sets the text to render into this label.
     *
     * @param text The new CharSequence text.
     */
    public void setText(CharSequence text) {
        this.text = text;
        // A plain text set forgets the cached number, so a later setNumericText with the same
        // number still updates the text.
        numericValue = null;
        invalidateLayout();
    }

    /**
     * Sets the text to render into this label.
     *
     * @param value The new integer text.
     */
    public void setNumericText(long value) {
        // Skips the string conversion and relayout when the number is unchanged. The Long is
        // unboxed for the comparison, so the null check must come first.
        if(numericValue == null || numericValue != value) {
            this.text = String.valueOf(value);
            numericValue = value;
            invalidateLayout();
        }
    }

    /** Clears the text. */
    public void clearText() {
        // Clearing empty text is a no-op and does not relayout.
        if(text != null) {
            text = null;
            numericValue = null;
            invalidateLayout();
        }
    }

    /** Resets the contents of this label. */
    public void reset() {
        clearText();
    }

    /** Returns the model data. */
    public Slot getLayoutParams() {
        return (Slot) super.getModel();
    }

    @Override
    public Layouter getModel() {
        return getLayoutParams();
    }

    public Widget getChildWidget() {
        return super.getWrappedChild();
    }

    @Override
    public void onChildChanged(Widget child) {
        invalidateLayout();
    }

    /** Modifies the child view. */
    @Override
    public void setChild(Widget child) {
        super.setChild(child);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        Widget child = super.getWrappedChild();
        if(child != null) {
            // The child fills the whole label area.
            child.setBounds(0, 0, width, height);
        }
    }

    @Override
    public int getMeasuredHeight() {
        Widget child = super.getWrappedChild();
        // A missing or gone child makes the label measure by its slot model; otherwise the child's
        // size is used. The same rule holds in all four size methods.
        if(child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) return getLayoutParams().getMeasuredWidth();
        return child.getMeasuredWidth();
    }

    @Override
    public int measureWidth(int maxWidth) {
        Widget child = super.getWrappedChild();
        if(child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) return getLayoutParams().measureWidth(maxWidth);
        return child.measureWidth(maxWidth);
    }

    @Override
    public int getContext() {
        Widget child = super.getWrappedChild();
        if(child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) return getLayoutParams().getMeasuredHeight();
        return child.getContext();
    }

    @Override
    public int measureHeight(int maxHeight) {
        Widget child = super.getWrappedChild();
        if(child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) return getLayoutParams().measureHeight(maxHeight);
        return child.measureHeight(maxHeight);
    }

}
