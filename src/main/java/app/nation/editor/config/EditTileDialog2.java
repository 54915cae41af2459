package app.nation.editor.config;

import app.game.map.Tile;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;

/** Editor dialog for a tile's deposit amount. **/
public class EditTileDialog2 extends SetupWindow
{
    public EditTileDialog2(AppContext controller, Tile tile)
    {
        super(PhoneNumberFacade.translate("EditTile[i18n]: Edit Tile"));
        WeightedLinearLayout root = LayoutFactory.createVerticalGroup(4);
        setContent(LayoutFactory.createSizedBox(root, 480, 310));
        WeightedLinearLayout mainPanel = LayoutFactory.createVerticalGroup(16);
        root.addExpanded(mainPanel);
        Dropdown amountBox;
        // The amount choice is offered only for a typed tile whose minimum differs from its
        // capacity; otherwise the box is null.
        if (tile.getStructureType() != null && tile.getStructureType().getBorder() != tile.getStructureType().getLevel()) {
            amountBox = new Dropdown(4);
            amountBox.addItem("100%");
            amountBox.addItem("50%");
            // Any amount other than the full capacity shows as "50%", even when it is neither
            // value.
            amountBox.setSelectedIndex(tile.getStructure().getWeight() == tile.getStructureType().getLevel() ? 0 : 1);
            mainPanel.appendChild(LayoutFactory.createHorizontalStack(".-",
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Amount[i18n]: Amount"))), 180),
                    LayoutFactory.centerMiddle(amountBox)));
        } else {
            amountBox = null;
        }
        mainPanel.addExpanded(LayoutFactory.createEmptyGrid());
        Button applyButton = new Button(PhoneNumberFacade.translate("Apply[i18n]: Apply"));
        applyButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
        applyButton.setListener(new EditTileApplyListener(this, amountBox, tile, controller));
        // The button goes on the root panel, below the main panel, not inside it.
        root.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
    }
}
