package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Registered through MemberPageType; builds the default profile settings presenter.
 */
public class ProfileSettingsFactory extends MemberPage.ScreenFactoryBase {

    public final MemberPageType type;

    public ProfileSettingsFactory(MemberPageType type) {
        this.type = type;
    }

    @Override
    public ProfileSettingsPage.SettingsPresenter create(FormContext context) {
        return new ProfileSettingsPage.SettingsPageContent(context);
    }
}
