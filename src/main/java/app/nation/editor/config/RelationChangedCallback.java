package app.nation.editor.config;

/**
 * A callback that refreshes the relation list after a relation has been
 * configured.
 */
public class RelationChangedCallback implements ConfigureRelationDialog.Callback
{
  /**
   * Create new callback
   * 
   * @param action The {@link ModifyRelationAction}
   */
  public RelationChangedCallback(ModifyRelationAction action)
  {
    this.action = action;
  }
  
  @Override
  public void onRelationChanged()
  {
    // Rebuilds the relation rows so the changed stance text appears, and disables Modify until a
    // new selection.
    DiplomacyDialog.refresh(action.relationsDialog);
  }
  
  /** The {@link ModifyRelationAction} */
  public final ModifyRelationAction action;
}
