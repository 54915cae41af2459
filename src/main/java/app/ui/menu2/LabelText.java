/*
 * Label widget that holds a CharSequence and is drawn by a Batch renderer, taken from the shared
 * ViewModel holder when none is given. setText requests layout only when the text really changes,
 * and getMaxLength returns the renderer's getTotal.
 */
package app.ui.menu2;

import app.ui.container.Labelable;
import app.ui.view.ViewModel;
import app.view.core.control.Batch;

public class LabelText extends Labelable.LabelWidget {

    public CharSequence text;


    public LabelText() {
        this(ViewModel.Holder.getInstance().createAnimationPlayer());
    }

    @Override
    public void attach(ViewModel viewModel) {
        // Attaching swaps in a new animation-player renderer from the given view model.
        setRenderer(viewModel.createAnimationPlayer());
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public int getMaxLength() {
        return getStyle().getTotal();
    }


    public LabelText(Batch buffer) {
        this(buffer, null);
    }

    public LabelText(Batch buffer, CharSequence text2) {
        super(buffer);
        // A null text leaves the field null.
        if (text2 != null) {
            this.text = text2;
        }
    }

    public void setText(CharSequence text2) {
        CharSequence old = this.text;
        // The same reference does nothing. Otherwise layout is requested when either side is null
        // or equals reports a difference; for example, replacing "Hi" with another String "Hi"
        // stores the new object but requests no layout.
        if (old != text2) {
            boolean invalidate = old == null || text2 == null || !old.equals(text2);
            this.text = text2;
            if (invalidate) {
                requestLayout();
            }
        }
    }

    public Batch getStyle() {
        // The cast expects the renderer to be a Batch; any other renderer type throws
        // ClassCastException.
        return (Batch) getRenderer();
    }

    public LabelText(CharSequence text2) {
        this(ViewModel.Holder.getInstance().createAnimationPlayer(), text2);
    }

    // Opens the menu at (x, y) in the label's parent coordinates.
    public void showAt(app.ui.control.MenuView menu, int x, int y) {
        layoutAt(menu, x, y);
    }

}
