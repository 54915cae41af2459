package app.login;

public class ForwardingStringListener2 implements MainPresenter.MessageHandler.Listener {
  public final MainPresenter owner;

  public ForwardingStringListener2(MainPresenter owner2) {
    this.owner = owner2;
  }

  @Override
  public void onMessage(String event) {
    // Messages are dropped while no listener is set, so senders need not check.
    if (MainPresenter.getListener(this.owner) != null) {
      MainPresenter.getListener(this.owner).onMessage(event);
    }
  }
}
