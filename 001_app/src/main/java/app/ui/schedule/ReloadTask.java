package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

/**
 * A toggle click runs the new game form's listener.
 */
public class ReloadTask extends ToggleButton2.ClickAction {
  public final NewGamePage.NewGameForm form;

  public ReloadTask(NewGamePage.NewGameForm form) {
    this.form = form;
  }

  @Override
  public void run() {
    NewGamePage.NewGameForm.getListener(form).execute();
  }
}
