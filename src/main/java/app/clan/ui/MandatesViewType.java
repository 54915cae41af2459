/*
 * Option type for the mandates view; each createFactory call returns a new MandatesViewFactory
 * bound to this type.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class MandatesViewType extends WrapperHost.OptionType {
    @Override
    public MandatesPresenter.MandatesFactoryBase createFactory() {return new MandatesViewFactory(this);}
}
