/*
 * Option type whose factory method returns a new ServiceContextFactory bound to this type
 * instance.
 */
package app.login;

import app.ui.widget.wrapper.FormHost;

public final class ServiceTypeFactory extends FormHost.OptionGroup.OptionType {
    @Override
    public TranslationScreen.TypedHandler createFactory() {
        return new ServiceContextFactory(this);
    }
}
