package app.chat.discussion.ui;

import app.feature.capture.Clock;
import app.ui.menu2.ToggleButton;
import app.view.core.control.Emitter;

/**
 * Toggle that brings its checked state back to the item's enabled flag on every event, so outside
 * changes show without a click.
 */
public class ToggleSyncer extends ToggleButton {

    public final ClanMembersPanel.Impl parent3;

    public ToggleSyncer(ClanMembersPanel.Impl parent, Emitter mb2) {
        super(mb2);
        this.parent3 = parent;
    }

    @Override
    public void tick(Clock a_Time) {
        super.tick(a_Time);
        if (parent3.getTopic() != null) {
            // applyChecked is used to flip the value only when it differs, which leaves an already
            // matching toggle untouched.
            if (parent3.getToggle().isChecked() != parent3.getTopic().isSeen()) {
                parent3.getToggle().applyChecked(!parent3.getToggle().isChecked());
            }
        }
    }
}
