/*
 * Builds a fresh ReportUserForm for each form context. ReportUserKind.createFactory returns this
 * factory, and getType, inherited from ReportUserType, yields ReportUserPresenter.TYPE.
 */
package app.clan.ui;

import app.ui.widget.wrapper.FormFactory;

/**
 * Default form factory
 *
 * @see FormFactory.Kind
 */
public class ReportUserKindFactory extends ReportUserDialog.ReportUserType
{
    public final ReportUserKind kind;


    /**
     * Constructor
     *
     * @param option option type
     */
    public ReportUserKindFactory(ReportUserKind option)
    {
        this.kind = option;
    }

    @Override
    public ReportUserDialog.ReportUserPresenter create(FormFactory.FormContext context)
    {
        return new ReportUserDialog.ReportUserForm(context);
    }
}
