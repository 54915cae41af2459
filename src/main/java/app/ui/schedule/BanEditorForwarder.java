/*
 * Relays apply and delete events from the ban editor base to the listener registered on the
 * BanEditor. When no listener is registered, each event is dropped without error.
 */
package app.ui.schedule;

import app.event.plan.Match;

public class BanEditorForwarder implements BanEditor.BanEditorBase.Listener {
    public final BanEditor ui;

    public BanEditorForwarder(BanEditor ui) {this.ui = ui;}

    @Override
    public void onApply(Match match) {
        if (BanEditor.getListener(ui) != null) BanEditor.getListener(ui).onApply(match);
    }

    @Override
    public void onDelete(Match match) {
        if (BanEditor.getListener(ui) != null) BanEditor.getListener(ui).onDelete(match);
    }
}
