/*
 * Builds an edit form for one map element, adding a labelled row only for the properties the
 * element reports having, then gives every control (null where its row was not built) and a
 * Province wrapping the element to an EditProvinceApplyListener on the Apply button. When the
 * element has a link and the owner has at least one estate, the window widens and a second,
 * scrolled column of estate toggles appears beside the form. Nothing is written back to the
 * element here; building the form only reads it.
 */
package app.nation.editor.config;

import app.civ.Element;
import app.game.core.common.model.world.province.Province;
import app.scenario.editor.AppContext;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.KineticScroller;
import app.mesh.layout.Orientation;
import app.diplomacy.Unit;
import game.map.hex.Direction;
import game.map.hex.Size;
import app.estate.codec.Estate;

/**
 * A dialog to edit the properties of a map object.
 */
public class EditObjectDialog extends SetupWindow
{
  /**
   * Create a new dialog
   * 
   * @param context The {@link AppContext}
   * @param element The {@link Element} to edit
   */
  public EditObjectDialog(AppContext context, Element element)
  {
    super(PhoneNumberFacade.translate("EditObject[i18n]: Edit Object"));
    
    
    // Both conditions are needed, so an owner with zero estates gives the narrow window, no estate
    // column and a null trackButtons array.
    boolean showOwner = (element.hasLink() && context.getOwner().getEstateCount() > 0);
    
    WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(4);
    // The 730 width leaves room for the 400-wide form plus the slider and the estate column;
    // otherwise the form alone fills 400.
    setContent(LayoutFactory.withFixedSize(layout, showOwner ? 730 : 400, 370));

    /*
     * Create main panel
     */
    WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(16);
    WeightedLinearLayout policiesPanel = LayoutFactory.createVerticalGroup(32);
    
    // policiesPanel is only placed in the layout on this branch, so in the narrow case it is never
    // shown even though it exists.
    if (showOwner)
    {
      // Scroll the panel
      layout.addFill(LayoutFactory
        .createHorizontalStack("..-", LayoutFactory.withFixedWidth(panel, 400), new Slider(Orientation.VERTICAL), new KineticScroller(policiesPanel)));
    }
    else
      layout.addFill(panel);

    /*
     * Items
     */
    Dropdown ownerBox = null;
    // Each control stays null unless its guarded block below runs, and the apply listener receives
    // these nulls for rows that were not shown.
    Dropdown directionBox = null;
    Dropdown sizeBox = null;
    SinglelineTextField strengthField = null;
    SinglelineTextField experienceField = null;
    ToggleButton2 commandoBox = null;
    ToggleButton2 offenseBox = null;
    ToggleButton2 defenseBox = null;
    SinglelineTextField nameField = null;
    SinglelineTextField populationField = null;
    SinglelineTextField happinessField = null;
    
    if (element.hasText())
    {
      // Create "Owner" entry
      ownerBox = new Dropdown(context.getOwner().getUnitCount() + 1);
      // Index 0 is always "neutral", which is why the capacity is the unit count plus one.
      ownerBox.addItem(PhoneNumberFacade.translate("neutral[i18n]: neutral"));
      if (element.getOwnership().getOwner() == null)
        ownerBox.setSelectedIndex(0);
      for (int i = 0; i < context.getOwner().getUnitCount(); i++)
      {
        Unit unit = context.getOwner().getUnit(i);
        ownerBox.addItem(unit.toString());
        // Unit i lands at index i + 1, so getItemCount() - 1 is its index; for example the third
        // unit (i = 2) makes the count 4 and selects index 3. If the owner matches no unit and is
        // not null, no selection is set.
        if (unit.equals(element.getOwnership().getOwner()))
          ownerBox.setSelectedIndex(ownerBox.getItemCount() - 1);
      }
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Owner[i18n]: Owner"))), 180), ownerBox));
    }
    
    if (element.hasSize())
    {
      // Create "Direction" entry
      directionBox = new Dropdown(8);
      // hasSize gates both this row and the Experience row below; the selected entry is the one
      // equal to the element's current direction.
      for (int i = 0; i < Direction.getValues().length; i++)
      {
        Direction direction = Direction.getValues()[i];
        directionBox.addItem(direction.toString() + "\u00B0");
        if (direction == element.getText().getDirection())
          directionBox.setSelectedIndex(directionBox.getItemCount() - 1);
      }
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Direction[i18n]: Direction"))), 180), directionBox));
    }
    
    // The row is skipped when the maximum largeness is Size.BASE. The loop runs through the
    // maximum's ordinal inclusive, so dropdown index i is Size.getValues()[i]; a maximum with
    // ordinal 2 gives three entries, indices 0 to 2.
    if (element.hasStyle() && element.getLinkData().getLargenessMax() != Size.BASE)
    {
      // Create "Largeness" entry
      sizeBox = new Dropdown(8);
      for (int i = 0; i <= element.getLinkData().getLargenessMax().ordinal(); i++)
      {
        Size size = Size.getValues()[i];
        sizeBox.addItem(size.toString());
        if (size == element.getLink().getLargeness())
          sizeBox.setSelectedIndex(sizeBox.getItemCount() - 1);
      }
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Largeness[i18n]: Largeness"))), 180), sizeBox));
    }
    
    if (element.hasBorder())
    {
      // Create "Strength" entry
      strengthField = new SinglelineTextField();
      // The "(10x)" label suffix is text only; the field shows getStrength() unchanged as a
      // decimal string.
      strengthField.setText(String.valueOf(element.getCombat().getStrength()));
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Strength[i18n]: Strength") + " (10x)")), 180), strengthField));
    }
    
    if (element.hasSize())
    {
      // Create "Experience" entry
      experienceField = new SinglelineTextField();
      // Experience comes from getText().getStrength(), not from the combat data used for Strength,
      // and is shown as-is under a percent label.
      experienceField.setText(String.valueOf(element.getText().getStrength()));
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Experience[i18n]: Experience") + " (in %)")), 180), experienceField));
    }
    
    // All three checks must hold: the size flag, the scenario rule allowing commandos, and a
    // military ownership; the toggle starts from isActive().
    if (element.isSizeSet() && context.getOwner().getRuleFlags().hasCommandos() && element.getOwnership().isMilitary())
    {
      // Create "Commando Unit" entry
      commandoBox = new ToggleButton2();
      commandoBox.setChecked(element.getOwnership().isActive());
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("CommandoUnit[i18n]: Commando Unit"))), 180), LayoutFactory.leftMiddle(commandoBox)));
    }
    
    // Offense and Defense both need hasBorder, but each also needs its own style-data flag, so
    // either can appear without the other.
    if (element.hasBorder() && element.getStyleData().hasOffensePoints())
    {
      // Create "Offense Policy" entry
      offenseBox = new ToggleButton2();
      offenseBox.setChecked(element.getCombat().isAttacking());
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Offense[i18n]: Offense"))), 180), LayoutFactory.leftMiddle(offenseBox)));
    }
    
    if (element.hasBorder() && element.getStyleData().hasDefenseBonus())
    {
      // Create "Defense Policy" entry
      defenseBox = new ToggleButton2();
      defenseBox.setChecked(element.getCombat().isDefending());
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Defense[i18n]: Defense"))), 180), LayoutFactory.leftMiddle(defenseBox)));
    }
    
    // Name, Population and Happiness share the hasLink guard; a null name shows as an empty field,
    // otherwise the normalized name.
    if (element.hasLink())
    {
      // Create "Name" entry
      nameField = new SinglelineTextField(element.getLink().getName() != null ? PhoneNumberFacade.normalize(element.getLink().getName()) : "");
      
      panel.add(LayoutFactory.createHorizontalStack(".-", 
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Name[i18n]: Name"))), 180), nameField));
    }
    
    if (element.hasLink())
    {
      // Create "Population" entry
      populationField = new SinglelineTextField();
      populationField.setText(String.valueOf(element.getLink().getPopulation()));
      
      panel.add(LayoutFactory.createHorizontalStack(".-",
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Population[i18n]: Population"))), 180), populationField));
    }
    
    if (element.hasLink())
    {
      // Create "Happiness" entry
      happinessField = new SinglelineTextField();
      happinessField.setText(String.valueOf(element.getLink().getHappiness()));
      
      panel.add(LayoutFactory.createHorizontalStack(".-",
        LayoutFactory.withMinWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Happiness[i18n]: Happiness"))), 180), happinessField));
    }
    
    // Remains null unless showOwner; then trackButtons[i] matches getEstate(i), which keeps the
    // array index aligned with the estate order for the apply listener.
    ToggleButton2[] trackButtons = null;
    if (showOwner)
    {
      /*
       * One toggle per estate
       */
      trackButtons = new ToggleButton2[context.getOwner().getEstateCount()];
      for (int i = 0; i < context.getOwner().getEstateCount(); i++)
      {
        Estate estate = context.getOwner().getEstate(i);
        trackButtons[i] = new ToggleButton2(estate.toString());
        // A toggle starts checked only when the element's link already contains that estate's
        // decree.
        trackButtons[i].setChecked(element.getLink().containsDecree(estate));
        policiesPanel.add(LayoutFactory.leftMiddle(trackButtons[i]));
      }
    }
    
    // The empty fill after the last row takes the spare height so the rows stay packed at the top.
    panel.addFill(LayoutFactory.createEmptyGrid());
    
    /*
     * Create apply button
     */
    Button applyButton = new Button(PhoneNumberFacade.translate("Apply[i18n]: Apply"));
    applyButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
    // The Province wrapper is created once here, when the dialog is built, not on each click.
    applyButton.setClickAdapter(new EditProvinceApplyListener(this, ownerBox, 
      context, new Province(element), directionBox, sizeBox, strengthField, experienceField, commandoBox, 
      offenseBox, defenseBox, nameField, populationField, happinessField, trackButtons));
    layout.add(LayoutFactory.rightMiddle(LayoutFactory.withMinWidth(applyButton, 120)));
  }
}
