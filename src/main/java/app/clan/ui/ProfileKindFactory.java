/*
 * Builds settings screen content: each create call returns a new SettingsScreenContent for the
 * given context. The kind field keeps the ProfileKind whose createFactory made this factory.
 */
package app.clan.ui;

import app.ui.widget.wrapper.FormFactory;

/**
 * Default form factory
 * 
 * @see FormFactory.Kind
 */
public class ProfileKindFactory extends SettingsScreen.SettingsScreenView
{
    public final ProfileKind kind;

    /**
     * Constructor
     *
     * @param option option type
     */
    public ProfileKindFactory(ProfileKind option)
    {
        this.kind = option;
    }

    @Override
    public SettingsScreen.SettingsScreenBase create(FormFactory.FormContext context)
    {
        return new SettingsScreen.SettingsScreenContent(context);
    }
}
