/*
 * Completion action for the second boot loader, which BootLoad starts. It maps that loader's
 * progress onto the last part of the boot bar. It then checks the running build against the stored
 * version and writes the current build string back to storage. Finally it hands the loaded skin
 * and menu assets to the listener and moves the boot state on to its next state.
 */
package app.game.launch;

import app.loader2.FileWriter;
import app.version.SemanticVersion;
import app.font.load.GuiSkin;
import app.nav.AppContext;
import app.distribution.DeviceType;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.render.task.Action;

public class BootFinish extends Action.ThreadSafeAction {

  public final BootLoad boot;
  public final StateBoot.Listener listener;

  public BootFinish(BootLoad boot, StateBoot.Listener listener) {
    this.boot = boot;
    this.listener = listener;
  }

  @Override
  public void handleProgress(float progress) {
    // Continues from where BootLoad stops at 0.95: progress 0 gives 0.95, 0.5 gives about 0.975,
    // and 1 gives about 1.0.
    StateBoot.setProgress(boot.boot, progress * 0.050000012f + 0.95f);
  }

  @Override
  public void handleDone() {
    SemanticVersion latestVersion;
    try {
      latestVersion = SemanticVersion.parse((String) boot.versionFile.value);
    } catch (Exception e) {
      Logs.error("Error parsing version.", e);
      // If the stored version cannot be parsed, the running build is used, so the check below sees
      // the two versions as equal.
      latestVersion = AppContext.getCurrent().buildConfig().getBuild();
    }
    // The game is switched only when the running build is not newer than the stored version, the
    // device is mobile, and both isFolder and isRegional hold.
    if (!AppContext.getCurrent().buildConfig().getBuild().isNewerThan(latestVersion) &&
        AppContext.getCurrent().getDeviceType() == DeviceType.MOBILE && AppContext.getInput().isFolder() &&
        AppContext.getInput().isRegional()) {
      AppContext.getCurrent().setGame(new TroopsRecordRef(this));
    }
    // Writes the running build's version string to the same version file that StateBoot read.
    FileWriter.writeTextAsync(Action.EMPTY, AppContext.getCurrent().buildConfig().getBuild().format(), boot.fileStore);
    listener.onBootComplete((GuiSkin) boot.loaderConfig.value, MenuAssets.Holder.get());
    Logs.info("Boot Loader: completed in " + (AppContext.getCurrent().elapsedTime() - boot.startTime) +
        " milliseconds.");
    // If the next state is a StateLoad it is reused; otherwise the subclass builds the state
    // through createNext.
    boot.boot.onCreated(StateBoot.getNext(boot.boot) instanceof StateLoad ? StateBoot.getNext(boot.boot)
        : boot.boot.createNext());
  }

  @Override
  public void handleError(Exception e) {
    throw new RuntimeWrapperException(e, "Error loading assets (II): " + e);
  }
}
