/*
 * On click, when the trade panel holds a current request and the host has a payload, plays a
 * rejection sound chosen by the request's action type. It then sets the request's property flag to
 * false on the payload, applies the payload and passes the request back to the panel. It mirrors
 * RequestSoundTask, which passes true.
 */
package app.ui.diplomacy;

import app.GameApp;
import app.ai.control.BoardHost;
import app.logging.Logs;
import app.diplomacy.DiplomacyEvents;
import app.audio.SoundBank;
import app.ui.menu2.Button;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;

/**
 * Click handler that plays a sound for the current request of a trade panel
 * and applies the request with {@code false}.
 */
public class ResponseSoundTask extends Button.ClickAdapter {
    public final TradePanel panel;

    public final BoardHost game;

    public ResponseSoundTask(TradePanel diplomacyRequestPanel, BoardHost host) {
        this.panel = diplomacyRequestPanel;
        this.game = host;
    }

    @Override
    public void onClick() {
        if (TradePanel.getCurrentRequest(panel) != null && game.getPayload() != null) {
            // Any request type other than DiplomacyEvents.Agreement makes this cast throw
            // ClassCastException before the payload is touched.
            final DiplomacyEvents.Agreement request = (DiplomacyEvents.Agreement) TradePanel.getCurrentRequest(panel);

            switch (request.getActionType()) {
                case ALLIANCE :
                    //$FALL-THROUGH$
                case PEACE :
                    //$FALL-THROUGH$
                case SUBMIT_DEMAND :
                    //$FALL-THROUGH$
                case SUBMIT_OFFER :
                    //$FALL-THROUGH$
                case CEASE_FIRE_2 :
                    //$FALL-THROUGH$
                case CEASE_FIRE_3 :
                    //$FALL-THROUGH$
                case CEASE_FIRE_4 :
                    //$FALL-THROUGH$
                case CEASE_FIRE_5 :
                    //$FALL-THROUGH$
                case CEASE_FIRE_6 :
                    //$FALL-THROUGH$
                case CEASE_FIRE_7 : {
                    // Diplomatic agreement types share one rejection sound, with no stance check
                    // as on acceptance.
                    GameApp.getMusicPlayer().playAcoustic(SoundBank.diploRejectMusic);
                    break;
                }
                case SUPPORT_OFFER :
                    //$FALL-THROUGH$
                case SUPPORT_QUERY :
                    //$FALL-THROUGH$
                case TRADE_CALL :
                    //$FALL-THROUGH$
                case TRADE_SELL :
                    GameApp.getMusicPlayer().playAcoustic(SoundBank.tradeRejectMusic);
                    break;
                // Rejecting a join-war request plays the diplomatic rejection sound rather than
                // the trade one.
                case JOIN_WAR :
                    GameApp.getMusicPlayer().playAcoustic(SoundBank.diploRejectMusic);
                    break;
                // Unlisted action types only log at debug level; the request is still flagged
                // false and applied.
                default :
                    Logs.debug("Audio not implemented for " + request.getActionType());
                    break;
            }

            // Uses the already cast local request, the same object as the panel's current request.
            game.getPayload()
                    .setPropertyFlag(request, false);
            game.getPayload().apply();

            panel.setRequest(TradePanel.getCurrentRequest(panel));
        }
    }
}
