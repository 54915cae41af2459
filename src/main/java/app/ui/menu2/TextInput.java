/*
 * A text control on a tab bar host from the view model. It stores a CharSequence and reports each
 * change to an optional Listener as a String.
 */
package app.ui.menu2;

import app.ui.container.Labelable;
import app.ui.control.BaseControl;
import app.ui.view.ViewModel;
import app.view.core.control.Joiner;

public class TextInput extends BaseControl implements TextElement, Labelable {

    public CharSequence text;
    public Listener listener;

    /**
     * Told the new value on every text change.
     */
    public interface Listener {
        void setValue(String value);
    }

    public TextInput() {
        this(ViewModel.Holder.getInstance().createTabBar(), null);
    }

    public TextInput(CharSequence text) {
        this(ViewModel.Holder.getInstance().createTabBar(), text);
    }

    @Override
    public void attach(ViewModel vm) {
        replaceRoot(vm, vm.createTabBar());
    }

    public TextInput(Joiner host, CharSequence text) {
        super(host);

        // The listener is still null here, so the initial text is stored without notifying anyone.
        setText(text);
    }

    @Override
    public Joiner getHostControl() {
        return getHost();
    }

    @Override
    public Joiner getHost() {
        return (Joiner) super.getHostControl();
    }

    /**
     * Notifies on every call, even when the text is unchanged. A null text reaches the listener as
     * null.
     */
    public void setText(CharSequence text) {
        this.text = text;
        if (listener != null) {
            listener.setValue(text != null ? text.toString() : null);
        }
    }

    /** Empties the text. */
    public void clear() {
        setText("");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public final void onCancel() {
        // NoOp
    }
}
