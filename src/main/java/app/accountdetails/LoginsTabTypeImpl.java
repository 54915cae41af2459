/*
 * Provider made by LoginsTabKey; each create call returns a new LoginsTabContent, which needs bind
 * before show.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class LoginsTabTypeImpl extends LoginsTab.LoginsTabType {
    public final LoginsTabKey tabType;

    public LoginsTabTypeImpl(LoginsTabKey tabType) {
        this.tabType = tabType;
    }

    @Override
    public LoginsTab.LoginsTabBase create(FormContext setup) {
        return new LoginsTab.LoginsTabContent(setup);
    }
}
