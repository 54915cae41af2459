package app.game.launch;

import app.bundle.download.ui.PackSheetDialog;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the pack sheet dialog in the given form context.
 */
public class MenuStageFactory extends PackSheetDialog.PackSheetDialogFactory {
    public final ScreenPresenter owner;

    public MenuStageFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new PackSheetDialog.PackSheetDialogImpl(context);
    }
}
