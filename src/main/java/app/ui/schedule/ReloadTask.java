/*
 * Toggle adapter whose click runs the callback read from the new-game form each time.
 */
package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

public class ReloadTask extends ToggleButton2.CheckedAdapter {
  public final NewGamePage.NewGameForm form;

  public ReloadTask(NewGamePage.NewGameForm form) {
    this.form = form;
  }

  @Override
  public void onClick() {
    NewGamePage.NewGameForm.getCallback(form).execute();
  }
}
