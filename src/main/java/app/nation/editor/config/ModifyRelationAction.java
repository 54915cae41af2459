package app.nation.editor.config;

import app.diplomacy.Unit;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Edit a single diplomatic relation with another empire
 */
public class ModifyRelationAction extends Button.ClickAdapter
{
  /**
   * Create a new action
   * 
   * @param relationsDialog The context {@link DiplomacyDialog}
   * @param game The {@link AppContext}
   */
  public ModifyRelationAction(DiplomacyDialog relationsDialog, AppContext game)
  {
    this.relationsDialog = relationsDialog;
    this.game = game;
  }
  
  @Override
  public void onClick()
  {
    /*
     * Open a dialog to edit the currently selected relation
     */
    LayoutFactory.getCachedPanel().open(new ConfigureRelationDialog(new RelationChangedCallback(this), game,
      (Unit) DiplomacyDialog.getOtherEmpires(relationsDialog).get(DiplomacyDialog.getRelationList(relationsDialog).getSelectedIndex())));
  }
  
  /** The parent {@link DiplomacyDialog} */
  public final DiplomacyDialog relationsDialog;
  
  /** The {@link AppContext} */
  public final AppContext game;
}
