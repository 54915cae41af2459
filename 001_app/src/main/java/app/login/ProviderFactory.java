package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ProviderFactory extends LoginService.LoginServiceType {
  public final ProviderBuilder owner;

  public ProviderFactory(ProviderBuilder owner2) {
    this.owner = owner2;
  }

  @Override
  public LoginService.LoginServiceBase create(FormContext state) {
    // Builds a plain service on the given form state, passing null as the second argument.
    return new LoginService.LoginServiceImpl(state, null);
  }
}
