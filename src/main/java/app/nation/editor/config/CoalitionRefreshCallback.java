package app.nation.editor.config;

/**
 * An action to refresh the coalition list after editing a coalition entry.
 */
public class CoalitionRefreshCallback implements ConfigureCoalitionDialog.ApplyListener
{
  /**
   * Create a new callback action
   * 
   * @param action The parent action
   */
  public CoalitionRefreshCallback(ModifyCoalitionAction action)
  {
    this.action = action;
  }
  
  @Override
  public void applied()
  {
    // Repopulating the list also disables Modify and Remove, because the earlier selection no
    // longer applies.
    CoalitionsDialog.refresh(action.coalitionsDialog);
  }
  
  public final ModifyCoalitionAction action;
}
