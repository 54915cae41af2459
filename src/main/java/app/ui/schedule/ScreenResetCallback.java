/*
 * Tournament editor listener that, when run, tells the editor panel's listener to select index 0
 * with the battery task config.
 */
package app.ui.schedule;

import app.ui.container.tabs.BetteryConfig;

public class ScreenResetCallback implements TournamentEditor.Listener {
   public final EventEditorCreator.EventEditorPanel owner;

   public ScreenResetCallback(EventEditorCreator.EventEditorPanel owner) { this.owner = owner; }

   @Override
   public void run() {
      EventEditorCreator.EventEditorPanel.getListener(owner).select(0, BetteryConfig.TASK_BATTERY);

   }
}
