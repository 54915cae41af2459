/*
 * Holder for ButtonControl types that adds a tracker for the state bridge and a token for the
 * state helper; getSorterKey returns the tracker, getSorterIndex the token.
 */
package app.view.core.event;

public interface Sorter<T extends app.ui.control.ButtonControl> extends Holder<T> {

    public interface HelperToken extends app.view.core.control.Token<app.ui.control.ButtonControl.ButtonStateHelper> {}
    public interface BridgeTracker extends app.ui.view.base.BaseTracker<app.ui.control.ButtonControl.ButtonStateBridge> {
        void track();
    }

    public BridgeTracker getSorterKey();

    public HelperToken getSorterIndex();

    // The names the renderers implement these parts by.
    public interface Layout extends BridgeTracker {}
    public interface Index extends HelperToken {}
}
