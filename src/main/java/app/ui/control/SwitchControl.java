/*
 * Control over a Splitter host that places one content widget directly in the state container,
 * with no button layer. Cancel does nothing, refresh is the inherited reset, and getBaseState
 * returns the container's current child.
 */
package app.ui.control;

import app.ui.container.Widget;
import app.ui.view.ViewModel;
import app.view.core.event.Splitter;

public class SwitchControl
        extends BaseControl {

    public SwitchControl(Splitter counter) {
        this(counter, null);
    }

    @Override
    public void attach(ViewModel vm) {
        // Attaching rebuilds the root host from the view model's content renderer.
        replaceRoot(vm, vm.createContentRenderer());
    }

    @Override
    public Splitter getHostControl() {
        return this.getHost();
    }

    @Override
    public Splitter getHost() {
        return (Splitter) super.getHostControl();
    }

    public SwitchControl(Splitter counter, Widget stub) {
        super(counter);
        // Without content, the container stays empty until setContent is called.
        if (stub != null) {
            setContent(stub);
        }
    }

    @Override
    public void setContent(Widget content) {
        this.getStateHelper().setChild(content);
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    public Widget getBaseState() {
        return getStateHelper().getChild2();
    }

}
