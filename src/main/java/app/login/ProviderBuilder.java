/*
 * Option type whose factory is a ProviderFactory built around this builder.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ProviderBuilder extends OptionType {
  @Override
  public LoginService.LoginServiceType createFactory() {
    return new ProviderFactory(this);
  }
}
