/*
 * Customize screen: build fills the layout's end side with captioned sections for the bundle
 * maker, an experimental chess module menu and, for non-members, a promo code entry screen. It
 * then adds an installed bundles list whose clicks open the editor. Config defaults back to the
 * modding menu.
 */
package app.ui.menu;

import app.App;
import app.bundle.download.ui.BundleListPresenter;
import app.bundle.download.ui.EditorMenu;
import app.chess.ai.ChessModule;
import app.game.launch.MenuScreen;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;
import store.purchase.ui.EnterCodeScreen;

public final class CustomizeMenu extends MenuScreen {

	public CustomizeMenu() {
		this(new CustomizeMenu.Config());
	}

	@Override
	public void build(SplitFlowLayout flow) {

		flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("BundleMaker[i18n]: Bundle Maker")));

		flow.addEndChildPlain(new SingleChildFrameLayout(EditorMenu.of(new BundleMakerAction(this))));
		
		flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("Experimental[i18n]: Experimental")));
		flow.addEndChildPlain(new SingleChildFrameLayout(ChessModule.createMenu()));
		
		// For members the promo section is skipped entirely, so the end side then holds only the
		// bundle maker and experimental sections.
		if(EnterCodeScreen.isNotMember()) {
			flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("PromoDeal[i18n]: Promo Deal")));
			flow.addEndChildPlain(
					new SingleChildFrameLayout(new EnterCodeScreen(App.getInstance())));
		}

		flow.appendChild(new TextCaption(PhoneNumberFacade.translate("InstalledBundles[i18n]: Installed Bundles")));
		// The installed bundles list goes on the start side with the true flag;
		// InstalledBundlesListener opens the editor for the clicked pack's digest.
		flow.addStartChild(
				new BundleListPresenter(App.getInstance(), new InstalledBundlesListener(this)),
				true);
	}
	
	public CustomizeMenu(MenuScreen.ScreenNode back) {
		this(new CustomizeMenu.Config(back));
	}

	public CustomizeMenu(CustomizeMenu.Config settings) {
		super(settings);
	}

	//----------------- Configuration -----------------

	public static final class Config extends MenuScreen.ScreenNode {
		
		public Config() {
			// Default back chain: modding menu, then tools page.
			this(new ModdingMenu.Config(new ToolsPage.ToolsPageFactory()));
		}

		public Config(MenuScreen.ScreenNode back) {
			super("Customize[i18n]: Customize", back);
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			return new CustomizeMenu(back);
		}
	}
}
