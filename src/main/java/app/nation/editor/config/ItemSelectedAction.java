package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.menu2.ToggleButton2;

/**
 * An action that stores a toggle's state in the {@link AppContext} when it
 * changes.
 */
public class ItemSelectedAction extends ToggleButton2.CheckedAdapter
{
  /**
   * Create a new action
   * 
   * @param owner The owner dialog
   * @param game The {@link AppContext}
   * @param item The {@link ToggleButton2}
   * @param callback A {@link ScenarioSetupDialog.ScenarioSetupListener} to call after the
   *        configuration has been changed
   */
  public ItemSelectedAction(ScenarioSetupDialog owner, AppContext game, ToggleButton2 item,
    ScenarioSetupDialog.ScenarioSetupListener callback)
  {
    this.owner = owner;
    this.game = game;
    this.item = item;
    this.callback = callback;
  }
  
  @Override
  public void onClick()
  {
    // The toggle's new state is written straight into the context, then the callback lets the
    // setup dialog react to the change.
    this.game.setOption(this.item.isChecked());
    
    callback.onConfirm();
  }
  
  /** The owner dialog */
  public final ScenarioSetupDialog owner;
  
  /** The {@link AppContext} */
  public final AppContext game;
  
  /** The {@link ToggleButton2} */
  public final ToggleButton2 item;
  
  /** The {@link ScenarioSetupDialog.ScenarioSetupListener} */
  public final ScenarioSetupDialog.ScenarioSetupListener callback;
}
