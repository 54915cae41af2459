package app.ui.translation;

/**
 * Forwards acceptance to the OptionsScreen listener; nothing happens when none is set.
 */
public class AcceptCallback implements OptionsScreen.OptionsPresenter.Callback {

  public final OptionsScreen owner;

  /**
   * @param owner The screen whose listener is notified.
   */
  public AcceptCallback(final OptionsScreen owner) {
    this.owner = owner;
  }

  @Override
  public void call() {
    if (OptionsScreen.getListener(owner) != null) {
      OptionsScreen.getListener(owner).call();
    }
  }
}
