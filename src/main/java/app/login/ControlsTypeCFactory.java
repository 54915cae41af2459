/*
 * Option type whose factory is a NotificationPromptFactory bound to this type instance.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ControlsTypeCFactory extends OptionType {
    @Override
    public NotificationPrompt.PromptFactory createFactory() {
        return new NotificationPromptFactory(this);
    }
}
