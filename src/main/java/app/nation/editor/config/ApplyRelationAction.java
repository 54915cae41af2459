package app.nation.editor.config;

import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.scenario.editor.AppContext;
import app.ui.menu2.Dropdown;
import app.ui.menu2.Button;

/**
 * An action to apply the configuration in {@link ConfigureRelationDialog}.
 */
public class ApplyRelationAction extends Button.ClickAdapter
{
  /**
   * Create a new action
   * 
   * @param relationDialog The containing dialog
   * @param relationList The {@link Dropdown} of stances
   * @param game The {@link AppContext}
   * @param relation The {@link Unit} representing the diplomatic relation
   * @param callback A {@link ConfigureRelationDialog.Callback} to refresh relations
   */
  public ApplyRelationAction(ConfigureRelationDialog relationDialog, Dropdown relationList, AppContext game,
    Unit relation, ConfigureRelationDialog.Callback callback)
  {
    // The dialog is closed only after the stance has been stored and the callback has run.
    this.relationDialog = relationDialog;
    this.relationList = relationList;
    this.game = game;
    this.relation = relation;
    this.callback = callback;
  }
  
  @Override
  public void onClick()
  {
    // The selected index maps straight into Stance.all(), so the dropdown must list stances in
    // that order; with no selection the index is out of range and this line throws.
    Stance relationValue = Stance.all()[relationList.getSelectedIndex()];
    
    // The stance is set through the context, then the callback redraws the list so the new stance
    // is shown.
    game.setStance(relation, relationValue);
    
    this.callback.onRelationChanged();
    this.relationDialog.close();
  }
  
  /** The parent dialog */
  public final ConfigureRelationDialog relationDialog;
  
  /** The {@link Dropdown} of available {@link Stance}s */
  public final Dropdown relationList;
  
  /** The {@link AppContext} */
  public final AppContext game;
  
  /** The {@link Unit} representing the diplomatic relation */
  public final Unit relation;
  
  /** A callback that refreshes the relation list afterwards */
  public final ConfigureRelationDialog.Callback callback;
}
