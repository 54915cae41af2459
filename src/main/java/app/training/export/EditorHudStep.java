/*
 * Turns the three loaded texture holders into an EditorHud and registers it.
 */
package app.training.export;

import app.game.launch.GameResource;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.render.task.Signal;

public final class EditorHudStep extends Signal.Task {
  public final Loader2.Holder hudMain;
  public final Loader2.Holder hudMenu;
  public final Loader2.Holder hudIcons;

  public EditorHudStep(Loader2.Holder main, Loader2.Holder menu, Loader2.Holder icons) {
    hudMain = main;
    hudMenu = menu;
    hudIcons = icons;
  }

  @Override
  public void execute() {
    // Only the main holder is checked. When it has no value, nothing is registered, and that is
    // what makes DesktopOnlyEditorGuard show its dialog.
    if (hudMain.value != null) {
      EditorHud hud = new EditorHud();
      EditorHud.setHudMain(hud, (Texture) hudMain.value);
      EditorHud.setHudMenu(hud, (Texture) hudMenu.value);
      EditorHud.setHudIcons(hud, (Texture) hudIcons.value);
      GameResource.ResourceRegistry.register(hud);
    }
  }
}
