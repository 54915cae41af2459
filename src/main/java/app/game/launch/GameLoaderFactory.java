/*
 * Factory whose create call returns a new DownloadRequiredDialog; neither the stored presenter nor
 * the form context is read.
 */
package app.game.launch;

import app.bundle.download.ui.DownloadRequiredFlow;
import app.ui.widget.wrapper.Contexts;

public class GameLoaderFactory extends DownloadRequiredFlow.DownloadRequiredFlowBase {
    public final ScreenPresenter owner;

    public GameLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new DownloadRequiredFlow.DownloadRequiredDialog();
    }
}
