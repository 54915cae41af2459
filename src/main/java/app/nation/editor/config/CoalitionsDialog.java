package app.nation.editor.config;

import app.diplomacy.Item;
import app.scenario.editor.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.state.ActivationState;
import app.emoticon.FontFactory;
import app.mesh.layout.Orientation;
import app.layout.wrap.WeightedLinearLayout;

/**
 * A dialog to list, add, modify and remove coalitions.
 */
public class CoalitionsDialog extends SetupWindow
{
  /**
   * Create a new dialog instance
   * 
   * @param game The {@link AppContext}
   */
  public CoalitionsDialog(AppContext game)
  {
    super(PhoneNumberFacade.translate("Coalitions[i18n]: Coalitions"));
    
    this.game = game;
    
    WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(16);
    setContent(LayoutFactory.withFixedSize(layout, 480, 400));
    
    // The 50 is a capacity hint; populateCoalitions adds one row per coalition whatever that
    // number is.
    coalitionList = new ButtonGroup(50);
    coalitionList.setListener(new CoalitionSelectionListener(this));
    
    layout.addFill(new KineticScroller(Orientation.VERTICAL, Boolean.FALSE, coalitionList));
    
    addButton = new Button(PhoneNumberFacade.translate("Add[i18n]: Add") + "...");
    addButton.setClickAdapter(new AddCoalitionAction(this, game));
    
    modifyButton = new Button(PhoneNumberFacade.translate("Modify[i18n]: Modify"));
    modifyButton.setClickAdapter(new ModifyCoalitionAction(this, game));
    
    removeButton = new Button(PhoneNumberFacade.translate("Remove[i18n]: Remove"));
    removeButton.setClickAdapter(new RemoveCoalitionAction(this, game));
    
    layout.add(LayoutFactory.createHorizontalStack("---", addButton, modifyButton, removeButton));
    
    // Filling the list comes last because populateCoalitions touches the Modify and Remove
    // buttons, which must exist first.
    populateCoalitions();
  }
  
  /**
   * @param coalitionsDialog The dialog
   * @return The {@link CoalitionsDialog#coalitionList}
   */
  public static ButtonGroup getCoalitionList(CoalitionsDialog coalitionsDialog)
  {
    return coalitionsDialog.coalitionList;
  }
  
  /**
   * @param coalitionsDialog The dialog
   * @return The {@link CoalitionsDialog#modifyButton}
   */
  public static Button getModifyButton(CoalitionsDialog coalitionsDialog)
  {
    return coalitionsDialog.modifyButton;
  }
  
  /**
   * @param coalitionsDialog The dialog
   * @return The {@link CoalitionsDialog#removeButton}
   */
  public static Button getRemoveButton(CoalitionsDialog coalitionsDialog)
  {
    return coalitionsDialog.removeButton;
  }
  
  /**
   * Refresh the list of coalitions
   */
  public static void refresh(CoalitionsDialog coalitionsDialog)
  {
    coalitionsDialog.populateCoalitions();
  }
  
  /**
   * Read all known coalitions from the {@link AppContext} and add
   * to the list. Disables the "Modify" and "Remove" buttons.
   */
  public final void populateCoalitions()
  {
    // Clearing first avoids duplicate rows when refresh repopulates the list.
    coalitionList.clear();
    
    // Rows are added in getCoalition(i) order, so row index equals coalition index for the Modify
    // and Remove actions.
    for (int i = 0; i < game.getCoalitionCount(); i++)
    {
      Item coalition = game.getCoalition(i);
      Item.ItemBounds info = this.game.getTileRules().leagueEntryOf(coalition);
      coalitionList.add(coalition.toString(),
        FontFactory.createBorder(FontFactory.centerLayout(info.getStart()), 32, 32));
    }
    
    // Both buttons are disabled after every rebuild because clearing the list drops the selection.
    this.modifyButton.setState(ActivationState.DISABLED);
    this.removeButton.setState(ActivationState.DISABLED);
  }
  
  /** The {@link AppContext} */
  public AppContext game;
  
  /** The list of coalitions */
  public ButtonGroup coalitionList;
  
  /** The "Add" button */
  public Button addButton;
  
  /** The "Modify" button */
  public Button modifyButton;
  
  /** The "Remove" button */
  public Button removeButton;
}
