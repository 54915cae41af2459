/*
 * Handles the declare-war dialog. A declaration removes the target unit from the game payload,
 * applies the payload, plays the war start music and re-enters the screen. It then checks the
 * award below. A plain action only re-enters the screen.
 */
package ai.runner.ui;

import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.GameApp;
import app.game.save.World;
import app.game.undo.MutableWorld;
import app.diplomacy.Unit;
import app.audio.SoundBank;
import app.ui.dialog.DeclareWarDialog;
import app.game.config.AchievementList;

public class SessionListener implements DeclareWarDialog.WarListener {
   public final GameScreen editor;

   public SessionListener(GameScreen editor) {
      this.editor = editor;
   }

   @Override
   public void onAction() {
      this.editor.onEntry();
   }

   @Override
   public void onDeclare(Unit unit) {
      this.editor.getGame().getPayload().removeEntity(unit);
      this.editor.getGame().getPayload().apply();
      GameApp.getMusicPlayer().playAcoustic(SoundBank.diploWarStartMusic);
      this.editor.onEntry();
      // granted once, when the target's reach is more than seven times the member's own
      if (GameApp.getProfile().getAchievements().getProgress(AchievementList.toughGuyAward) <= 0L) {
         World world = this.editor.getGame().getOwner();
         // For example, a member reach of 10 gives 70, so the target's reach must be at least 71
         // for the award.
         if ((this.editor.getGame().getMember().getReach(world) * 7) < unit.getReach(world)) {
            GameApp.getProfile().getAchievements().setProgress(AchievementList.toughGuyAward, 1L);
         }
      }
   }
}
