/*
 * Hands each text event to the owner's current listener if one is set, and drops it otherwise.
 */
package app.login;

public class ForwardingStringListener2 implements MainPresenter.Presenter.Callback {
  public final MainPresenter owner;

  public ForwardingStringListener2(MainPresenter owner2) {
    this.owner = owner2;
  }

  @Override
  public void onText(String event) {
    if (MainPresenter.getListener(this.owner) != null) {
      MainPresenter.getListener(this.owner).onText(event);
    }
  }
}
