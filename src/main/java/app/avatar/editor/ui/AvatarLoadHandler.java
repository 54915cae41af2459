/*
 * The default editor callback used by openAvatarEditor. A chosen sequence is applied through
 * showAvatarPanel with the base manager and Signal.EMPTY, and closing does nothing.
 */
package app.avatar.editor.ui;

import app.game.context.GameContext;
import app.idol.sprite.Sequence;
import app.render.task.Signal;

public final class AvatarLoadHandler implements AvatarFlows.AvatarCallback {
  public final GameContext app;

  public AvatarLoadHandler(GameContext app) {
    this.app = app;
  }

  public void onAvatarSelected(Sequence sequence) {
    AvatarFlows.showAvatarPanel(app.getServices().getBaseManager(), sequence, Signal.EMPTY);
  }

  public void onClose() {
  }
}
