/*
 * Option type whose createFactory returns a new ResumeTypeFactory, which builds ResumeGameTask
 * instances.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ResumeTypeToken2 extends OptionType
{
    @Override
    public ResumeGameAction.ResumeTypeBase createFactory()
    {
        return new ResumeTypeFactory(this);
    }
}
