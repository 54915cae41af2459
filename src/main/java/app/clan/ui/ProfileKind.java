package app.clan.ui;

import app.ui.widget.wrapper.FormFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * {@link OptionType} implementation for {@link SettingsScreen.SettingsScreenBase}
 * 
 * @see FormFactory.Kind
 */
public final class ProfileKind extends OptionType
{

    @Override
    public SettingsScreen.SettingsScreenView createFactory()
    {
        // Each call wraps this kind in a new factory.
        return new ProfileKindFactory(this);
    }
}
