/*
 * A label widget that holds a text value and an icon view renderer, taken from the shared
 * ViewModel instance unless a Mapper is passed. attach replaces the renderer with one made by the
 * given view model.
 */
package app.ui.menu2;

import app.ui.container.Labelable;
import app.ui.view.ViewModel;
import app.view.core.control.Mapper;

public class TextLabel extends Labelable.LabelWidget implements TextElement {

    public CharSequence text;

    public TextLabel() {
        this(ViewModel.Holder.getInstance().createIconView());
    }

    @Override
    public void attach(ViewModel viewModel) {
        setRenderer(viewModel.createIconView());
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public TextLabel(CharSequence text) {
        this(ViewModel.Holder.getInstance().createIconView(), text);
    }

    public TextLabel(Mapper mapper) {
        this(mapper, null);
    }

    public TextLabel(Mapper mapper, CharSequence text) {
        super(mapper);
        // A null text keeps the field at its default null.
        if (text != null) {
            this.text = text;
        }
    }

    @Override
    public Mapper getRenderer() {
        return (Mapper) super.getRenderer();
    }
}
