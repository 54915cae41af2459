/*
 * Runs the EditorPanel's listener on every slider change and ignores the new value; the panel must
 * have a listener set.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.dialog2.ValueSlider;

public class RefreshConfirmListener
        implements ValueSlider.ValueSliderListener {
    public final EditorPanel owner;

    public RefreshConfirmListener(final EditorPanel owner) {
        this.owner = owner;
    }

    public void onValueChanged(final int value) {
        EditorPanel.getListener(owner).run();
    }
}
