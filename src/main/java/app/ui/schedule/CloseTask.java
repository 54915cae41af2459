/*
 * Edit adapter whose action runs the callback read from the given new-game form on each call.
 */
package app.ui.schedule;

import app.ui.menu2.TextEditor;

public class CloseTask extends TextEditor.EditAdapter {
  public final NewGamePage.NewGameForm form;

  public CloseTask(NewGamePage.NewGameForm form) {
    this.form = form;
  }

  public void onAction() {
    NewGamePage.NewGameForm.getCallback(this.form).execute();
  }
}
