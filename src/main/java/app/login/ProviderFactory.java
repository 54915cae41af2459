package app.login;

import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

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

  /**
   * Factory base of the SettingsFactory page type (ProviderFactory2 extends it).
   */
  public abstract static class Base implements WrapperHost.Factory {
    public final OptionType getType() {
      return TabLayoutHolder.TYPE;
    }
  }

  /**
   * Page of the SettingsFactory type; nothing reads it yet, so it holds nothing.
   */
  public abstract static class TabLayoutHolder extends WrapperHost.Wrapper {
    public static final OptionType TYPE = new SettingsFactory();

    public TabLayoutHolder(FormContext context) {
      super(context);
    }
  }

  /**
   * The page ProviderFactory2 creates, on the shared default cache.
   */
  public static class DefaultHolder extends TabLayoutHolder {
    public DefaultHolder() {
      super(WrapperHost.defaultCache);
    }
  }
}
