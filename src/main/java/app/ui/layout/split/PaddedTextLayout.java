/*
 * Adds a replaceable text to a padded single-child container whose model is a Canvas. Overriding
 * getBaseLayout routes every inset read inherited from PaddedLayout through getTextBaseLayout, so
 * measuring and placing the child use the Canvas model. The text starts null, and the constructors
 * leave it null when given null; setText stores a new text and asks for a new layout.
 */
package app.ui.layout.split;

import app.ui.container.Widget;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.state.Layout;
import app.view.core.state.Canvas;

/** A PaddedLayout that also holds a text.
 */
public class PaddedTextLayout extends PaddedLayout {
    public CharSequence text;

    public PaddedTextLayout() {
        this(ViewModel.Holder.getInstance().createScrollIndicator());
    }
    public PaddedTextLayout(CharSequence text, Widget Widget) {
        this(ViewModel.Holder.getInstance().createScrollIndicator(), text, Widget);
    }
    public PaddedTextLayout(Canvas b) {
        this(b, null, null);
    }
    public PaddedTextLayout(Canvas b, Widget Widget) {
        this(b, null, Widget);
    }
    public PaddedTextLayout(Canvas b, CharSequence text, Widget Widget) {
        super(b);
        if (text != null) this.text = text;
        if (Widget != null) setChild(Widget);
    }

    @Override
    public void attach(ViewModel p_ui) {
        // This applies the padded-text model (the scroll indicator's), as the constructors do.
        attach(p_ui, p_ui.createScrollIndicator());
    }
    @Override
    public void setChild(Widget Widget){
        super.setChild(Widget);
    }

    @Override
    public Layouter getModel(){
        return getTextBaseLayout();
    }
    public Canvas getTextBaseLayout() {
        // The cast holds because every constructor passes a Canvas to super.
        return (Canvas) super.getBaseLayout();
    }


    /**
     * This does not recurse: PaddedLayout.getBaseLayout reads the container's stored model through
     * super.getModel, not through this class's overridden getModel.
     */
    @Override
    public Layout getBaseLayout(){
        return getTextBaseLayout();
    }

    @Override
    public Widget getChild2(){
        return super.getChild2();
    }
    public CharSequence getText() {
        return text;
    }
    /**
     * Unlike MaxSizeLayout's setters, there is no equality check, so every call requests a layout,
     * even when the same text is set again.
     */
    public void setText(CharSequence comment) {
        text = comment;
        requestLayout();
    }


}
