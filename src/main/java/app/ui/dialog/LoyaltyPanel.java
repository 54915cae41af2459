package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.estate.codec.Estate;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;

/**
 * Header panel of the settlement screen under the simplified economy; it holds the shown
 * settlement.
 */
public class LoyaltyPanel extends WeightedLinearLayout {

    public final BoardHost context;
    public final CharacteristicsPanel.PlanListener listener;
    public Element settlement;

    public LoyaltyPanel(BoardHost context, CharacteristicsPanel.PlanListener listener) {
        super(Orientation.VERTICAL);
        this.context = context;
        this.listener = listener;
    }

    public void setSettlement(Element settlement) {
        this.settlement = settlement;
    }

    public interface Listener {
        void onEstate(Estate state);
    }
}
