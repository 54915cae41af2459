package app.game.launch;

import app.cache.report.InviteDialog;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the invite dialog view in the given form context.
 */
public class IntroStageFactory extends InviteDialog.InviteDialogFactory {
    public final ScreenPresenter owner;

    public IntroStageFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new InviteDialog.InviteDialogView(context);
    }
}
