/*
 * Click adapter for a trade panel's request. On a click it reads the panel's current request and
 * passes three values to the request-action listener: the sender, the target, and an issuer that
 * is non-null only for an Agreement. When there is no current request, the click is ignored and
 * the listener is not called.
 */
package app.ui.diplomacy;

import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Unit;
import app.ui.menu2.Button;

public class ActionClickHandler
        extends Button.ClickAdapter {

    public final TradePanel owner;
    public final TradePanel.RequestActionListener callback;

    public ActionClickHandler(TradePanel panel, TradePanel.RequestActionListener listener) {
        this.owner = panel;
        this.callback = listener;
    }

    @Override
    public void onClick() {
        if (owner.getCurrentRequest() != null) {
            // Only an Agreement has an issuer, taken from its terms. Every other request passes
            // null.
            Unit issuer = owner.getCurrentRequest() instanceof DiplomacyEvents.Agreement ? ((DiplomacyEvents.Agreement) owner.getCurrentRequest()).getTerms().getPlayer() : null;
            // The current request is read again for each argument, so sender, target and issuer
            // should all describe the request checked above.
            callback.onRequestAction(owner.getCurrentRequest().getSender(), owner.getCurrentRequest().getTarget(), issuer);
        }
    }
}
