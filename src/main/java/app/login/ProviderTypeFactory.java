/*
 * Option type whose factory method returns a new ProviderTypeCreator bound to this type instance.
 */
package app.login;

import app.ui.widget.wrapper.FormHost;

public final class ProviderTypeFactory extends FormHost.OptionGroup.OptionType {
    @Override
    public ProviderPanel.ProviderKind createFactory() {
        return new ProviderTypeCreator(this);
    }
}
