/*
 * Form callback that passes execution on to the new-game page's listener and does nothing while
 * none is set.
 */
package app.ui.schedule;

import app.ui.schedule.NewGamePage.NewGameFormBase.Callback;

public class RoomUpdateListener implements Callback {
  public final NewGamePage page;

  public RoomUpdateListener(NewGamePage page) {
    this.page = page;
  }

  @Override
  public void execute() {
    if (NewGamePage.getListener(page) != null) {
      NewGamePage.getListener(page).execute();
    }
  }
}
