package app.game.launch;

import app.accountdetails.ModeratorGuide;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the moderator guide page; the form context is not used.
 */
public class LoginStageFactory extends ModeratorGuide.GuideTypeProvider {
    public final ScreenPresenter owner;

    public LoginStageFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new ModeratorGuide.ModeratorGuideContent();
    }
}
