/*
 * Click handler that reads the owning panel's spending slider, sets that value as the speed on the
 * host's payload, applies the payload, then notifies the callback and refreshes the owner's
 * display.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.container.Clickable;

public class ApplyTradeAction implements Clickable.ClickListener
{
    public final ResearchPanel owner;
    public final BoardHost model;
    public final ResearchPanel.Listener callback;

    public ApplyTradeAction(ResearchPanel owner, BoardHost model, ResearchPanel.Listener callback)
    {
        this.owner = owner;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onClick()
    {
        int i = ResearchPanel.getSpendingSlider(this.owner).getValue();
        // The speed is set before apply() so the applied payload carries the slider value just
        // read.
        this.model.getPayload().setSpeed(i);
        this.model.getPayload().apply();
        this.callback.onAction();
        this.owner.updateDisplay();
    }
}
