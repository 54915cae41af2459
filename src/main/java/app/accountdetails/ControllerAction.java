/*
 * Click handler for the admin Controller button: it opens AdminController with the tab's currently
 * bound context and a ShutdownListener that wraps this handler.
 */
package app.accountdetails;

import app.ui.menu2.Button;

public class ControllerAction extends Button.ClickHandler {
    public final AdminGuideTab.AdminGuideTabContent admin;

    public ControllerAction(AdminGuideTab.AdminGuideTabContent admin) {
        this.admin = admin;
    }

    @Override
    public void onClick() {
        AdminController.show(AdminGuideTab.AdminGuideTabContent.getContext(this.admin), new ShutdownListener(this));
    }
}
