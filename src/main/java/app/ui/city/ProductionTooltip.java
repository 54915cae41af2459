package app.ui.city;

import app.ai.control.BoardHost;
import app.color.ArgbColors;
import app.format.number.SuffixFormat;
import app.game.menu.OptionsMenu;
import app.game.save.World;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.codec.ComponentOutput;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.AmountRow;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.EffectsPanel;
import app.ui.TextButton;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

/**
 * Tooltip panel that summarizes an entity's production, given either as a live {@link ComponentOutput} or as its
 * {@link ComponentOutput.Stats}.  Displays the pillage effect, the {@link EffectsPanel ADV} row when the rules
 * allow it, the output per turn and the temperature and groundwater ranges for which output is produced.
 */
public class ProductionTooltip
  extends WeightedLinearLayout {

  public Object source; // current focus; either a {@link ComponentOutput} or its {@link ComponentOutput.Stats}
  public ColoredLabel pillageValue;
  /**
   * Created at field initialization, before the constructor body runs, so it is already available
   * to the first appendChild.
   */
  public WeightedLinearLayout pillagePanel = LayoutFactory.createVerticalGroup();
  public WeightedLinearLayout advPanel; // ADV effect summary, when enabled
  public EffectsPanel advRow;
  public TextButton outputRowPanel;
  public WeightedLinearLayout outputPanel;
  public ColoredLabel outputLabel;
  public AmountRow outputRow;
  public WeightedLinearLayout temperaturePanel;
  public ColoredLabel temperatureValue;
  public WeightedLinearLayout groundwaterPanel;
  public ColoredLabel groundwaterValue;
  /**
   * Creates the tooltip with pre-initialized labels/rows for pillage, output, ADV, and
   * environmental information.
   * @param entity      host providing access to the world and its rules
   * @param miniVersion whether the tooltip should be rendered in compact form
   */
  public ProductionTooltip(BoardHost entity, boolean miniVersion) {
    super(Orientation.VERTICAL);
    appendChild(pillagePanel);
    pillagePanel.appendChild(new ColoredLabel
      (PhoneNumberFacade.normalize("PillageEffect[i18n]: Pillage Effect") + ": ", -6776680, miniVersion));
    pillagePanel.addExpanded(LayoutFactory.createEmptyGrid());
    pillageValue = new ColoredLabel(miniVersion);
    pillagePanel.appendChild(pillageValue);
    if (!miniVersion) {
      pillagePanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize
                ("PillageActiveTooltipETC[i18n]: The duration for which no output is produced due to pillaging.")));
    }
    // The ADV panel exists only when the board rules allow it; refresh() checks for null before
    // using it.
    if (entity.getOwner().getBoard().getRules().allowsAdv()) {
      advPanel = LayoutFactory.createVerticalGroup();
      appendChild(advPanel);
      advPanel.appendChild(new ColoredLabel
        (PhoneNumberFacade.normalize("ADV[i18n]: ADV") + ": ", -6776680, miniVersion));
      advPanel.addExpanded(LayoutFactory.createEmptyGrid());
      // The compact variant shows a fixed "provided" label and leaves advRow null, so refresh()
      // must not dereference advRow without checking it.
      if (miniVersion) {
        advPanel.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("provided[i18n]: provided"), miniVersion));
      }
      else {
        advRow = new EffectsPanel(entity);
        advPanel.appendChild(advRow);
      }
    }
    // Acts as a header for the performance rows; refresh() shows it only when output is available
    // and at least one of output, temperature or groundwater is visible.
    outputRowPanel = new TextButton(Orientation.HORIZONTAL);
    appendChild(outputRowPanel);
    outputPanel = LayoutFactory.createVerticalGroup();
    appendChild(outputPanel);
    outputLabel = new ColoredLabel(-6776680, miniVersion);
    outputPanel.appendChild(outputLabel);
    outputPanel.addExpanded(LayoutFactory.createEmptyGrid());
    outputRow = new AmountRow(entity, null, miniVersion);
    outputRow.setMode(AmountRow.AmountMode.PER_TURN);
    outputRow.setTextColor(-16733697);
    outputPanel.appendChild(outputRow);
    if (!miniVersion) {
      outputPanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize("OutputInfoETC[i18n]: Output produced by the entity.")));
    }

    temperaturePanel = LayoutFactory.createVerticalGroup();
    appendChild(temperaturePanel);
    temperaturePanel.appendChild(new ColoredLabel
      (PhoneNumberFacade.normalize("Temperature[i18n]: Temperature") + ": ", -6776680, miniVersion));
    temperaturePanel.addExpanded(LayoutFactory.createEmptyGrid());
    temperatureValue = new ColoredLabel(miniVersion);
    temperaturePanel.appendChild(temperatureValue);
    if (!miniVersion) {
      temperaturePanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize
                ("TemperatueRangeTooltipETC[i18n]: The temperature range for which output is produced.")));
    }
    groundwaterPanel = LayoutFactory.createVerticalGroup();
    appendChild(groundwaterPanel);
    groundwaterPanel.appendChild(new ColoredLabel
      (PhoneNumberFacade.normalize("Groundwater[i18n]: Groundwater") + ": ", -6776680, miniVersion));
    groundwaterPanel.addExpanded(LayoutFactory.createEmptyGrid());
    groundwaterValue = new ColoredLabel(miniVersion);
    groundwaterPanel.appendChild(groundwaterValue);
    if (!miniVersion) {
      groundwaterPanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize
                ("GroundwaterRangeTooltipETC[i18n]: The groundwater levels for which output is produced.")));
    }
    // start without a source
    setSource(null);
  }
  /**
   * Updates the tooltip to reflect either a live {@link ComponentOutput} selection or its
   * {@link ComponentOutput.Stats Stats}.  No-op when the source is unchanged.
   * @param source selection whose output should be described
   */
  public void setSource(Object source) {
    if (source != this.source) {
      this.source = source;
      refresh();
    }
  }
  /**
   * Refreshes labels and numeric values using either runtime data from the active {@link #source} or the static
   * {@link ComponentOutput.Stats}.  Sections that are inapplicable (e.g., ADV when disabled) are hidden.
   * The logic covers pillage behavior, ADV display, output per turn, and environmental ranges; current values
   * outside their range are highlighted.
   */
  public final void refresh() {
    if (source != null) {
      ComponentOutput stateRef;
      ComponentOutput.Stats stats;
      if (source instanceof ComponentOutput) {
        stateRef = (ComponentOutput) source;
        stats = stateRef.getStats();
      }
      else {
        stats = (ComponentOutput.Stats) source;
        stateRef = null;
      }
      boolean havePerformanceRow = false;
      // The pillage duration exists only for a live output that has a count; for templates the
      // panel is always hidden.
      if (stateRef != null && stateRef.hasCount()) {
        pillageValue.setText(PhoneNumberFacade.format("Xturns[i18n]: {0} turns", stateRef.getCount()));
        pillagePanel.setVisibility(Visibility.VISIBLE);
      }
      else {
        pillagePanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
      if (advPanel != null) {
        if (stats.getOutputStats().hasAny()) {
          if (advRow != null) {
            advRow.setData(stats.getOutputStats());
          }
          advPanel.setVisibility(Visibility.VISIBLE);
        }
        else {
          advPanel.setVisibility(Visibility.INVISIBLE_GONE);
        }
      }
      if (stats.isEnhanced()) {
        outputLabel.setText(PhoneNumberFacade.format("OutputX[i18n]: Output {0}", stats.getBaseItemValue()) + ": ");
        outputRow.setResource(stats.getBaseItemValue());
        if (stateRef != null) {
          outputRow.setAmount(stateRef.getEnhancedOutput());
          outputRow.setBaseAmount(stateRef.getBaseOutput());
        }
        else {
          // A template has no measured output, so the tier is shown with a base amount of 0.
          outputRow.setAmount(stats.getTier());
          outputRow.setBaseAmount(0);
        }
        outputPanel.setVisibility(Visibility.VISIBLE);
        havePerformanceRow = true;
      }
      else {
        outputPanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
      if (stats.isTemperatureLow()) {
        String temperatureFlag = null;
        if (stateRef != null) {
          // For a live output the current reading goes in front of the range, for example "12°
          // [5°, 30°]".
          temperatureFlag = SuffixFormat.DEGREE.format(stateRef.getRawMax()) + " ";
          if (!stateRef.isPowerRange()) {
            // Wraps the reading in TINT markup with the highlight color when it is outside the
            // working range; the surrounding range stays untinted.
            temperatureFlag = "{TINT:" + ArgbColors.toHexString(-40960) + "}" + temperatureFlag + "{/TINT}";
          }
        }
        temperatureValue.setText(PhoneNumberHelper.format
                   ((temperatureFlag == null ? "" : temperatureFlag) + "[" +
                    SuffixFormat.DEGREE.format(stats.getTemperature()) + ", " +
                    SuffixFormat.DEGREE.format(stats.getPercentLow()) + "]"));
        temperaturePanel.setVisibility(Visibility.VISIBLE);
        havePerformanceRow = true;
      }
      else {
        temperaturePanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
      if (stats.hasCharge()) {
        String chargeFlag = null;
        if (stateRef != null) {
          chargeFlag = SuffixFormat.PERCENT.format(stateRef.getRawLevel()) + " ";
          // Works like the temperature reading: the current groundwater level is tinted when it is
          // outside the quality range.
          if (!stateRef.isInQualityRange()) {
            chargeFlag = "{TINT:" + ArgbColors.toHexString(-40960) + "}" + chargeFlag + "{/TINT}";
          }
        }
        groundwaterValue.setText(PhoneNumberHelper.format
                   ((chargeFlag == null ? "" : chargeFlag) + "[" +
                    SuffixFormat.PERCENT.format(stats.getCharge()) + ", " +
                    SuffixFormat.PERCENT.format(stats.getCharges()) + "]"));
        groundwaterPanel.setVisibility(Visibility.VISIBLE);
        havePerformanceRow = true;
      }
      else {
        groundwaterPanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
      // The header row shows only when output is available and at least one performance section
      // above is visible.
      if (stats.getOutputStats().hasAny()) {
        outputRowPanel.setVisibility(havePerformanceRow ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
      }
      else {
        outputRowPanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
    }
  }
}
