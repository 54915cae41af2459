package app.clan.ui;

import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * The member page: a profile's settings (ProfileSettingsPage). Holds the factory base that
 * MemberPageType's factory (ProfileSettingsFactory) extends.
 */
public final class MemberPage {

    private MemberPage() {
    }

    public abstract static class ScreenFactoryBase implements Forms.Provider {
        @Override
        public final OptionType getType() {
            return ProfileSettingsPage.SettingsPresenter.typeKey;
        }
    }
}
