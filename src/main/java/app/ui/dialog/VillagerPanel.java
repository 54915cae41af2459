package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.estate.codec.Estate;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;

/**
 * Header panel of the settlement screen's Manage tab; it holds the shown settlement and the estate
 * chosen for it.
 */
public class VillagerPanel extends WeightedLinearLayout {

    /**
     * Tint that fades the estate icons on the build list's cells, as the settlement screen fades
     * its decree button icons.
     */
    public static final int iconAlpha = 0xD8FFFFFF;
    /**
     * Tint of the estate icon in the construct dialog's header; AlphaWrapper's default.
     */
    public static final int ICON_STYLE = -1;

    public final BoardHost context;
    public final VillagerPanelCallbacks listener;
    public Element settlement;
    public Estate estate;

    public VillagerPanel(BoardHost context, VillagerPanelCallbacks listener) {
        super(Orientation.VERTICAL);
        this.context = context;
        this.listener = listener;
    }

    public void setSettlement(Element settlement) {
        this.settlement = settlement;
    }

    public void setSelection(Element settlement, Estate estate) {
        this.settlement = settlement;
        this.estate = estate;
    }

    public interface VillagerPanelCallbacks extends ActionDialog.DialogListener {
    }
}
