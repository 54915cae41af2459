/*
 * Provider made by AdminGuideTabKey; each create call returns a new AdminGuideTabContent whose
 * context stays null until bind is called.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AdminGuideTabTypeImpl extends AdminGuideTab.AdminGuideTabType {
    public final AdminGuideTabKey tabType;

    public AdminGuideTabTypeImpl(AdminGuideTabKey tabType) {
        this.tabType = tabType;
    }

    @Override
    public AdminGuideTab.AdminGuideTabBase create(FormContext setup) {
        return new AdminGuideTab.AdminGuideTabContent(setup);
    }
}
