package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Form type for the sponsoring summary. Its factory creates SummaryContent views and is given this
 * type.
 */
public final class SummaryType extends OptionType {

    @Override
    public SponsorSummary.SummaryFactory createFactory() {
        return new SummaryFactoryImpl(this);
    }
}
