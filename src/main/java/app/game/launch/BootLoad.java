/*
 * Completion action for the first boot loader, which StateBoot.startLoading queues. It fills the
 * boot bar up to 0.95. It then applies the loaded skin, locale and message bundle, and starts a
 * second root loader. The StateBoot subclass fills that loader through createLoad, and BootFinish
 * is chained onto it, reading the holders kept here.
 */
package app.game.launch;

import app.loader2.Loader2;
import app.i18n.bundle.MessageBundle2;
import app.locale.AppLocale;
import app.ui.layouts.LayoutFactory;
import app.font.load.GuiSkin;
import app.storage.StorageFile;
import app.glyph.error.RuntimeWrapperException;
import app.render.task.Action;

public class BootLoad extends Action.ThreadSafeAction {
  public final StateBoot boot;
  public final Loader2.ResultHolder loaderConfig;
  public final Loader2.Holder configFile;
  public final Loader2.Holder versionFile;
  public final StorageFile fileStore;
  public final long startTime;

  public BootLoad(
      StateBoot boot, Loader2.ResultHolder loaderConfig, Loader2.Holder configFile,
      Loader2.Holder versionFile, StorageFile fileStore, long startTime) {
    this.boot = boot;
    this.loaderConfig = loaderConfig;
    this.configFile = configFile;
    this.versionFile = versionFile;
    this.fileStore = fileStore;
    this.startTime = startTime;
  }

  @Override
  public void handleProgress(float progress) {
    // Covers 0 to 0.95 of the bar; for example, progress 0.5 gives 0.475. BootFinish covers the
    // rest.
    StateBoot.setProgress(boot, progress * 0.95f);
  }

  @Override
  public void handleDone() {
    GuiSkin loadedConfig = (GuiSkin) loaderConfig.value;
    LayoutFactory.setActivePanel(loadedConfig);
    // When the loaded skin is not localized, the default locale is forced to the root locale.
    if (!loadedConfig.isLocalized()) {
      AppLocale.setDefault(AppLocale.ROOT);
    }
    MessageBundle2.Settings2.setBundle((MessageBundle2) configFile.value);
    Loader2.RootLoader loader2 = Loader2.RootLoader.createRoot();
    // The listener is created from the new loader before BootFinish is attached, so BootFinish can
    // pass it the skin and assets.
    StateBoot.Listener listener = boot.createLoad(loader2);
    loader2.attachCallDone(new BootFinish(this, listener));
  }

  @Override
  public void handleError(Exception e) {
    throw new RuntimeWrapperException(e, "Error loading assets (I): " + e);
  }
}
