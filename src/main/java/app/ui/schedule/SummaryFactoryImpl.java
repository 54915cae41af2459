/*
 * Builds a new SummaryContent for each form context it is given. SummaryType creates this factory
 * and passes itself in as the type.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SummaryFactoryImpl extends SponsorSummary.SummaryFactory {
    public final SummaryType type;

    public SummaryFactoryImpl(SummaryType type) {this.type = type;}

    @Override
    public SponsorSummary.SummaryScreenBase create(FormContext context) {
        return new SponsorSummary.SummaryContent(context);
    }
}
