/*
 * Enables the editor's Apply button when the BanEditPanel reports onClose; load starts Apply
 * disabled, and this is how it becomes usable.
 */
package app.accountdetails;

import app.ui.state.ButtonState;

public class BanApplyListener implements BanEditPanel.BanEditListener {
  private final BanEditor.BanEditorView editor;
  
  public BanApplyListener(BanEditor.BanEditorView view) {
    editor = view;
  }
  
  @Override
  public void onClose() {
    BanEditor.BanEditorView.getWindow(editor).setItemStatus(0, ButtonState.ENABLED);
  }
}
