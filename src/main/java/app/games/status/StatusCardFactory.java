/*
 * Builds a new StatusCardBody for each FormContext; the StatusCardType that created this factory
 * is kept in type.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class StatusCardFactory extends StatusCard.StatusCardFactoryBase {
    public final StatusCardType type;

    public StatusCardFactory(StatusCardType type) {
        this.type = type;
    }

    @Override
    public StatusCard.StatusCardImplBase create(FormContext context) {
        return new StatusCard.StatusCardBody(context);
    }
}
