package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * An action to open the {@link ConfigureCoalitionDialog} with an existing coalition.
 */
public class ModifyCoalitionAction extends Button.ClickAdapter
{
  /**
   * Create a new action
   * 
   * @param coalitionsDialog The owning dialog
   * @param game The {@link AppContext}
   */
  public ModifyCoalitionAction(CoalitionsDialog coalitionsDialog, AppContext game)
  {
    // The selected index of the coalition list must line up with the context's coalition order,
    // which populateCoalitions keeps.
    this.coalitionsDialog = coalitionsDialog;
    this.game = game;
  }
  
  @Override
  public void onClick()
  {
    /*
     * Modify the selected coalition
     */
    LayoutFactory.getCachedPanel().open(new ConfigureCoalitionDialog(new CoalitionRefreshCallback(this), game,
      game.getCoalition(CoalitionsDialog.getCoalitionList(coalitionsDialog).getSelectedIndex())));
  }
  
  /** The {@link CoalitionsDialog} */
  public final CoalitionsDialog coalitionsDialog;
  
  /** The {@link AppContext} */
  public final AppContext game;
}
