package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/**
 * An action to remove a coalition.
 */
public class RemoveCoalitionAction extends Button.ClickAdapter
{
  /**
   * Create a new action
   * 
   * @param coalitionsDialog The parent dialog
   * @param game The {@link AppContext}
   */
  public RemoveCoalitionAction(CoalitionsDialog coalitionsDialog, AppContext game)
  {
    this.coalitionsDialog = coalitionsDialog;
    this.game = game;
  }
  
  @Override
  public void onClick()
  {
    try
    {
      // The selected row index picks the coalition; any failure, including no selection, is
      // reported through ErrorHandler instead of being propagated.
      game.removeCoalition(game.getCoalition(CoalitionsDialog.getCoalitionList(coalitionsDialog).getSelectedIndex()));
      // Refresh runs only after a successful removal, so on failure the list keeps its old rows.
      CoalitionsDialog.refresh(coalitionsDialog);
    }
    catch (Exception e)
    {
      Dialogs.showError(e);
    }
  }
  
  /** The {@link CoalitionsDialog} */
  public final CoalitionsDialog coalitionsDialog;
  
  /** The {@link AppContext} */
  public final AppContext game;
}
