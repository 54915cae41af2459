package app.game.config;

import app.game.launch.GameLauncher;
import app.loader2.Loader2;
import app.map.download.ShopManager;
import app.render.task.Callback;

/**
 * The game's shop: the configured market stores, with helps and coins on sale.
 */
public final class SignedKeyConfig extends ShopManager {

    public static Loader2.Holder<SignedKeyConfig> create(Callback<SignedKeyConfig> callback) {
        return ShopManager.createShopModel(callback, GameLauncher.getContext(), new SignedKeyConfig(), true, true, true, "game");
    }
}
