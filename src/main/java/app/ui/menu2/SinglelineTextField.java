/*
 * Single-line text editor drawn by a Chain, which the default constructors take from the shared
 * ViewModel's badge-label factory. Each constructor ends in the three-argument one, with empty
 * text and Integer.MAX_VALUE as the maximum length when they are omitted. isMultiLine is final and
 * returns false, and inputType is only stored.
 */
package app.ui.menu2;

import app.client.core.framework.platform.keyboard.InputType;
import app.ui.view.ViewModel;
import app.view.core.control.Chain;

public class SinglelineTextField extends TextEditor {

    @Override
    public Chain getRenderer() {
        // The cast expects the renderer set by a constructor or by attach to be a Chain.
        return (Chain) super.getRenderer();
    }


    public SinglelineTextField() {
        this(ViewModel.Holder.getInstance().createBadgeLabel());
    }

    @Override
    public void attach(ViewModel viewModel) {
        // Attaching replaces the renderer with a new badge label from that view model.
        setRenderer(viewModel.createBadgeLabel());
    }

    public SinglelineTextField(int maxLength) {
        this(ViewModel.Holder.getInstance().createBadgeLabel(), maxLength);
    }

    public SinglelineTextField(CharSequence text2) {
        this(ViewModel.Holder.getInstance().createBadgeLabel(), text2);
    }

    public SinglelineTextField(CharSequence text, int maxLength) {
        this(ViewModel.Holder.getInstance().createBadgeLabel(), text, maxLength);
    }

    public SinglelineTextField(Chain chain2) {
        this(chain2, "");
    }

    public SinglelineTextField(Chain chain, int maxLength) {
        this(chain, "", maxLength);
    }

    public SinglelineTextField(Chain chain, CharSequence text2) {
        this(chain, text2, Integer.MAX_VALUE);
    }

    public SinglelineTextField(Chain chain, CharSequence text, int maxLength) {
        super(chain, text, maxLength);
    }

    /**
     * Final, so no subclass can turn this into a multi-line field.
     */
    @Override
    public final boolean isMultiLine() {
        return false;
    }

    /**
     * Null until setInputType is called; nothing in this class reads it.
     */
    public InputType inputType;

    /**
     * Kept as a hint for the platform keyboard; the field itself accepts the same text.
     */
    public void setInputType(InputType inputType) {
        this.inputType = inputType;
    }

}
