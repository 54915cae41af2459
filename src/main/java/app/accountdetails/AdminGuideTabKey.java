/*
 * Type key for the admin guide tab; createFactory returns a provider bound to this key.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AdminGuideTabKey extends OptionType {
    @Override
    public AdminGuideTab.AdminGuideTabType createFactory() {
        return new AdminGuideTabTypeImpl(this);
    }
}
