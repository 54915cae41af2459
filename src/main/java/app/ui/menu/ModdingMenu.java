/*
 * Modding and shop screen: build stacks product, purchase and map sections, several gated on the
 * feature switch from AppContext and on whether the session's base manager reports a subscription.
 * The constructor adds Download and Customize menu items that open the map download and customize
 * menus. Config holds the back screen and rebuilds the menu in create.
 */
package app.ui.menu;

import app.App;
import app.bundle.download.ui.BundleList;
import app.bundle.download.ui.SheetStatsController;
import app.game.launch.MenuScreen;
import app.map.download.ShopManager;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;
import store.inventory.Purchase2;
import store.purchase.ui.ProductScreenLoader;
import store.purchase.ui.RestorePurchasesScreen;

public final class ModdingMenu extends MenuScreen{

	//--------------- UI ---------------
	
	@Override
	public void build(SplitFlowLayout flow) {
		flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("AllMapsAndModding[i18n]: All Maps & Modding")));
		// Always shown: the coins product screen, whose action opens the map download menu through
		// DownloadAction.
		flow.addEndChildPlain(
				new SingleChildFrameLayout(
						ProductScreenLoader.create(
								App.getInstance(), 
								ShopManager.coinsProduct, 
								new DownloadAction(this))));
		
		// Needs both the feature switch and a subscription. The cast assumes the session's base
		// manager is a CachingSource and throws ClassCastException otherwise; because of the
		// short-circuit &&, the cast is only reached when features are enabled.
		if(AppContext.current().features().isEnabled()  && ((CachingSource) App.getInstance().getSession().getBaseManager()).isSubscribed()) {
			flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("AvatarGenerator[i18n]: Avatar Generator")));
			flow.addEndChildPlain(
					new SingleChildFrameLayout(
							ProductScreenLoader.create(
									App.getInstance(), 
									ShopManager.avatarProduct, 
									new AvatarGenerateAction(this))));
		}
		
		if(AppContext.current().features().isEnabled() && ((CachingSource) App.getInstance().getSession().getBaseManager()).isSubscribed()) {
			flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("CoinPackages[i18n]: Coin Packages")));
			// Same test as the avatar section; the coin packages screen gets the default purchase
			// id and no listener.
			flow.addEndChildPlain(new SingleChildFrameLayout(
					ProductScreenLoader.create(App.getInstance(), Purchase2.DEFAULT_ID)));
		}
		
		// Restore purchases is gated only on RestorePurchasesScreen.isSubscriber, independent of
		// the feature switch.
		if(RestorePurchasesScreen.isSubscriber()) {
			flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("ExistingPurchases[i18n]: Existing Purchases")));
			flow.addEndChildPlain(
					new SingleChildFrameLayout(
							new RestorePurchasesScreen(App.getInstance())));
		}
		
		if(AppContext.current().features().isEnabled()) {
			flow.appendChild(new TextCaption(PhoneNumberFacade.translate("FeaturedMap[i18n]: Featured Map")));
			// The featured and latest lists each pass 1L as a third argument, and only the feature
			// switch gates them.
			flow.appendChild(
					new BundleList(
							App.getInstance(), 
							BundleList.LoadType.FEATURED, 
							1L));
		}
		
		if(AppContext.current().features().isEnabled()) {
			flow.appendChild(new TextCaption(PhoneNumberFacade.translate("LatestMap[i18n]: Latest Map")));
			flow.appendChild(
					new BundleList(
							App.getInstance(), 
							BundleList.LoadType.LATEST, 
							1L));
		}
		
		// Official maps are always listed, with no extra argument.
		flow.appendChild(new TextCaption(PhoneNumberFacade.translate("OfficialMaps[i18n]: Official Maps")));
		flow.appendChild(new BundleList(App.getInstance(), BundleList.LoadType.OFFICIAL));
	}

	//--------------- Logic ---------------
	
	public ModdingMenu(MenuScreen.ScreenNode back) {
		this(new ModdingMenu.Config(back));
	}

	public ModdingMenu(ModdingMenu.Config settings) {
		super(settings);
		
		// The download item also gets a SheetStatsController widget as its icon.
		addItem(new MenuItem(new DownloadMenuListener(this), PhoneNumberFacade.translate("Download[i18n]: Download"), "down", SheetStatsController.create(App.getInstance())));
		
		addItem(new MenuItem(new CustomizeOpener(this), PhoneNumberFacade.translate("Customize[i18n]: Customize"), "edit"));
	}

	//----------------- Configuration -----------------

	public static final class Config extends MenuScreen.ScreenNode {
		public Config(MenuScreen.ScreenNode back) {
			super("Modding[i18n]: Modding", back);
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			return new ModdingMenu(back);
		}
	}
}
