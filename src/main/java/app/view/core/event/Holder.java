package app.view.core.event;

/**
 * Counter for a BaseControl that also hands out a layouter for its state.
 */
public interface Holder<T extends app.ui.control.BaseControl> extends Counter<T> {

    /**
     * Lays out the control state and can be asked to relayout.
     */
    public interface ControlLayouter extends app.ui.view.Layouter<app.ui.control.BaseControl.ControlState> {

        void relayout();

    }

    public ControlLayouter getControlLayouter();

    // The names the renderers implement these parts by.
    public interface Content extends ControlLayouter {}
}
