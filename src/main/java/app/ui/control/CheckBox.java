/*
 * Check box that adds at most one content widget to the button layer and reports clicks to a
 * CheckListener. Each constructor ends in the six-argument one; when no Merger is given, a state
 * machine is taken from the shared ViewModel holder. The six-argument constructor applies skin,
 * label, enabled flag and content, and sets the listener last.
 */
package app.ui.control;

import app.ui.container.Widget;
import app.ui.state.MessageType;
import app.ui.view.ViewModel;
import app.view.core.event.Merger;

public class CheckBox
        extends ButtonControl<CheckBox, CheckBox.CheckListener> {

    public interface CheckListener
            extends ButtonControl.ClickListener {
    }

    // The name the screens implement the check listener by.
    public interface Listener extends CheckListener {
    }


    /**
     * The content widget currently in the layer, or null; setContent removes it before adding a
     * replacement.
     */
    public Widget checkView;


    public CheckBox() {
        this(ViewModel.Holder.getInstance().createStateMachine(), null, null, null, null, false);
    }

    public CheckBox(CharSequence label) {
        this(ViewModel.Holder.getInstance().createStateMachine(), null, label, null, null, false);
    }

    @Override
    public Merger getHostControl() {
        return this.getHost();
    }

    public CheckBox(CharSequence text, Widget stub, CheckBox.CheckListener listener2) {
        this(ViewModel.Holder.getInstance().createStateMachine(), null, text, stub, listener2, false);
    }

    public CheckBox(Merger model) {
        this(model, null, null, null, null, false);
    }

    @Override
    public Merger getMerger() {
        return this.getHost();
    }

    public CheckBox(Merger model, CharSequence text) {
        this(model, null, text, null, null, false);
    }

    @Override
    public void attach(ViewModel vm) {
        // Attaching rebuilds the root host from the given view model's state machine.
        replaceRoot(vm, vm.createStateMachine());
    }

    @Override
    public Merger getHost() {
        // Casts the host returned by ButtonControl.getMerger to Merger; getHostControl and
        // getMerger both come back here.
        return (Merger) super.getMerger();
    }

    public CheckBox(Merger model, MessageType skin,
                    CharSequence text, Widget stub, CheckListener listener2, boolean active) {
        super(model);

        setSkin(skin);
        setLabel(text);
        setEnabled(active);
        // With no content widget, the layer holds only the inner button.
        if (stub != null) {
            setContent(stub);
        }

        setClickListener(listener2);

    }

    // The windows built on a check box (the tutorial selection, ...) set their content as its
    // child; the panel's own root (its closing fade) stays.
    @Override
    public void setChild(Widget child) {
        // Child widgets are treated as content, so the layer holds at most one of them at a time.
        setContent(child);
    }

    @Override
    public void setContent(Widget stub2) {
        // The previous content is removed first, so only one content widget stays in the layer;
        // passing null just clears it.
        if (checkView != null) {
            getLayer().removeChild(checkView);
        }
        checkView = stub2;
        if (checkView != null) {
            getLayer().appendChild(checkView);
        }
    }
}
