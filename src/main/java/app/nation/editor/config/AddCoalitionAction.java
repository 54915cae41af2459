package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * An action that opens the {@link ConfigureCoalitionDialog}
 */
public class AddCoalitionAction extends Button.ClickAdapter
{
  /**
   * Create a new action
   * 
   * @param coalitionsDialog The owner dialog
   * @param game The {@link AppContext}
   */
  public AddCoalitionAction(CoalitionsDialog coalitionsDialog, AppContext game)
  {
    // Kept for the reload callback, which refreshes this dialog after the new coalition is saved.
    this.coalitionsDialog = coalitionsDialog;
    this.game = game;
  }
  
  @Override
  public void onClick()
  {
    // No coalition given: create a new one
    LayoutFactory.getCachedPanel().open(new ConfigureCoalitionDialog(new CoalitionChangeListener(this), game, null));
  }
  
  /** The {@link CoalitionsDialog} */
  public final CoalitionsDialog coalitionsDialog;
  
  /** The {@link AppContext} */
  public final AppContext game;
}
