/*
 * Edit adapter whose action event re-runs the owning translation editor's filter.
 */
package app.ui.translation;

import app.ui.menu2.TextEditor;

/**
 * Event handler for widget edit.
 */
public class ResetAction
  extends TextEditor.EditAdapter {

  public final ListController.TranslationEditor owner;

  public ResetAction(ListController.TranslationEditor owner) {
    this.owner = owner;
  }

  public void onAction() {
    ListController.TranslationEditor.refreshFilter(owner);
  }
}
