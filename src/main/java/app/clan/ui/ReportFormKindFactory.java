/*
 * Builds the report flow screen: each create call returns a new ReportFlowScreen for the given
 * context. The kind field keeps the ReportFormKind whose createFactory made this factory.
 */
package app.clan.ui;

import app.ui.widget.wrapper.FormFactory;

/**
 * Default form factory
 *
 * @see FormFactory.Kind
 */
public class ReportFormKindFactory extends ReportFlow.ReportFlowView
{
    public final ReportFormKind kind;


    /**
     * Constructor
     *
     * @param option option type
     */
    public ReportFormKindFactory(ReportFormKind option)
    {
        this.kind = option;
    }

    @Override
    public ReportFlow.ReportFlowBase create(FormFactory.FormContext context)
    {
        return new ReportFlow.ReportFlowScreen(context);
    }
}
