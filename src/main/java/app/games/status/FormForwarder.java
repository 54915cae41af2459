package app.games.status;

import app.ui.menu2.Button;

/**
 * Click handler of the start button: a release that activates it reaches the panel's listener.
 */
public class FormForwarder implements Button.ClickListener {
    public final PlayMenu.PlayMenuPanel panel;

    public FormForwarder(PlayMenu.PlayMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPressChanged(boolean pressed, boolean activated) {
        if (!pressed && activated && PlayMenu.PlayMenuPanel.getListener(panel) != null) {
            PlayMenu.PlayMenuPanel.getListener(panel).onChanged();
        }
    }

    @Override
    public void onCancel() {
    }
}
