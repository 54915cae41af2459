/*
 * LabelText drawn by a Bundle2 from the ViewModel's paint pool; it changes only the renderer type
 * and narrows getStyle, keeping LabelText's text handling.
 */
package app.ui.menu2;

import app.ui.view.ViewModel;
import app.view.core.control.Bundle2;

public class TitledLabel extends LabelText {

    @Override
    public Bundle2 getStyle() {
        // A narrowing cast; a renderer that is not a Bundle2 throws ClassCastException.
        return (Bundle2) super.getStyle();
    }


    public TitledLabel() {
        this(ViewModel.Holder.getInstance().createPaintPool());
    }

    @Override
    public void attach(ViewModel viewModel) {
        setRenderer(viewModel.createPaintPool());
    }

    public TitledLabel(CharSequence text2) {
        this(ViewModel.Holder.getInstance().createPaintPool(), text2);
    }


    public TitledLabel(Bundle2 buffer) {
        this(buffer, null);
    }

    public TitledLabel(Bundle2 buffer, CharSequence text2) {
        super(buffer, text2);
    }
}
