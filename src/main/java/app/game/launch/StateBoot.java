/*
 * Abstract startup state. On the loading thread it starts a one-time root loader and shows a
 * progress widget; otherwise it shows the subclass's createState widget. The loader may wait on a
 * sign-in, and it gathers the version string, message bundle, skin and menu assets. BootLoad then
 * applies these and starts a second loader from createLoad, and BootFinish moves to the next
 * state. Both actions report progress into this state through setProgress.
 */
package app.game.launch;

import app.loader2.Loader2;
import app.i18n.bundle.MessageBundle2;
import app.ui.layouts.LayoutFactory;
import app.font.load.GuiSkin;
import app.ui.container.Widget;
import app.game.main.menu.MenuFiles;
import app.nav.AppContext;
import app.net.http2.FileBase;
import app.storage.StorageFile;
import app.distribution.Market;
import app.logging.Logs;
import app.render.task.Action;

/**
 * Boot state. When running on the loading thread it queues the skin, the message bundle and the
 * stored version, then moves on to the next state once they are loaded.
 */
public abstract class StateBoot extends GameState {
  public final GameState next;
  /**
   * Guards startLoading, so repeated buildStateHandle calls queue the loader only once.
   */
  public boolean started;
  public float progress;

  public StateBoot(GameResource parent, GameState next) {
    super(parent);
    this.next = next;
    this.started = false;
    this.progress = 0.0f;
  }

  /**
   * Static setter called by BootLoad and BootFinish; it returns the value it stored.
   */
  public static float setProgress(StateBoot boot, float progress) {
    boot.progress = progress;
    return progress;
  }

  @Override
  public final Widget buildStateHandle() {
    if (AppContext.getCurrent().isOnOtherThread()) {
      startLoading();
      return LayoutFactory.leftMiddle(new BootProgress(this));
    }
    return createState();
  }

  public float getProgress() {
    return progress;
  }

  public final void startLoading() {
    if (!started) {
      started = true;
      Loader2.RootLoader loader2 = Loader2.RootLoader.createRoot();
      // Captured before any work is queued, so BootFinish can log the total boot time from it.
      long startTime = AppContext.getCurrent().elapsedTime();
      boolean signedIn = GameLauncher.ConfigStore.get().getSettings().isAutoLogin();
      boolean loadVersionFile = false;
      // A sign-in is added to the loader as a future only when auto login is on, or when the chat
      // context's type is Market.GOOGLE. In the second case connectWith is given false. Otherwise
      // the loader waits on no sign-in.
      if (signedIn) {
        Action task = loader2.toFuture();
        GameLauncher.ConfigStore.get().getLoginSession().connect(new AccountCallback(this, task), GameLauncher.ConfigStore.get());
      } else if (AppContext.getCurrent().getChatContext() != null &&
          AppContext.getCurrent().getChatContext().getType() == Market.GOOGLE) {
        Action task = loader2.toFuture();
        GameLauncher.ConfigStore.get().getLoginSession().connectWith(new AccountCallback(this, task), GameLauncher.ConfigStore.get(), false);
      }
      StorageFile versionFile = MenuFiles.getVersionFile();
      try {
        // A failed check, including a file that is not a FileBase, is logged and leaves
        // loadVersionFile false.
        loadVersionFile = ((FileBase) versionFile).exists();
      } catch (Exception e) {
        Logs.error("Error checking if file exists.", e);
      }
      Loader2.Holder loadedVersionFile;
      // When the file is absent, the holder is preset to the running build string. BootFinish then
      // parses it like a loaded file and sees equal versions.
      if (loadVersionFile) {
        loadedVersionFile = loader2.loadString(versionFile);
      } else {
        loadedVersionFile = new Loader2.Holder();
        loadedVersionFile.value = AppContext.getCurrent().buildConfig().getBuild().format();
      }
      // The bundle is resolved from the storage root for the locale saved in settings.
      Loader2.Holder configFile = MessageBundle2.loadForLocale(
          loader2.toCallback(), AppContext.getStorage().resolve(""), GameLauncher.ConfigStore.get().getSettings().getLocale());
      Loader2.ResultHolder loaderConfig = new Loader2.ResultHolder();
      GuiSkin.load(loader2.toValueFuture(loaderConfig));
      MenuAssets.load(loader2.toFuture());
      // The version file itself is passed along so BootFinish can write the current build back to
      // it.
      loader2.attachCallDone(new BootLoad(this, loaderConfig, configFile, loadedVersionFile, versionFile, startTime));
    }
  }

  public static GameState getNext(StateBoot boot) {
    return boot.next;
  }

  /**
   * Called by BootLoad with a fresh root loader; the returned listener receives the skin and
   * assets when BootFinish runs.
   */
  public abstract Listener createLoad(Loader2.RootLoader loader2);

  public void onDestroy() {
  }

  public void onPause() {
  }

  public void onResume() {
  }

  public void onHide() {
  }

  @Override
  public final void onExit() {
  }

  public abstract Widget createState();

  /**
   * BootFinish uses this only when next is not a StateLoad.
   */
  public abstract GameState createNext();

  @Override
  public String toString() {
    return "StateBoot";
  }

  public interface Listener {
    void onBootComplete(GuiSkin config, MenuAssets assets);
  }
}
