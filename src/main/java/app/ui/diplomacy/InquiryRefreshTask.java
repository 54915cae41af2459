package app.ui.diplomacy;

import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.ai.control.BoardHost;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import app.game.save.World;
import app.game.undo.MutableWorld;

/**
 * Click handler that applies the current request of a trade panel and
 * updates the panel.
 */
public class InquiryRefreshTask extends Button.ClickAdapter {
    public final TradePanel panel;

    public final BoardHost game;

    public final TradePanel.RequestActionListener listener;

    public InquiryRefreshTask(TradePanel inquiryRequestPanel, BoardHost host, TradePanel.RequestActionListener listener2) {
        this.panel = inquiryRequestPanel;
        this.game = host;
        this.listener = listener2;
    }

    /**
     * Does nothing unless a request is loaded and the session has a payload.
     */
    @Override
    public void onClick() {
        if (TradePanel.getCurrentRequest(panel) != null && game.getPayload() != null) {
            game.getPayload()
                    .setPropertyFlag(TradePanel.getCurrentRequest(panel), true);
            game.getPayload().apply();
            // The delete button is shown only when the request is at least two turns
            // old. For example, a request from turn 8 at turn 10 shows it, while 9 hides it.
            TradePanel.getDeleteButton(panel)
                    .setVisibility(
                            TradePanel.getCurrentRequest(panel)
                                    .getTick() <= game
                                            .getOwner().getClock().getTurnCount() - 2L ?
                                    Visibility.VISIBLE
                                    : Visibility.INVISIBLE_GONE);

            // Setting the same request again makes the panel rebuild its view from the state that
            // was just applied.
            panel.setRequest(TradePanel.getCurrentRequest(panel));

            listener.onRequestChanged(TradePanel.getCurrentRequest(panel).getSender());
        }
    }
}
