package app.ui.menu;

import app.App;
import app.avatar.editor.ui.AvatarFlows;
import app.map.download.ShopManager;
import store.purchase.ui.ProductScreen;

/**
 * Opens the avatar generator when its purchase screen button is clicked.
 */
public class AvatarGenerateAction implements ProductScreen.ProductScreenListener {

	public final ModdingMenu menu;

	public AvatarGenerateAction(ModdingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAction() {
		// Opens the generator directly, without navigating; the stored menu is not used here.
		AvatarFlows.loadAvatars(App.getInstance(), ShopManager.avatarProduct);
	}

}
