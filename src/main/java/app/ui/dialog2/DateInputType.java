/*
 * Wrapper key whose createFactory returns a new SearchBarFactory bound to this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public final class DateInputType extends WrapperKey {

    @Override
    public WrapperFactory createFactory() {
        return new SearchBarFactory(this);
    }
}
