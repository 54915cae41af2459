package app.clan.ui;

import app.ui.widget.wrapper.FormFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * {@link OptionType} implementation for {@link ReportFlow.ReportFlowBase}
 * 
 * @see FormFactory.Kind
 */
public final class ReportFormKind extends OptionType
{

    @Override
    public ReportFlow.ReportFlowView createFactory()
    {
        // Each call wraps this kind in a new factory.
        return new ReportFormKindFactory(this);
    }
}
