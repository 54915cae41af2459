/*
 * Lists one column per estate of the host's owner inside a scrollable horizontal group. Each
 * column offers a Build button, or a constructed label with an upgrade icon. setTarget stores an
 * Element, and refreshUnitRows then sets each column's state from that element's link. Columns are
 * built once in the constructor in estate order, and refreshUnitRows finds them by that same
 * index. The three sub-panels are created up front and disposed along with the dialog.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.emoticon.FontFactory;
import app.estate.codec.Estate;
import app.film.Picture;
import app.game.rules.TileRules;
import app.game.config.TutorialScenario;
import app.layout.wrap.DualDrawable;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

/**
 * Dialog listing the world's units, one row each, with a build action per row
 */
public class BuildListDialog extends ActionDialog {

  public CharacteristicsPanel unitsView;
  public BuildingConstructDialog buildPanel;
  public DemolishDialog upgradePanel;
  public WeightedLinearLayout rows;
  public Element target;
  /**
   * UnitRow casts this to TileRules, so the host passed in must also implement TileRules or
   * construction throws ClassCastException.
   */
  public BoardHost host;

  /**
   * Creates one row per unit of the owner's world
   *
   * @param ctrl     the context
   * @param listener responds to dialog interactions
   */
  public BuildListDialog(final BoardHost ctrl, final BuildListDialogListener listener) {
    // Fixed at 480 by 460. The listener is wrapped in ForwardingCloseListener.
    super(ctrl, new ForwardingCloseListener(listener), PhoneNumberFacade.normalize("Build[i18n]: Build"), 480, 460);

    this.host = ctrl;

    // Each sub-panel gets its own small listener, which holds a reference back to this dialog.
    this.unitsView = new CharacteristicsPanel(ctrl, new PieceSelectListener(this));
    buildPanel = new BuildingConstructDialog(ctrl, new RefreshOnChangeListener(this));
    upgradePanel = new DemolishDialog(ctrl, new ClosePanelListener(this));

    rows = LayoutFactory.createHorizontalGroup(32);
    // Two tutorial wrappers surround the scroller, each with its own offsets.
    setContent(LayoutFactory.createBorderedBox(
        0x10ffffff,
        TutorialFactory.wrapAt(
            TutorialScenario.tutorialEvent42,
            TutorialFactory.wrapAt(TutorialScenario.tutorialEvent39, new KineticScroller(rows), 202, -400),
            135,
            152)));

    // Child i of rows corresponds to getEstate(i); refreshUnitRows depends on this order.
    for (int i = 0; i < host.getOwner().getEstateCount(); i++) {
      rows.appendChild(new UnitRow(host.getOwner().getEstate(i)));
    }
  }

  public static Element getTarget(BuildListDialog dialog) {
    return dialog.target;
  }

  public static DemolishDialog getUpgradePanel(BuildListDialog dialog) {
    return dialog.upgradePanel;
  }

  public static CharacteristicsPanel getUnitsView(BuildListDialog dialog) {
    return dialog.unitsView;
  }

  public static void refreshRows(BuildListDialog dialog) {
    dialog.refreshUnitRows();
  }

  public static BoardHost getHost(BuildListDialog dialog) {
    return dialog.host;
  }

  public static BuildingConstructDialog getBuildPanel(BuildListDialog dialog) {
    return dialog.buildPanel;
  }

  public void setTarget(final Element value) {
    if (value == target) return;
    target = value;
    refreshUnitRows();
  }

  public final void refreshUnitRows() {
    // With no target, or a target without a link, the rows keep whatever state they had.
    if (target == null) return;
    if (!target.hasLink()) return;

    for (int i = 0; i < host.getOwner().getEstateCount(); i++) {
      Estate unit = host.getOwner().getEstate(i);
      UnitRow row = (UnitRow) rows.getChildAt(i);
      // The row is made visible first, so a row hidden on an earlier pass reappears unless this
      // pass hides it again.
      row.setVisibility(Visibility.VISIBLE);
      // A unit already decreed shows the constructed row instead of the Build slot.
      if (target.getLink().containsDecree(unit)) {
        row.buildSlot.setVisibility(Visibility.INVISIBLE_GONE);
        row.constructedRow.setVisibility(Visibility.VISIBLE);
      } else {
        row.buildSlot.setVisibility(Visibility.VISIBLE);
        row.constructedRow.setVisibility(Visibility.INVISIBLE_GONE);
        // Otherwise the Build slot is highlighted when the decree can be added, and disabled when
        // it cannot.
        if (target.getLink().canAddDecree(host.getOwner(), unit)) {
          row.buildSlot.setActivation(ActivationState.ENABLED_HIGHLIGHTED);
        } else {
          row.buildSlot.setActivation(ActivationState.DISABLED);
          // A disabled row is hidden entirely only when the target's size is set and its source
          // does not match the unit's outputs.
          if (target.hasSize() && target.getSize().isSet()) {
            if (!target.getSize().getSource().matches(unit.getOutputs())) {
              row.setVisibility(Visibility.INVISIBLE_GONE);
            }
          }
        }
      }
    }
  }

  @Override
  public void reset() {
    super.reset();
    // setTarget(null) reaches refreshUnitRows, which returns at its null check, so the rows keep
    // their last visibility.
    setTarget(null);
  }

  @Override
  public void onDispose() {
    super.onDispose();
    // Each sub-panel is null-checked before it is disposed.
    if (unitsView != null) unitsView.onDispose();
    if (buildPanel != null) buildPanel.onDispose();
    if (upgradePanel != null) upgradePanel.onDispose();
  }

  /**
   * Declares nothing beyond DialogListener.
   */
  public interface BuildListDialogListener extends ActionDialog.DialogListener {
  }

  /**
   * Vertical layout with spacing 2. It holds the content column followed by a horizontal Slider.
   */
  final class UnitRow extends WeightedLinearLayout {
    public Estate unit;
    public Widget buildSlot;
    public WeightedLinearLayout constructedRow;

    public UnitRow(final Estate unit) {
      super(Orientation.VERTICAL, 2);
      this.unit = unit;

      WeightedLinearLayout column = LayoutFactory.createVerticalGroup(6);
      appendChild(column);

      // SettlementPanelCanvas receives this row, the unit's active primary image framed at 40 by
      // 40, and the enclosing dialog.
      column.appendChild(new SettlementPanelCanvas(
          this,
          FontFactory.createBorder(
              FontFactory.centerLayout(((TileRules) host).getTileRules().estateEntryOf(unit).getActivePrimary()),
              40,
              40),
          BuildListDialog.this));

      column.appendChild(LayoutFactory.createContainerOf(5));
      Picture picture = ((TileRules) host).getTileRules().estateEntryOf(unit).getPicture();
      // The picture is optional; the 3-unit spacer is added only when a picture is present.
      if (picture != null) {
        column.appendChild(LayoutFactory.wrapPlacement(new DualDrawable(picture)));
        column.appendChild(LayoutFactory.createContainerOf(3));
      }
      final String name = unit.getName();
      column.appendChild(LayoutFactory.withSmallBorder(LayoutFactory.wrapPlacement(new LabelText(PhoneNumberFacade.normalize(name)))));
      column.addExpanded(LayoutFactory.createEmptyGrid());

      String txt = PhoneNumberFacade.normalize("Build[i18n]: Build");
      Button buildButton = new HighlightToggle(txt + "...", true);
      // ProvinceRefreshTask receives the row, the dialog and this unit.
      buildButton.setListener(new ProvinceRefreshTask(this, BuildListDialog.this, unit));
      // buildSlot is the fixed-width wrapper rather than the button itself, so refreshUnitRows
      // toggles the wrapper.
      buildSlot = LayoutFactory.withFixedWidth(buildButton, 120);
      column.appendChild(buildSlot);

      Button upgradeIcon = new HighlightToggle();
      upgradeIcon.setIcon(FontFactory.createShadow(Icons.createIcon()));
      upgradeIcon.setListener(new ProvinceUpdateTask(this, BuildListDialog.this, unit));

      String label = PhoneNumberFacade.normalize("constructed[i18n]: constructed");
      // The label is fixed at 120 wide, matching the Build slot. The upgrade icon is given a
      // minimum width of 48.
      constructedRow = LayoutFactory.createHorizontalStack(
          "..",
          LayoutFactory.withMinWidth(upgradeIcon, 48),
          LayoutFactory.withFixedWidth(LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new ColoredLabel(label))), 120));

      column.appendChild(constructedRow);

      appendChild(new Slider(Orientation.HORIZONTAL));
    }
  }
}
