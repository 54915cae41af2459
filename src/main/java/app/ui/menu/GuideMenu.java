/*
 * Guide menu screen. Its body is a ProxyBuildingScreen given a ThemeProvider for this menu. Its
 * item list always offers Credits, and offers API only when a software report code exists.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;
import app.phone.util.PhoneNumberFacade;
import app.proxy.ui.ProxyBuildingScreen;
import app.software.catalog.SoftwareReport.SoftwareReportHolder;
import app.ui.layout.split.SplitFlowLayout;

public final class GuideMenu
extends MenuScreen {
	public GuideMenu(ScreenNode owner) {
		super(new GuideMenuFactory(owner));
		// The API item is added only when SoftwareReportHolder returns a non-null code. It is
		// added before the Credits item.
		if (SoftwareReportHolder.getInstance().getCode() != null) {
			addItem(new MenuItem(new OpenBrowseAction(this), PhoneNumberFacade.normalize("API[i18n]: API"), "code"));
		}
		addItem(new MenuItem(new OpenRecentAction(this), PhoneNumberFacade.normalize("Credits[i18n]: Credits"), "info"));
	}

	@Override
	public void build(SplitFlowLayout widget) {
		widget.addStartChild(new ProxyBuildingScreen(new ThemeProvider(this)), true);
	}

	public static final class GuideMenuFactory
	extends ScreenNode {
		public GuideMenuFactory(ScreenNode owner) {
			super("Guide[i18n]: Guide", owner);
		}

		@Override
		public MenuScreen create(ScreenNode owner) {
			return new GuideMenu(owner);
		}
	}
}
