package app.nation.editor.config;

import app.ui.menu2.ButtonGroup;
import app.ui.state.ActivationState;

/**
 * A listener that enables/disables the "Modify" button according to
 * the relation selection.
 */
public class ModifyButtonStateListener implements ButtonGroup.ChangeListener
{
  /**
   * Create a new listener
   * 
   * @param diplomacyDialog The {@link DiplomacyDialog}
   */
  public ModifyButtonStateListener(DiplomacyDialog diplomacyDialog)
  {
    this.diplomacyDialog = diplomacyDialog;
  }
  
  @Override
  public void onChanged()
  {
    // Modify is enabled only while a relation row is selected, which keeps ModifyRelationAction
    // from reading an empty selection.
    DiplomacyDialog.getModifyButton(diplomacyDialog).setState(DiplomacyDialog.getRelationList(diplomacyDialog).hasSelection() ? 
      ActivationState.ENABLED : ActivationState.DISABLED);
  }
  
  public final DiplomacyDialog diplomacyDialog;
}
