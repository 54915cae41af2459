/*
 * On click, when the trade panel holds a current request and the host has a payload, plays an
 * acceptance sound chosen by the request's action type. It then sets the request's property flag
 * to true on the payload, applies the payload and passes the request back to the panel.
 * ResponseSoundTask follows the same steps with rejection sounds and false.
 */
package app.ui.diplomacy;

import app.GameApp;
import app.ai.control.BoardHost;
import app.logging.Logs;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Stance;
import app.audio.SoundBank;
import app.ui.menu2.Button;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;

/**
 * Click handler that plays a sound for the current request of a trade panel
 * and applies the request with {@code true}.
 */
public class RequestSoundTask extends Button.ClickAdapter {
    public final TradePanel panel;

    public final BoardHost game;

    public RequestSoundTask(TradePanel diplomacyRequestPanel, BoardHost host) {
        this.panel = diplomacyRequestPanel;
        this.game = host;
    }

    @Override
    public void onClick() {
        if (TradePanel.getCurrentRequest(panel) != null && game.getPayload() != null) {
            // The current request must be a DiplomacyEvents.Agreement; any other type makes this
            // cast throw ClassCastException before anything is played or applied.
            final DiplomacyEvents.Agreement request = (DiplomacyEvents.Agreement) TradePanel.getCurrentRequest(panel);
            switch ((request).getActionType()) {
                case ALLIANCE:
                    //$FALL-THROUGH$
                case PEACE:
                    //$FALL-THROUGH$
                case SUBMIT_DEMAND:
                    //$FALL-THROUGH$
                case SUBMIT_OFFER:
                    //$FALL-THROUGH$
                case CEASE_FIRE_2:
                    //$FALL-THROUGH$
                case CEASE_FIRE_3:
                    //$FALL-THROUGH$
                case CEASE_FIRE_4:
                    //$FALL-THROUGH$
                case CEASE_FIRE_5:
                    //$FALL-THROUGH$
                case CEASE_FIRE_6:
                    //$FALL-THROUGH$
                case CEASE_FIRE_7:
                    // The stance is read before the payload is applied, so it reflects relations
                    // as they stood when the button was clicked; accepting while the sender is at
                    // war with the target plays the war-end sound.
                    if (request.getSender().getRelations()
                            .getStance(request.getTarget()) == Stance.AT_WAR) {
                        GameApp.getMusicPlayer().playAcoustic(SoundBank.diploWarEndMusic);
                    } else {
                        GameApp.getMusicPlayer().playAcoustic(SoundBank.diploAcceptMusic);
                    }
                    break;
                case SUPPORT_OFFER:
                    //$FALL-THROUGH$
                case SUPPORT_QUERY:
                    //$FALL-THROUGH$
                case TRADE_CALL:
                    //$FALL-THROUGH$
                case TRADE_SELL:
                    GameApp.getMusicPlayer().playAcoustic(SoundBank.tradeAcceptMusic);
                    break;
                case JOIN_WAR:
                    GameApp.getMusicPlayer().playAcoustic(SoundBank.diploWarStartMusic);
                    break;
                // Unlisted action types only log at debug level; the request is still flagged and
                // applied below.
                default:
                    Logs.debug("Audio not implemented for " + (request).getActionType());
                    break;
            }

            // The flag is set and applied after the sound, whichever branch ran.
            game.getPayload()
                    .setPropertyFlag((DiplomacyEvents.Agreement) TradePanel.getCurrentRequest(panel), true);
            game.getPayload().apply();

            // The same request is passed back to setRequest after applying, so the panel rebuilds
            // from it.
            panel.setRequest(TradePanel.getCurrentRequest(panel));
        }
    }
}
