package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;

/**
 * Popup the settlement screen's "Manage..." button opens under the simplified economy; it is given
 * the current settlement before it is shown.
 */
public class FoodPanel extends ActionDialog {

    public Element settlement;

    public FoodPanel(BoardHost context, FoodPanelCallbacks listener) {
        super(context, listener, null);
    }

    public void setSettlement(Element settlement) {
        this.settlement = settlement;
    }

    public interface FoodPanelCallbacks extends ActionDialog.DialogListener {
    }
}
