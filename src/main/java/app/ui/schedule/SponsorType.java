package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Form type for the sponsor screen. Its factory creates SponsorContent views and is given this
 * type.
 */
public final class SponsorType extends OptionType {

    @Override
    public SponsorScreen.SponsorFactory createFactory() {
        return new SponsorFactoryImpl(this);
    }
}
