/*
 * Click handler that dispatches a tutorial trigger, loads the host's member and the owner's
 * summary into the policy widget, and then shows that widget on the owning panel.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.session2.SessionHost;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class RefreshAfterSellAction extends Button.ClickAdapter
{
    public final ResearchPanel owner;
    public final BoardHost trade;

    public RefreshAfterSellAction(ResearchPanel owner, BoardHost trade)
    {
        this.owner = owner;
        this.trade = trade;
    }

    @Override
    public void onClick()
    {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger155);
        // setProject runs before showTurn, so the widget is filled from the member current at
        // click time before it appears.
        ResearchPanel.getPolicyWidget(this.owner).setProject(this.trade.getMember(), ResearchPanel.getSummary(this.owner));
        ResearchPanel panel = this.owner;
        panel.showTurn(ResearchPanel.getPolicyWidget(panel));
    }
}
