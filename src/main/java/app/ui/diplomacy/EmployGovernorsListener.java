package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.game.undo.MutableWorld;
import app.ui.menu2.ToggleButton2;

/**
 * Applies the Employ Governors toggle of the nation panel to the member's nation and then notifies
 * the callback.
 */
public class EmployGovernorsListener extends ToggleButton2.CheckedAdapter {

    public final NationPanel owner;
    public final BoardHost trade;
    public final NationPanel.Callback callback;

    public EmployGovernorsListener(NationPanel owner, BoardHost trade, NationPanel.Callback callback) {
        this.owner = owner;
        this.trade = trade;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        // The toggle has already flipped on this release; without a member nothing is applied.
        if (this.trade.getMember() != null) {
            this.trade.getPayload().setEmployingGovernors(NationPanel.getStatsPanel(this.owner).isChecked());
            this.trade.getPayload().apply();
            this.callback.onPolicyChanged();
        }
    }
}
