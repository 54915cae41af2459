/*
 * Text editor that reports itself as multi-line and is drawn by a Deque, made from the shared
 * ViewModel's table layout when none is supplied. Constructors chain down to the three-argument
 * one, with empty text and Integer.MAX_VALUE as the maximum length by default.
 */
package app.ui.menu2;

import app.ui.view.ViewModel;
import app.view.core.control.Deque;

public class MultilineTextField extends TextEditor {

    @Override
    public Deque getRenderer() {
        return (Deque) super.getRenderer();
    }


    public MultilineTextField() {
        this(ViewModel.Holder.getInstance().createTableLayout());
    }

    @Override
    public void attach(ViewModel viewModel) {
        // Attaching replaces the renderer with a new table layout from that view model.
        setRenderer(viewModel.createTableLayout());
    }

    public MultilineTextField(int maxLength) {
        this(ViewModel.Holder.getInstance().createTableLayout(), maxLength);
    }

    public MultilineTextField(Deque deque) {
        this(deque, "");
    }

    public MultilineTextField(Deque deque, int maxLength) {
        this(deque, "", maxLength);
    }

    public MultilineTextField(Deque deque, CharSequence text) {
        this(deque, text, Integer.MAX_VALUE);
    }

    public MultilineTextField(Deque deque, CharSequence text, int maxLength) {
        super(deque, text, maxLength);
    }

    @Override
    public boolean isMultiLine() {
        return true;
    }

}
