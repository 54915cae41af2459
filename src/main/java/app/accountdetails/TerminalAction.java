/*
 * Click handler for the admin Terminal button: it builds a TerminalPage from a page config
 * obtained through the tab and from the service manager of the tab's bound context, then draws it
 * in the cached panel.
 */
package app.accountdetails;

import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class TerminalAction extends Button.ClickHandler {
    public final AdminGuideTab.AdminGuideTabContent admin;

    public TerminalAction(AdminGuideTab.AdminGuideTabContent admin) {
        this.admin = admin;
    }

    @Override
    public void onClick() {
        // The context is read at click time, so the tab has to be bound by then.
        TerminalPage page = new TerminalPage((TerminalPage.TerminalPageBase) this.admin.obtain(TerminalPage.TerminalPageBase.TYPE), AdminGuideTab.AdminGuideTabContent.getContext(this.admin).getNetwork().getServiceManager());
        LayoutFactory.getCachedPanel().drawWith(page);
    }
}
