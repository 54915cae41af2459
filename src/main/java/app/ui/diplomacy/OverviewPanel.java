/*
 * Fixed-size positioned window titled Overview, holding a map icon button, a spacer and a Legend
 * button with sender, receiver and objective entries. Its map is drawn through the shared MapView2
 * passed in. updateMap points that controller at this window's map button. clearMap resets the
 * controller's selection, highlights, route, hex highlight and layer by passing null to each.
 */
package app.ui.diplomacy;

import static app.phone.util.PhoneNumberFacade.t;

import app.ai.control.BoardHost;
import app.ui.PositionedWidget;
import app.ui.IconButton;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapView2;
import app.ui.ballot.TileTypeLegend;
import app.ui.layouts.LayoutFactory;
import app.ui.BaseDialog;
import app.ui.StyledButton;
import app.layout.wrap.WeightedLinearLayout;
import app.diplomacy.Unit;
import app.model.card.Card;
import game.map.hex.HexCoordinate;

/**
 * Overview window with a map and its legend.
 */
public class OverviewPanel extends PositionedWidget {
    public IconButton map;

    public MapView2 controller;

    public OverviewPanel(BoardHost host, MapView2 mapView) {
        super(null, 350, 460, t("Overview[i18n]: Overview"));

        controller = mapView;

        WeightedLinearLayout box = LayoutFactory.createVerticalGroup();

        {
            setContent(new BaseDialog(box));
        }

        {
            map = new IconButton();
            // The map button is aligned left-middle and capped at a width of 255.
            box.appendChild(LayoutFactory.withMaxWidth(
                    LayoutFactory.leftMiddle(map), 255));
        }

        {
            box.appendChild(LayoutFactory.createContainerOf(5));
        }
        TileTypeLegend legend = new TileTypeLegend(true);

        {
            legend.addEntry(-13178112,
                    t("Sender[i18n]: Sender"));
            legend.addEntry(-65536,
                    t("Receiver[i18n]: Receiver"));
            legend.addEntry(-16732990,
                    t("Objective[i18n]: Objective"));
        }
        {
            // The expanded empty grid takes the spare height, pushing the Legend button to the
            // bottom of the box.
            box.addExpanded(LayoutFactory.createEmptyGrid());
            box.appendChild(new StyledButton(t("Legend[i18n]: Legend"), legend));
        }
        closeOnBack();
    }

    public void updateMap() {
        controller.setPanel(map);
    }

    public void clearMap() {
        // Each null is cast so the call binds to the overload taking that parameter type.
        controller.selectNation((Unit) null);
        controller.highlightNation((Unit) null);
        controller.unhighlightNation((Unit) null);
        controller.setRoute((Card) null);
        controller.setHighlight((HexCoordinate) null);
        controller.setLayer((DiplomacyTab) null);
    }
}
