/*
 * Sponsor summary factory returning a new SummaryContent for every form context, built with no
 * arguments.
 */
package app.game.launch;

import app.ui.schedule.SponsorSummary;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class KdProviderFactory extends SponsorSummary.SummaryFactory {
    public final ScreenPresenter component;
    public KdProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new SponsorSummary.SummaryContent();
    }

}
