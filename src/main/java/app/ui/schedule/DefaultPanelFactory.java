/*
 * Factory whose create builds an EnrollmentPanelContent for the given form context; its type is
 * fixed by PanelFactory, and the owner passed in is kept in a public field.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.Wrappers;

public class DefaultPanelFactory extends EnrollmentPanel.PanelFactory
{
    public final PoolViewType owner;

    public DefaultPanelFactory(PoolViewType owner) {
        this.owner=owner;
    }

    @Override
    public EnrollmentPanel.PanelBase create(Wrappers.FormContext context) {
        return new EnrollmentPanel.EnrollmentPanelContent(context, null);
    }
}
