/*
 * Selection listener that, when the button group from getEmployGovernorsButton picks a new entry,
 * appends the matching LevelValue to the host payload, applies it and reports the change through
 * the callback.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.game.undo.MutableWorld;
import app.ui.menu2.ButtonGroup2;

public class ApplyTradeTypeAction implements ButtonGroup2.SelectionListener
{
    public final NationPanel owner;
    public final BoardHost trade;
    public final NationPanel.Callback callback;

    public ApplyTradeTypeAction(NationPanel owner, BoardHost trade, NationPanel.Callback callback)
    {
        this.owner = owner;
        this.trade = trade;
        this.callback = callback;
    }

    @Override
    public void onSelected()
    {
        int i = NationPanel.getEmployGovernorsButton(this.owner).getSelectedIndex();

        // Acts only when a button is selected, a member exists, and the index differs from the
        // ordinal of the member's current max stat; for example index 2 with
        // getMaxStat().ordinal() of 2 does nothing.
        if (i >= 0 && this.trade.getMember() != null && i != this.trade.getMember().getMaxStat().ordinal())
        {
            // The selected index indexes LevelValue.cachedValues() directly, so the buttons must
            // appear in that array's order.
            this.trade.getPayload().addItemEnd(LevelValue.cachedValues()[NationPanel.getEmployGovernorsButton(this.owner).getSelectedIndex()]);
            this.trade.getPayload().apply();
            this.callback.onPolicyChanged();
        }
    }
}
