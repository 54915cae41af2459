/*
 * A label widget that holds a text value and a caption label renderer, either passed in or created
 * by the shared ViewModel instance. attach swaps in a renderer from the given view model and keeps
 * the text.
 */
package app.ui.menu2;

import app.ui.container.Labelable;
import app.ui.view.ViewModel;
import app.view.core.control.Filter;

public class TextCaption extends Labelable.LabelWidget {

    public CharSequence text;

    public TextCaption() {
        this(ViewModel.Holder.getInstance().createCaptionLabel());
    }

    @Override
    public void attach(ViewModel viewModel) {
        setRenderer(viewModel.createCaptionLabel());
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public TextCaption(CharSequence text) {
        this(ViewModel.Holder.getInstance().createCaptionLabel(), text);
    }

    public TextCaption(Filter filter) {
        this(filter, null);
    }

    public TextCaption(Filter filter, CharSequence text) {
        super(filter);
        // A null text leaves the field at its default null.
        if (text != null) {
            this.text = text;
        }
    }

    @Override
    public Filter getRenderer() {
        return (Filter) super.getRenderer();
    }
}
