/*
 * When the callback completes, passes the panel's model to the panel's listener, or does nothing
 * if no listener is set.
 */
package app.game.menu;

public class ClosePanelListener implements ModelView.StatusComponent.Callback {

    public final ModelView panel;

    public ClosePanelListener(final ModelView panel) {
        this.panel = panel;
    }

    @Override public void onComplete() {
        if (ModelView.getListener(panel) != null) {
            ModelView.getListener(panel).invoke(panel.getModel());
        }
    }
}
