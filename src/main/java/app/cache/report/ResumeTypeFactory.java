/*
 * Provider for the ResumeGameComponent type. Each create call returns a new ResumeGameTask in the
 * given FormContext and keeps its ResumeTypeToken2 owner.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ResumeTypeFactory extends ResumeGameAction.ResumeTypeBase
{
    public final ResumeTypeToken2 owner;

    public ResumeTypeFactory(ResumeTypeToken2 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public ResumeGameAction.ResumeGameComponent create(FormContext a)
    {
        return new ResumeGameAction.ResumeGameTask(a);
    }
}
