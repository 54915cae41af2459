package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.state.ActivationState;
import app.emoticon.FontFactory;
import app.mesh.layout.Orientation;
import app.layout.wrap.WeightedLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the diplomatic relations with the other empires.
 */
public class DiplomacyDialog extends SetupWindow
{
  /**
   * Create a new instance
   * 
   * @param game The {@link AppContext}
   */
  public DiplomacyDialog(AppContext game)
  {
    super(PhoneNumberFacade.translate("Diplomacy[i18n]: Diplomacy"));
    
    this.game = game;
    
    WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(16);
    setContent(LayoutFactory.withFixedSize(layout, 480, 400));
    
    // The player's own unit is skipped, so both lists end up one shorter than the unit count
    // whenever the player is among the units.
    otherEmpires = new ArrayList<Unit>(game.getOwner().getUnitCount());
    relationList = new ButtonGroup(game.getOwner().getUnitCount());
    relationList.setListener(new ModifyButtonStateListener(this));
    
    layout.addFill(new KineticScroller(Orientation.VERTICAL, Boolean.FALSE, relationList));
    
    /*
     * Modify the selected relation
     */
    modifyButton = new Button(PhoneNumberFacade.translate("Modify[i18n]: Modify"));
    modifyButton.setClickAdapter(new ModifyRelationAction(this, game));
    layout.add(LayoutFactory.rightMiddle(LayoutFactory.withMinWidth(modifyButton, 120)));
    
    // Filling comes last because populateRelations disables the Modify button, which must already
    // exist.
    populateRelations();
  }
  
  /**
   * @param diplomacyDialog The dialog
   * @return The {@link DiplomacyDialog#relationList}
   */
  public static ButtonGroup getRelationList(DiplomacyDialog diplomacyDialog)
  {
    return diplomacyDialog.relationList;
  }
  
  /**
   * @param diplomacyDialog The dialog
   * @return The {@link DiplomacyDialog#modifyButton}
   */
  public static Button getModifyButton(DiplomacyDialog diplomacyDialog)
  {
    return diplomacyDialog.modifyButton;
  }

  /**
   * Refresh the list of relations
   */
  public static void refresh(DiplomacyDialog relationsDialog)
  {
    relationsDialog.populateRelations();
  }

  /**
   * @param diplomacyDialog The {@link DiplomacyDialog}
   * @return The {@link DiplomacyDialog#otherEmpires}
   */
  public static List getOtherEmpires(DiplomacyDialog diplomacyDialog)
  {
    return diplomacyDialog.otherEmpires;
  }
  
  /**
   * Read all known diplomatic relations and add to the list.
   * Disables the "Modify" button.
   */
  public final void populateRelations()
  {
    this.relationList.clear();
    // Both lists are cleared and refilled together so row index i always matches otherEmpires
    // entry i.
    this.otherEmpires.clear();
    
    for (int i = 0; i < game.getOwner().getUnitCount(); i++)
    {
      Unit other = game.getOwner().getUnit(i);
      // The player's own empire is left out, since it holds no stance toward itself.
      if (!other.equals(game.getMember()))
      {
        Unit2.Snapshot info = this.game.getTileRules().nationEntryOfUnit(other);
        relationList.add(other.toString() + ": " + game.getMember().getDiplomacy().getStance(other).toString(),
          FontFactory.createBorder(FontFactory.centerLayout(info.getBase()), 32, 32));
        this.otherEmpires.add(other);
      }
    }
    
    this.modifyButton.setState(ActivationState.DISABLED);
  }
  
  /** The {@link AppContext} */
  public AppContext game;
  
  /** The {@link List} of other {@link Unit}s */
  public List<Unit> otherEmpires;
  
  /** The list of diplomatic relations */
  public ButtonGroup relationList;
  
  /** The "Modify" button */
  public Button modifyButton;
}
