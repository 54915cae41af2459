/*
 * Builds a new SponsorContent for each form context it is given. SponsorType creates this factory
 * and passes itself in as the type.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SponsorFactoryImpl extends SponsorScreen.SponsorFactory {
    public final SponsorType type;

    public SponsorFactoryImpl(SponsorType type) {this.type = type;}

    @Override
    public SponsorScreen.SponsorScreenBase create(FormContext context) {
        return new SponsorScreen.SponsorContent(context);
    }
}
