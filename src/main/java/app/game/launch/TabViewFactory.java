/*
 * Factory whose create builds a fresh EnrollmentPanelContent around a new IconSet made from the
 * assets' texture08 on every call.
 */
package app.game.launch;

import app.cache.report.IconSet;
import app.ui.schedule.EnrollmentPanel;
import app.ui.widget.wrapper.Contexts;

public class TabViewFactory extends EnrollmentPanel.PanelFactory {

    public final ScreenPresenter presenter;
    public final MenuAssets assets;

    public TabViewFactory(ScreenPresenter presenter, MenuAssets assets) {

        this.presenter = presenter;
        this.assets = assets;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        // The slot is read at each create, so after MenuAssets.dispose the IconSet receives null.
        return new EnrollmentPanel.EnrollmentPanelContent(new IconSet(this.assets.getTexture08()));
    }
}
