/*
 * Toggle button that on each tick brings its owner's toggle back in line with the topic's seen
 * flag.
 */
package app.chat.discussion.ui;

import app.feature.capture.Clock;
import app.ui.menu2.ToggleButton;
import app.view.core.control.Emitter;

public class ToggleSyncer extends ToggleButton {

    public final ClanMembersPanel.Impl owner;

    public ToggleSyncer(ClanMembersPanel.Impl parent, Emitter mb2) {
        super(mb2);
        this.owner = parent;
    }

    @Override
    public void tick(Clock a_Time) {
        super.tick(a_Time);
        if (owner.getTopic() != null) {
            // The inverted value is applied only on a mismatch, so the toggle follows the model
            // rather than the reverse; nothing happens without a topic.
            if (owner.getToggle().isChecked() != owner.getTopic().isSeen()) {
                owner.getToggle().applyChecked(!owner.getToggle().isChecked());
            }
        }
    }
}
