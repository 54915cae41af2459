package app.ui.menu;

import app.App;
import app.actions.GameSettingsPage;
import app.game.launch.MenuScreen;
import app.login.OptionsPage;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SplitFlowLayout;

public final class SystemMenu extends MenuScreen{

	public SystemMenu() {
		// Default back target is the tools page factory, via the no-arg Config.
		this(new SystemMenu.Config());
	}


	//----------------- UI -----------------

	@Override
	public void build(SplitFlowLayout flow) {
		// A new options page is built on every build call, so the listener is also attached anew
		// each time.
		OptionsPage optionsPage = new OptionsPage(App.getInstance(), new GameSettingsPage());
		optionsPage.setListener(new HomeMenuListener(this));
		flow.appendChild(optionsPage);
	}

	
	//----------------- Logic -----------------
	
	public SystemMenu(MenuScreen.ScreenNode back) {
		this(new SystemMenu.Config(back));
	}

	/**
	 * Constructs a menu with the given configuration.
	 *
	 * @param config Configuration for the menu.
	 */
	public SystemMenu(SystemMenu.Config config) {
		super(config);

		// The "System" item goes back through NavigateBackListener; the menu's own title comes
		// from Config as "Settings".
		addItem(new MenuItem(new NavigateBackListener(this), PhoneNumberFacade.translate("System[i18n]: System"), "data"));
	}
	
	//----------------- Configuration -----------------

	public static final class Config extends MenuScreen.ScreenNode {

		public Config() {
			// With no back target given, going back leads to the tools page.
			this(new ToolsPage.ToolsPageFactory());
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			// Recreating from a back config passes it through, keeping the chain that led here.
			return new SystemMenu(back);
		}

		/**
		 * Constructs a configuration with the given parameters.
		 *
		 * @param back Configuration for screen to go back to.
		 */
		public Config(MenuScreen.ScreenNode back) {
			super("Settings[i18n]: Settings", back);
		}
		
	}
}
