/*
 * Click handler that points the owner's treaty widget at the host's current member and then has
 * the owning panel show that widget.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.game.session2.SessionHost;
import app.ui.menu2.Button;

public class RefreshAfterBuyAction extends Button.ClickAdapter
{
    public final ResearchPanel owner;
    public final BoardHost trade;

    public RefreshAfterBuyAction(ResearchPanel owner, BoardHost trade)
    {
        this.owner = owner;
        this.trade = trade;
    }

    @Override
    public void onClick()
    {
        // The listener is set before showTurn, so the widget already holds the member current at
        // click time when it is shown.
        ResearchPanel.getTreatyWidget(this.owner).setListener(this.trade.getMember());
        ResearchPanel panel = this.owner;
        panel.showTurn(ResearchPanel.getTreatyWidget(panel));
    }
}
