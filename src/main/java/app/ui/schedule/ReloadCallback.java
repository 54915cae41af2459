package app.ui.schedule;

import app.ui.container.Clickable.ClickListener;

/**
 * Runs the tournament editor panel's listener on a click. Several dropdown and text-editor
 * callbacks trigger the same listener.
 */
public class ReloadCallback implements ClickListener {
    public final TournamentEditor.EditorPanel panel;

    public ReloadCallback(TournamentEditor.EditorPanel panel) {this.panel = panel;}

    public void onClick() {
        TournamentEditor.EditorPanel.getListener(panel).run();
    }
}
