package app.accountdetails;

import app.client.core.kit.ui.Layout;
import app.client.core.kit.ui.screen.form.ComponentFactory;
import app.client.core.kit.ui.widget.Navigator;
import app.ui.menu2.Button;

/**
 * Click handler for the "Terminal..." button. It opens a TerminalPage on the current navigator.
 */
public class TerminalAction extends Button.ClickHandler {
    public final AdminGuideTab.AdminGuideTabContent admin;

    public TerminalAction(AdminGuideTab.AdminGuideTabContent admin) {
        this.admin = admin;
    }

    @Override
    public void onClick() {
        // The page is built against this tab's server terminal, which exists only after bind.
        TerminalPage page = new TerminalPage((TerminalPage.TerminalPageBase) ((ComponentFactory) this.admin).getStyle(TerminalPage.TerminalPageBase.TYPE), AdminGuideTab.AdminGuideTabContent.getContext(this.admin).getServer().getTerminal());
        ((Navigator) Layout.current()).open(page);
    }
}
