/*
 * Calls the owning panel's listener when the panel is dismissed, and only if that panel currently
 * has a listener.
 */
package app.ui.dialog2;

public class ActionForwarder2 implements KeyboardPanel.KeyboardPanelBase.Dismissable {

    public final KeyboardPanel owner;

    public ActionForwarder2(KeyboardPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // The listener is looked up twice, so the null check and the call both use whatever
        // getListener returns at that moment.
        if (KeyboardPanel.getListener(owner) != null) {
            KeyboardPanel.getListener(owner).onDone();
        }
    }
}
