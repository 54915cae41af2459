package app.clan.ui;

import app.ui.widget.wrapper.FormFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * {@link OptionType} implementation for {@link ReportUserDialog}
 *
 * @see FormFactory.Kind
 */
public final class ReportUserKind extends OptionType
{

    @Override
    public ReportUserDialog.ReportUserType createFactory()
    {
        // Each call wraps this kind in a new factory.
        return new ReportUserKindFactory(this);
    }
}
