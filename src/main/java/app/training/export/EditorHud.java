/*
 * Holds the three editor HUD textures as a registrable game resource. install requests the images
 * on desktop and hands the resulting holders to an EditorHudStep, which builds an instance and
 * registers it. Other code then finds it under TYPE. dispose releases whichever textures are set.
 */
package app.training.export;

import app.distribution.DeviceType;
import app.game.launch.GameResource;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.nav.AppContext;

@Deprecated
public final class EditorHud implements GameResource {
  /**
   * Key under which the HUD is registered, and which the guard and screens use to look it up.
   */
  public static final ResourceType TYPE = new ResourceType();
  public Texture hudMain;
  public Texture hudMenu;
  public Texture hudIcons;

  /**
   * The static setters return the assigned texture, and EditorHudStep uses them to fill a fresh
   * instance.
   */
  public static Texture setHudMain(EditorHud hud, Texture main) {
    return hud.hudMain = main;
  }

  public static Texture setHudMenu(EditorHud hud, Texture menu) {
    return hud.hudMenu = menu;
  }

  public static Texture setHudIcons(EditorHud hud, Texture icons) {
    return hud.hudIcons = icons;
  }

  @Override
  public void dispose() {
    // The field is nulled after release, so calling dispose a second time skips textures that were
    // already released.
    if (hudMain != null) { hudMain.release(); hudMain = null; }
    if (hudMenu != null) { hudMenu.release(); hudMenu = null; }
    if (hudIcons != null) { hudIcons.release(); hudIcons = null; }
  }

  @Override
  public ResourceType getType() {
    return TYPE;
  }

  public EditorHud() {}

  public static void install(Loader2.ChildLoader loader) {
    Loader2.Holder main;
    Loader2.Holder menu;
    Loader2.Holder icons;
    // only desktop loads the editor textures; elsewhere the holders stay empty
    if (AppContext.platform().getDeviceType() == DeviceType.DESKTOP) {
      // Only the loads are requested here. The textures are read from the holders later, by
      // EditorHudStep.
      main = ((Loader2) loader).loadTexture(AppContext.assets().file("scn_edit_hud_main.png"));
      menu = ((Loader2) loader).loadTexture(AppContext.assets().file("scn_edit_hud_menu.png"));
      icons = ((Loader2) loader).loadTexture(AppContext.assets().file("scn_edit_icons.png"));
    } else {
      main = new Loader2.Holder();
      menu = new Loader2.Holder();
      icons = new Loader2.Holder();
    }
    // EditorHudStep registers the HUD only when the main holder has a value.
    loader.attachCallNext(new EditorHudStep(main, menu, icons));
  }

  public Texture getHudMenu() {
    return hudMenu;
  }

  public Texture getHudIcons() {
    return hudIcons;
  }

  public Texture getHudMain() {
    return hudMain;
  }
}
