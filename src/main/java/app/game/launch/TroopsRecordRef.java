package app.game.launch;

/**
 * The game record BootFinish hands to the workspace after an unchanged-version boot; it keeps the
 * boot stage that made it.
 */
public class TroopsRecordRef {
  public final BootFinish boot;

  public TroopsRecordRef(BootFinish boot) {
    this.boot = boot;
  }
}
