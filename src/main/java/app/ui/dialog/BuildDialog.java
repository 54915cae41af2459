/*
 * Lets the player pick something to build, either for an Element target or on a Tile. The target
 * and building fields are set through setTarget and setBuilding, and each one clears the other.
 * Both setters call updateTargets, which scopes slotList and then empties the detail pane. When a
 * choice reaches showSelection, the info column shows its name and description plus up to four
 * optional frames, each appearing only when the ElementData carries that part. Helper listeners
 * built here receive this dialog and reach its state through the static accessors.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.ElementData;
import app.game.config.TutorialScenario;
import app.game.map.Tile;
import app.layout.wrap.ConstrainedLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.SecondaryTextInput;
import app.ui.TextButton;
import app.ui.city.BuildCostTooltip;
import app.ui.city.ProductionTooltip;
import app.ui.city.UnitDetailPanel;
import app.ui.city.UnitTooltip;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

/**
 * Dialog for choosing what to build for an element or on a tile
 */
public class BuildDialog extends ActionDialog {

  /**
   * Scoped by updateTargets, either by selecting the target element or by filtering on the
   * building tile.
   */
  public SlotListPanel slotList;

  public Widget selectButton;
  public WeightedLinearLayout infoColumn;
  public SecondaryTextInput nameLabel;
  public ColoredLabel detailLabel;
  public BaseDialog costFrame;
  public BuildCostTooltip costView;
  public BaseDialog upkeepFrame;
  public UnitTooltip upkeepView;
  public BaseDialog outputFrame;
  public ProductionTooltip outputView;
  public BaseDialog unitFrame;
  public UnitDetailPanel unitView;
  public HighlightToggle buildButton;
  public NamingDialog namingDialog;

  /**
   * When set through the setters, target and building are never both non-null.
   */
  public Element target;
  public Tile building;
  /**
   * Holds the last value passed to showSelection. Every updateTargets run sets it back to null.
   */
  public ElementData selection;

  /**
   * Creates the dialog
   *
   * @param ctrl     the context
   * @param listener responds to dialog actions
   */
  public BuildDialog(final BoardHost ctrl, final BuildDialogListener listener) {
    // Title and size are fixed at 684 by 480. The caller's listener is wrapped in
    // ForwardingOpenListener before it reaches ActionDialog.
    super(ctrl, new ForwardingOpenListener(listener), PhoneNumberFacade.normalize("Build[i18n]: Build"), 684, 480);
    closeOnBack();

    setPosition(520, 644);
    WeightedLinearLayout column = LayoutFactory.createVerticalGroup(8);
    // The stack layers a tutorial overlay, offset by -19 and -16, on top of the main column.
    setContent(LayoutFactory.createStackGroup(new Widget[]{
        column,
        LayoutFactory.wrapTutorial(TutorialFactory.create(TutorialScenario.tutorialEvent38, -19, -16))}));
    // Created once and reused. PieceCreateListener receives both this dialog and the build
    // listener.
    this.namingDialog = new NamingDialog(ctrl, new PieceCreateListener(this, listener));

    WeightedLinearLayout selectorRow = LayoutFactory.createHorizontalGroup(8);
    // TileSizeProvider receives this dialog and constrains the size of the selector row.
    column.appendChild(new ConstrainedLayout(selectorRow, new TileSizeProvider(this)));

    slotList = new SlotListPanel(ctrl, new SettlementStateUpdater(this, ctrl));
    selectorRow.appendChild(TutorialFactory.wrapAt(TutorialScenario.tutorialEvent36, slotList, 40, 0));

    column.appendChild(new TextButton(Orientation.VERTICAL));

    String txt = PhoneNumberFacade.normalize("Select[i18n]: Select");
    // Acts as a placeholder prompt. showSelection shows it only while nothing is selected.
    selectButton = new TextPrompt(txt + "...");
    column.addExpanded(selectButton);

    infoColumn = LayoutFactory.createVerticalGroup();
    column.addExpanded(infoColumn);

    nameLabel = new SecondaryTextInput();
    infoColumn.appendChild(nameLabel);

    detailLabel = new ColoredLabel();
    BaseDialog descriptionFrame = new BaseDialog(detailLabel);
    infoColumn.addExpanded(descriptionFrame);

    costView = new BuildCostTooltip(ctrl, false);
    costFrame = new BaseDialog(costView);
    infoColumn.appendChild(costFrame);

    upkeepView = new UnitTooltip(ctrl, false);
    upkeepFrame = new BaseDialog(upkeepView);
    infoColumn.appendChild(upkeepFrame);

    outputView = new ProductionTooltip(ctrl, false);
    outputFrame = new BaseDialog(outputView);
    infoColumn.appendChild(outputFrame);

    unitView = new UnitDetailPanel(ctrl, false);
    unitFrame = new BaseDialog(unitView);
    infoColumn.appendChild(unitFrame);

    String buildLabel = PhoneNumberFacade.normalize("Build[i18n]: Build");
    buildButton = new HighlightToggle(buildLabel, true);
    // SettlementNameUpdater receives this dialog and handles clicks on the Build button.
    buildButton.setListener(new SettlementNameUpdater(this));
    infoColumn.appendChild(TutorialFactory.wrap(TutorialScenario.tutorialEvent37, buildButton));

    // All three state fields are still null here, so slotList starts with no selection and no
    // filter, and the Select prompt is shown.
    updateTargets();
  }

  /**
   * These static accessors let the helper listener classes read and drive the dialog's state.
   */
  public static ElementData getSelection(BuildDialog dialog) {
    return dialog.selection;
  }

  public static Element getTarget(BuildDialog dialog) {
    return dialog.target;
  }

  public static void refreshTargets(BuildDialog dialog) {
    dialog.updateTargets();
  }

  public static Tile getBuilding(BuildDialog dialog) {
    return dialog.building;
  }

  /**
   * Unlike getBuilding, which returns null in target mode, this resolves the target's tile through
   * findBuilding.
   */
  public static Tile getEffectiveBuilding(BuildDialog dialog) {
    return dialog.findBuilding();
  }

  public static HighlightToggle getBuildButton(BuildDialog dialog) {
    return dialog.buildButton;
  }

  public static NamingDialog getNamingDialog(BuildDialog dialog) {
    return dialog.namingDialog;
  }

  public static void applySelection(BuildDialog dialog, ElementData value) {
    dialog.showSelection(value);
  }

  /**
   * Every widget is hidden and blanked first, so no detail from an earlier selection can remain
   * visible.
   */
  public final void showSelection(ElementData value) {
    selection = value;
    selectButton.setVisibility(Visibility.INVISIBLE_GONE);
    infoColumn.setVisibility(Visibility.INVISIBLE_GONE);
    nameLabel.setText(null);
    detailLabel.setText(null);
    // The cost view is still given the resolved tile even when it is cleared.
    costView.setContext(null, findBuilding());
    costFrame.setVisibility(Visibility.INVISIBLE_GONE);
    upkeepView.setTarget(null);
    upkeepFrame.setVisibility(Visibility.INVISIBLE_GONE);
    outputView.setSource(null);
    outputFrame.setVisibility(Visibility.INVISIBLE_GONE);
    unitView.setTarget(null);
    unitFrame.setVisibility(Visibility.INVISIBLE_GONE);

    // Example: a value that has an image and text but no tooltip or style shows the cost and
    // upkeep frames, while the output and unit frames stay gone.
    if (value != null) {
      infoColumn.setVisibility(Visibility.VISIBLE);
      nameLabel.setText(value.toString());
      detailLabel.setText(PhoneNumberFacade.normalize(value.getDescription()));

      if (value.hasImage()) {
        costView.setContext(value.getImage(), findBuilding());
        costFrame.setVisibility(Visibility.VISIBLE);
      }
      if (value.hasText()) {
        upkeepView.setTarget(value.getText());
        upkeepFrame.setVisibility(Visibility.VISIBLE);
      }
      if (value.hasTooltip()) {
        // When hasTooltip is true, the value's getSize result is what feeds the output view.
        outputView.setSource(value.getSize());
        outputFrame.setVisibility(Visibility.VISIBLE);
      }
      if (value.hasStyle()) {
        unitView.setTarget(value.getStyle());
        unitFrame.setVisibility(Visibility.VISIBLE);
      }
    } else {
      // With a null value, only the Select prompt is visible; the info column stays gone.
      selectButton.setVisibility(Visibility.VISIBLE);
    }
  }

  /**
   * Target takes precedence over building. Each branch resets whichever of selection or filter it
   * does not use, so the list is never scoped both ways at once.
   */
  public final void updateTargets() {
    if (target != null) {
      slotList.setFilter(null);
      slotList.setSelection(target);
    } else if (building != null) {
      slotList.setSelection(null);
      slotList.setFilter(building);
    } else {
      slotList.setSelection(null);
      slotList.setFilter(null);
    }
    // Any earlier pick is dropped whenever the scope changes.
    showSelection(null);
  }

  public void setTarget(final Element value) {
    // The comparison is by reference; passing the current target returns without refreshing.
    if (value == target) return;
    target = value;
    building = null;
    updateTargets();
  }

  public void setBuilding(final Tile value) {
    if (value == building) return;
    // Clearing target here keeps the two modes exclusive.
    target = null;
    building = value;
    updateTargets();
  }

  public final Tile findBuilding() {
    if (building != null) return building;
    // In target mode, the tile comes from the element's position through getTileOrHostTile. If
    // neither field is set, the method returns null.
    if (target != null) return target.getPosition().getTileOrHostTile();
    return null;
  }

  @Override
  public void reset() {
    super.reset();
    // Both calls are needed. If only building is set, setTarget(null) returns early because target
    // is already null, and setBuilding(null) then clears the building. If both are already null,
    // neither call refreshes the dialog.
    setTarget(null);
    setBuilding(null);
  }

  @Override
  public void onShow() {
    super.onShow();
    // The build button is invalidated each time the dialog is shown.
    buildButton.invalidate();
  }

  /**
   * There is one callback per mode, tile or element. Each receives the chosen ElementData and a
   * name.
   */
  public interface BuildDialogListener extends ActionDialog.DialogListener {
    void onTileChosen(Tile building, ElementData selection, String name);
    void onElementChosen(Element target, ElementData selection, String name);
  }
}
