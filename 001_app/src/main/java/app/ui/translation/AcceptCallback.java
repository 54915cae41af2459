package app.ui.translation;

/**
 * Forwards acceptance to the WallService listener; nothing happens when none is set.
 */
public class AcceptCallback implements WallService.Controller.Callback {

  public final WallService owner;

  /**
   * @param owner The screen whose listener is notified.
   */
  public AcceptCallback(final WallService owner) {
    this.owner = owner;
  }

  @Override
  public void onAccepted() {
    if (WallService.getListener(owner) != null) {
      WallService.getListener(owner).onAccepted();
    }
  }
}
