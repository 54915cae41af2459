/*
 * Builds an info dialog for either one Tile or one Element. setEntity and setSelection each clear
 * the other source before refreshing, so at most one is set through them. refresh clears and hides
 * every detail box first. For a Tile it then shows the tile panel; for an Element it shows one box
 * for each feature the Element has, or a placeholder when it has none. Either path can yield an
 * owning Unit, which fills the SelectionPresenter; without one, the no-owner label is shown
 * instead.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.ui.city.NoInformationTooltip;
import app.ui.city.ProductionTooltip;
import app.ui.city.SettlementDetailPanel;
import app.ui.city.UnitDetailPanel;
import app.ui.city.UnitTooltip;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.map.Tile;
import app.layout.wrap.WeightedLinearLayout;
import app.model.codec.ResidentFormatter;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.SelectionPresenter;
import app.ui.StyledButton;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

public class TileInfoPanel extends ActionDialog {

    /**
     * The type being described; setEntity sets it back to null whenever it sets a different tile.
     */
    public Element selection;
    public Tile entity;
    public SelectionPresenter ownerInfo;
    public BaseDialog noOwnerLabel;
    /**
     * Fully qualified because its simple name is the same as this class's name.
     */
    public app.ui.ballot.TileInfoPanel ownerPanel;
    public Widget ownerBox;
    public Widget noInfoBox;
    public SettlementDetailPanel costInfo;
    public Widget costBox;
    public UnitTooltip upkeepInfo;
    public Widget upkeepBox;
    public ProductionTooltip outputInfo;
    public Widget outputBox;
    public UnitDetailPanel buildingInfo;
    public Widget buildingBox;

    /**
     * Creates the info dialog for a tile.
     */
    public TileInfoPanel(BoardHost context, Host host, boolean owned) {
        // The title starts as null and is set by refresh from the tile or from the type.
        super(context, new CloseListener(host), null, 400, 450);
        closeOnBack();

        // Main layout
        WeightedLinearLayout mainLayout = LayoutFactory.createHorizontalGroup();
        setContent(mainLayout);

        // Owner section
        WeightedLinearLayout level1 = LayoutFactory.createHorizontalGroup();
        BaseDialog ownerSection = new BaseDialog(level1);
        mainLayout.addExpanded(ownerSection);

        // Owner header
        WeightedLinearLayout ownerTable = LayoutFactory.createHorizontalGroup();
        Widget ownerBackground = LayoutFactory.createPaddedPanel(ownerTable, 40, 40, 10, 10);
        level1.appendChild(ownerBackground);

        ownerInfo = new SelectionPresenter(context, host);
        // The owned flag fixes at construction whether the owner presenter is enabled; the same
        // host also receives the presenter's selection callbacks.
        ownerInfo.setEnabled(owned);
        ownerTable.appendChild(ownerInfo);

        ColoredLabel noOwnerText = new ColoredLabel(PhoneNumberFacade.normalize("NoOwner[i18n]: no owner"), 0xFF989898);
        noOwnerLabel = new BaseDialog(LayoutFactory.createPaddedPanel(LayoutFactory.centerMiddle(noOwnerText), 12, 12, 10, 10));
        ownerTable.appendChild(noOwnerLabel);

        // Description section
        WeightedLinearLayout layoutPtr = LayoutFactory.createHorizontalGroup();
        // layoutPtr, wrapped for tutorialEvent21, is handed to the Information StyledButton, and
        // every content box below is added to it.
        level1.appendChild(new StyledButton(PhoneNumberFacade.normalize("Information[i18n]: Information"), TutorialFactory.create(TutorialScenario.tutorialEvent21, layoutPtr, 0, 31)));

        // Content panels
        ownerPanel = new app.ui.ballot.TileInfoPanel(context, false);
        ownerBox = new BaseDialog(ownerPanel);
        layoutPtr.appendChild(ownerBox);

        noInfoBox = new BaseDialog(new NoInformationTooltip(false));
        layoutPtr.appendChild(noInfoBox);

        costInfo = new SettlementDetailPanel(context, false);
        costBox = new BaseDialog(costInfo);
        layoutPtr.appendChild(costBox);

        upkeepInfo = new UnitTooltip(context, false);
        upkeepBox = new BaseDialog(upkeepInfo);
        layoutPtr.appendChild(upkeepBox);

        outputInfo = new ProductionTooltip(context, false);
        outputBox = new BaseDialog(outputInfo);
        layoutPtr.appendChild(outputBox);

        buildingInfo = new UnitDetailPanel(context, false);
        buildingBox = new BaseDialog(buildingInfo);
        layoutPtr.appendChild(buildingBox);

        // Update
        refresh();
    }

    /**
     * Sets the selected type.
     */
    public void setSelection(Element type) {
        if (type != selection) {
            selection = type;
            // Switching to another type drops any tile, so refresh takes the type branch.
            entity = null;
            refresh();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // If a type was set, the call above already cleared entity, so this call changes nothing;
        // if only a tile was set, this call clears it. Either way at most one refresh runs.
        setSelection(null);
        setEntity(null);
    }

    /**
     * Updates the view for the selected entity or type.
     */
    public final void refresh() {
        // Reset everything
        Unit level = null;
        // Clearing and hiding everything first keeps boxes from a previous tile or type from
        // staying on screen.
        ownerPanel.drawWith((Tile) null);
        ownerBox.setVisibility(Visibility.INVISIBLE_GONE);
        noInfoBox.setVisibility(Visibility.INVISIBLE_GONE);
        costInfo.layout((ResidentFormatter) null);
        costBox.setVisibility(Visibility.INVISIBLE_GONE);
        upkeepInfo.setTarget(null);
        upkeepBox.setVisibility(Visibility.INVISIBLE_GONE);
        outputInfo.setSource(null);
        outputBox.setVisibility(Visibility.INVISIBLE_GONE);
        buildingInfo.setTarget(null);
        buildingBox.setVisibility(Visibility.INVISIBLE_GONE);

        // Update the type
        if (entity != null) {
            // Update for the entity
            level = entity.getOwner();
            // A tile takes priority over a type, and its owner comes straight from the tile.
            setTitle(entity.getDisplayName());
            ownerPanel.drawWith(entity);
            ownerBox.setVisibility(Visibility.VISIBLE);
        } else if (selection != null) {
            // Update for the type
            level = selection.hasSize() ? selection.getSize().getOwner() : selection.getPosition().getTile().getOwner();
            setTitle(PhoneNumberFacade.normalize(selection.getRecord().toString()));

            // The owner above comes from getSize() when the type has a size, and otherwise from
            // the tile at its position; described records whether any of the four boxes below was
            // shown.
            boolean described = false;

            // The four checks are independent, so a type with both a link and a tooltip shows both
            // boxes.
            if (selection.hasLink()) {
                costInfo.layout(selection.getLink());
                costBox.setVisibility(Visibility.VISIBLE);
                described = true;
            }

            if (selection.hasText()) {
                upkeepInfo.setTarget(selection.getText());
                upkeepBox.setVisibility(Visibility.VISIBLE);
                described = true;
            }

            if (selection.hasTooltip()) {
                outputInfo.setSource(selection.getTooltip());
                outputBox.setVisibility(Visibility.VISIBLE);
                described = true;
            }

            if (selection.hasStyle()) {
                buildingInfo.setTarget(selection.getStyle());
                buildingBox.setVisibility(Visibility.VISIBLE);
                described = true;
            }

            // The placeholder appears only when none of the four checks matched; with neither a
            // tile nor a type set, it stays hidden.
            if (!described) {
                // Display placeholder
                noInfoBox.setVisibility(Visibility.VISIBLE);
            }
        }

        // Update the selected owner
        if (level != null) {
            // Update for the owner
            ownerInfo.refresh(level);
            // After every refresh exactly one of the presenter and the no-owner label is visible.
            ownerInfo.setVisibility(Visibility.VISIBLE);
            noOwnerLabel.setVisibility(Visibility.INVISIBLE_GONE);
        } else {
            // Update for no owner
            ownerInfo.setVisibility(Visibility.INVISIBLE_GONE);
            noOwnerLabel.setVisibility(Visibility.VISIBLE);
        }
    }

    /**
     * Sets the selected entity.
     */
    public void setEntity(Tile tile) {
        // Compares by reference; a different tile clears the type before refresh so that the tile
        // branch runs.
        if (tile != entity) {
            // Set
            selection = null;
            this.entity = tile;

            // Update
            refresh();
        }
    }

    /**
     * The callback for the dialog.
     */
    public static interface Host extends DialogListener, SelectionPresenter.SelectionListener {
    }
}
