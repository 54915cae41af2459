/*
 * Type key for the logins tab; createFactory returns a provider bound to this key.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class LoginsTabKey extends OptionType {
    @Override
    public LoginsTab.LoginsTabType createFactory() {
        return new LoginsTabTypeImpl(this);
    }
}
